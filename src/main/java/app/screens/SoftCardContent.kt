/*
 * Draws a card body in one of two layouts chosen by kind.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SoftCardContent(
    private val message: String,
    private val kind: Int,
    private val tag: String,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                // Kind 0 shows the message as a small You: line, then tag rendered as markdown.
                Text("You: " + message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                markdownText(tag, null)
            }
            else -> {
                // Any other kind shows message as the title and tag as muted body text beneath it.
                Text(message, style = MaterialTheme.typography.titleMedium)
                Text(tag, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
