package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState
import app.ui.AppColors

/**
 * Any mode value other than this one renders the "Show more" link.
 */
private const val MODE_ERROR = 0

@Composable
fun LazyItemScope.renderItem(jobs: JobSearchViewModel, state: State<JobsUiState>, mode: Int) {
    if (mode == MODE_ERROR) {
        // Loading failed: the error block carries the retry action.
        val error = state.value.error
        Column(Modifier.padding(20.dp)) {
            // This branch expects the state to carry an error; a null error throws here.
            titledBody("Couldn't load jobs", error!!)
            linkText("Try again", onClick = { jobs.refresh() })
        }
    } else {
        // More results: a "Show more" link, disabled while a page is loading.
        val loading = state.value.loadingMore
        val label =
            if (state.value.loadingMore) "Loading…"
            else "Show more (${state.value.total - state.value.jobs.size} left)"
        Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
            linkText(label, onClick = { jobs.fetchJobs(false) }, enabled = !loading)
        }
    }
}

/** A title in the main text colour over an optional [body] line in the muted colour. */
@Composable
fun titledBody(title: String, body: String? = null) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = AppColors.textColor, style = MaterialTheme.typography.titleMedium)
        if (body != null) Text(body, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A tappable text link in the accent colour; while [enabled] is false it is greyed and ignores taps. */
@Composable
fun linkText(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    Text(
        text,
        modifier.tappable(enabled, onClick),
        color = if (enabled) AppColors.accent else AppColors.colorSecondaryValue(),
        fontWeight = FontWeight.SemiBold,
    )
}
