/*
 * Deletes a resume run, silently ignoring failures, then launches a history reload whether or not
 * the delete succeeded.
 */
package app.telmetia.ui

import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import kotlinx.coroutines.launch

internal suspend fun ThemeViewModel.deleteResumeRunCoroutine(runId: String) {
    try {
        ApiHolder.api.deleteResumeRun(runId)
    } catch (_: Throwable) { }
    viewModelScope.launch { resumeHistoryCoroutine() }
}
