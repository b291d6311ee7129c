package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.telmetia.ui.QuizViewModel
import app.telmetia.ui.ResumeUi

/** Tailor button with its progress panel and status messages. */
@Composable
internal fun LazyItemScope.TailorButtonContent(
    hasJD: Boolean,
    enabled: Boolean,
    signedIn: Boolean,
    viewModel: QuizViewModel,
    onTailor: () -> Unit,
    state: State<ResumeUi>,
    resumeText: MutableState<String>,
    jobText: MutableState<String>,
    tailoredText: MutableState<String?>,
    role: MutableState<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The lambda is rebuilt only when signedIn, viewModel or onTailor change; the text holders
        // are kept from when it was built.
        val onClick = remember(signedIn, viewModel, onTailor) {
            { startTailoring(signedIn, viewModel, onTailor, resumeText, jobText, tailoredText, role) }
        }
        PrimaryButton(
            text = when {
                // busy == "improve" marks tailoring; the button label and the slower 4.5 s step
                // panel below both key off this value.
                state.value.busy == "improve" -> "Tailoring… up to a minute"
                hasJD -> "Tailor my resume for this job"
                else -> "Tailor my resume"
            },
            enabled = enabled,
            onClick = onClick,
        )
        if (state.value.busy == "improve") {
            LoadingMessage(
                title = "Tailoring your resume",
                items = listOf(
                    "Reading your resume",
                    "Reading what the role asks for",
                    "Matching your real experience to it",
                    "Rewriting the summary for this role",
                    "Choosing keywords you can honestly claim",
                    "Checking nothing was invented",
                ),
                intervalMs = 4500L,
            )
        } else if (state.value.busy != null) {
            // Any other non-null busy value is shown as scoring, with faster 1.5 s steps.
            LoadingMessage(
                title = "Scoring your resume",
                items = listOf("Reading the text", "Checking ATS structure", "Filtering keywords", "Scoring impact and clarity"),
                intervalMs = 1500L,
            )
        }
        if (!signedIn) Text("Sign in from the Me tab to use the studio.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // The error shows beneath whichever panel is active, including while busy.
        state.value.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

/**
 * Tailors the resume to the job text when signed in (clearing the tailored text shown so far);
 * a guest gets [onTailor], which asks them to sign in.
 */
private fun startTailoring(
    signedIn: Boolean,
    viewModel: QuizViewModel,
    onTailor: () -> Unit,
    resumeText: MutableState<String>,
    jobText: MutableState<String>,
    tailoredText: MutableState<String?>,
    role: MutableState<String>,
) {
    if (signedIn) tailoredText.value = null
    improveOrUnlock(signedIn, viewModel, onTailor, resumeText, jobText, role)
}
