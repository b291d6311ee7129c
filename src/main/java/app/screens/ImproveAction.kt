package app.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.QuizViewModel
import app.telmetia.ui.ResumeImproveCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Clears the shown result and error, then loads again in [scope]. */
fun reload(
    result: MutableState<String?>,
    error: MutableState<String?>,
    scope: CoroutineScope,
    forceRefresh: Boolean,
    loading: MutableState<Boolean>,
    items: MutableState<List<String>?>,
) {
    // Clearing first stops a stale result or error from showing while the new load runs.
    result.value = null
    error.value = null
    scope.launch { loadExams(forceRefresh, loading, items) }
}

/** Starts an improvement run for the resume when allowed, else calls [onLocked]. */
fun improveOrUnlock(
    canImprove: Boolean,
    viewModel: QuizViewModel,
    onLocked: () -> Unit,
    resume: MutableState<String>,
    jobDescription: MutableState<String>,
    role: MutableState<String>,
) {
    if (canImprove) {
        // The texts are read now, so the run uses what was entered at tap time, not later edits.
        val resumeText = resume.value
        val jd = jobDescription.value
        val roleText = role.value
        val state = viewModel.state
        // Busy is set before launching, so the UI shows it before the coroutine starts.
        state.value = state.value.copy(busy = "improve")
        viewModel.viewModelScope.launch { ResumeImproveCoroutine(viewModel, resumeText, roleText, jd)() }
    } else {
        onLocked()
    }
}

/**
 * Loads the slugs of the certificates that have mock exams into [items] (null on failure);
 * [forceRefresh] is kept for the callers, as the list is always fetched anew.
 */
suspend fun loadExams(forceRefresh: Boolean, loading: MutableState<Boolean>, items: MutableState<List<String>?>) {
    loading.value = true
    items.value = runCatching { app.api.ApiHolder.api.exams().certs.filter { it.ready }.map { it.slug } }.getOrNull()
    loading.value = false
}
