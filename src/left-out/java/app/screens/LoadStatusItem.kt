package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState

/**
 * Any mode value other than this one renders the "Show more" link.
 */
private const val MODE_ERROR = 0

@Composable
fun LazyItemScope.renderItem(jobs: JobSearchViewModel, state: MutableState<JobsUiState>, mode: Int) {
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
