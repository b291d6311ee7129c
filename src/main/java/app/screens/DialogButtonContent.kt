/*
 * Each instance renders one fixed Text chosen by kind; the companion holds one shared instance per
 * kind, and any kind above 4 falls to the "Use" label.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared composable contents, picked by `kind`: text-button labels, and a notice
 * shown as a list item (kind 0).
 */
internal class DialogButtonContent(val kind: Int) {
    @Composable
    operator fun invoke() = when (kind) {
        0 -> Text("You can leave this screen: it keeps building and will be in your roadmap list.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        1 -> Text("← Back")
        2 -> Text("Skip", color = MaterialTheme.colorScheme.onSurfaceVariant)
        3 -> Text("Answer them")
        4 -> Text("Skip anyway")
        else -> Text("Use")
    }

    /**
     * Kinds 0 to 5 here match the branches of invoke one to one; useButton's 5 reaches the else
     * branch.
     */
    companion object {
        val noticeItem = DialogButtonContent(0)
        val backButton = DialogButtonContent(1)
        val skipButton = DialogButtonContent(2)
        val answerButton = DialogButtonContent(3)
        val skipAnywayButton = DialogButtonContent(4)
        val useButton = DialogButtonContent(5)
    }
}
