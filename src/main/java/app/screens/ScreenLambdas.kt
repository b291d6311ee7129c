package app.screens

import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Composable content slots shared by several screens. Each instance renders the
 * label, hint, icon or block selected by its [index].
 */
class ScreenLambdas(val index: Int) {

    @Composable
    operator fun invoke() {
        // The index is matched exactly against the literal branches 0 to 28; any other value, such
        // as 29, 100 or -1, falls through to the else branch and renders the "Roles, skills or
        // companies" hint.
        when (index) {
            0 -> androidx.compose.material3.Text("This permanently deletes your account, resume history, roadmaps, saved jobs and portfolio. It cannot be undone.")
            1 -> androidx.compose.material3.Text("Delete your account?")
            2 -> androidx.compose.material3.Text("Search accounts")
            3 -> androidx.compose.material3.Text("Ask or search…")
            // Send and AutoAwesome at 11 take their tint from app.ui.AppColors.colorSurface, while
            // the Info and Menu icons below read MaterialTheme.colorScheme, which resolves from
            // the theme active where the instance is invoked.
            4 -> androidx.compose.material3.Icon(imageVector = androidx.compose.material.icons.Icons.Filled.Send, contentDescription = "Send", tint = app.ui.AppColors.colorSurface)
            5 -> androidx.compose.material3.Text("Paste resume text")
            6 -> androidx.compose.material3.Text("Resume name")
            7 -> androidx.compose.material3.Text("Your vision")
            8 -> androidx.compose.material3.Text("Skip these questions?")
            9 -> androidx.compose.material3.Text("Your recommendations will be broader and less accurate. Answering takes under a minute.")
            10 -> androidx.compose.material3.Text("Ask a question")
            11 -> androidx.compose.material3.Icon(imageVector = androidx.compose.material.icons.Icons.Filled.AutoAwesome, contentDescription = "Ask the guide", tint = app.ui.AppColors.colorSurface)
            // The tint is read from MaterialTheme inside invoke, so the same shared instance picks
            // up onSurfaceVariant from whichever theme wraps the calling screen.
            12 -> androidx.compose.material3.Icon(
                imageVector = androidx.compose.material.icons.Icons.Outlined.Info,
                contentDescription = "About this app",
                tint = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
            )
            13 -> androidx.compose.material3.Icon(
                imageVector = androidx.compose.material.icons.Icons.Filled.Menu,
                contentDescription = "Menu",
                tint = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
            )
            // Index 14 renders app.ui2.ResourceIcon with the argument 48, not the Menu icon of
            // index 13, even though the companion names this instance appBarMenuButton.
            14 -> app.ui2.ResourceIcon(48)
            15 -> androidx.compose.material3.Text("Telmetia")
            // Stacks its six lines top to bottom with an 8 dp gap between neighbours and aligns
            // each to the start edge, so the block reads as a left-aligned list.
            16 ->
                androidx.compose.foundation.layout.Column(
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                        8.dp,
                    ),
                    horizontalAlignment = androidx.compose.ui.Alignment.Start,
                ) {
                    // Only this first line is bold, which sets it apart as the heading above the
                    // feature lines that follow.
                    androidx.compose.material3.Text(
                        "Your path into IT: pick a career, get a plan, then prove it.",
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    )
                    // The four feature lines share bodyMedium so they render at one uniform size
                    // beneath the heading.
                    androidx.compose.material3.Text(
                        "Roadmaps: a plan with lessons, diagrams and checkpoints.",
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                    )
                    androidx.compose.material3.Text(
                        "RocketCV: score your resume against a job post and tailor it.",
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                    )
                    androidx.compose.material3.Text(
                        "MPI: mock interviews that adapt to your answers.",
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                    )
                    androidx.compose.material3.Text(
                        "Resume Studio: build a resume from scratch or switch its template.",
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                    )
                    // The closing line is set smaller with bodySmall and dimmed with
                    // onSurfaceVariant, so it reads as a footnote below the feature list.
                    androidx.compose.material3.Text(
                        "AI can be wrong, so check important facts. Version 0.9.11.",
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
                        style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                    )
                }
            17 -> androidx.compose.material3.Text("Your name")
            18 -> androidx.compose.material3.Text("Email")
            19 -> androidx.compose.material3.Text("New password")
            20 -> androidx.compose.material3.Text("https://…")
            21 -> androidx.compose.material3.Text("e.g. DevOps engineer")
            // Renders the same placeholder text as index 21; the two remain separate indices with
            // separate companion instances.
            22 -> androidx.compose.material3.Text("e.g. DevOps engineer")
            23 -> androidx.compose.material3.Text("Your answer")
            24 -> androidx.compose.material3.Text("Your question")
            25 -> androidx.compose.material3.Text("You have practised this before")
            26 -> androidx.compose.material3.Text("Role, e.g. DevOps Engineer")
            27 -> androidx.compose.material3.Text("Job description")
            28 -> androidx.compose.material3.Text("Your resume")
            else -> androidx.compose.material3.Text("Roles, skills or companies")
        }
    }

    /**
     * Each instance holds only its Int, so one shared value per entry serves every screen; each
     * number here must match its branch in invoke, because an index with no branch silently
     * renders the else hint instead of failing.
     */
    companion object {
        val deleteAccountText = ScreenLambdas(0)
        val deleteAccountTitle = ScreenLambdas(1)
        val searchAccountsHint = ScreenLambdas(2)
        val askOrSearchHint = ScreenLambdas(3)
        val sendIcon = ScreenLambdas(4)
        val pasteResumeHint = ScreenLambdas(5)
        val resumeNameLabel = ScreenLambdas(6)
        val visionLabel = ScreenLambdas(7)
        val skipQuestionsTitle = ScreenLambdas(8)
        val recommendationsNote = ScreenLambdas(9)
        val askQuestionLabel = ScreenLambdas(10)
        val askGuideLabel = ScreenLambdas(11)
        val infoIcon = ScreenLambdas(12)
        val menuIcon = ScreenLambdas(13)
        val appBarMenuButton = ScreenLambdas(14)
        val appTitle = ScreenLambdas(15)
        val homeContent = ScreenLambdas(16)
        val yourNameLabel = ScreenLambdas(17)
        val emailLabel = ScreenLambdas(18)
        val newPasswordLabel = ScreenLambdas(19)
        val urlPlaceholder = ScreenLambdas(20)
        val devOpsPlaceholder = ScreenLambdas(21)
        val devOpsPlaceholderAlt = ScreenLambdas(22)
        val yourAnswerLabel = ScreenLambdas(23)
        val yourQuestionLabel = ScreenLambdas(24)
        val practisedNote = ScreenLambdas(25)
        val roleLabel = ScreenLambdas(26)
        val jobDescriptionLabel = ScreenLambdas(27)
        val yourResumeLabel = ScreenLambdas(28)
        /**
         * Index 29 has no branch of its own and reaches the else case; adding a branch for 29 in
         * invoke would change what this default hint shows.
         */
        val defaultSearchHint = ScreenLambdas(29)
    }
}
