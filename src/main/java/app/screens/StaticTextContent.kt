/*
 * Lists the fixed texts of the onboarding and job screens as enum constants, and each constant
 * draws itself when invoked, as in StaticTextContent.CODE() inside a composable. Every constant
 * except TERMS_CONSENT draws a single Text. TERMS_CONSENT draws a consent paragraph above a row of
 * two links, and each link passes a relative site path to openSitePage.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.home.openSitePage
import app.ui.AppColors

internal enum class StaticTextContent {
    ABOUT_YOU,
    NEW_EMAIL,
    CODE,
    ONE_QUICK_STEP,
    TERMS_CONSENT,
    HTTPS_PLACEHOLDER,
    JOB_TITLE_HINT,
    JOB_DESCRIPTION_HINT,
    RESUME_HINT,
    DEVOPS_HINT,
    SKIP_QUESTIONS,
    ANSWER_WARNING,
    CUSTOM_ANSWER,
    ;

    /**
     * The when covers every constant, so a new constant needs its own branch here to render
     * anything.
     */
    @Composable
    operator fun invoke() {
        when (this) {
            ABOUT_YOU -> Text("About you")
            NEW_EMAIL -> Text("New email address")
            CODE -> Text("Code")
            ONE_QUICK_STEP -> Text("One quick step")
            TERMS_CONSENT -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Please accept our Terms and Privacy Policy to continue. We use your account for sign-in, fair-use limits and abuse prevention, and we remove personal details before anything reaches an AI model.")
                // The Context is read here, inside the composable, because openSitePage needs one
                // and the click lambda cannot read composition locals itself.
                val context = LocalContext.current
                Row(horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                    // Each pair holds a link label and the path passed to openSitePage. Adding a
                    // pair adds a link to the row, spaced 18dp from the others.
                    listOf("Terms" to "legal/terms", "Privacy" to "legal/privacy").forEach {
                        val label = it.first
                        val path = it.second
                        // The click lambda is remembered per link, keyed on context and path, so
                        // recomposition reuses it until the Context changes.
                        val onClick = remember(context, path) { { openSitePage(context, path) } }
                        Text(
                            text = label,
                            color = AppColors.colorPrimary,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier
                                .enabledClickable(true, onClick),
                        )
                    }
                }
            }
            HTTPS_PLACEHOLDER -> Text("https://…")
            JOB_TITLE_HINT -> Text("e.g. Junior Full Stack Developer")
            JOB_DESCRIPTION_HINT -> Text("What the job asks for, in a few lines or in full")
            RESUME_HINT -> Text("Paste your resume text here…")
            DEVOPS_HINT -> Text("e.g. DevOps engineer")
            SKIP_QUESTIONS -> Text("Skip the questions?")
            ANSWER_WARNING -> Text("Without your answers the roadmap will be more general. It takes about twenty seconds to answer, and the result is worth it.")
            CUSTOM_ANSWER -> Text("Type your own")
        }
    }
}
