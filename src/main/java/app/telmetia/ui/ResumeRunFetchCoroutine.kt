/*
 * Fetches one run's details into opened and clears the error; on failure it stores the exception's
 * raw message and keeps opened unchanged.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun ThemeViewModel.resumeRunFetchCoroutine(runId: String) {
    try {
        val detail = ApiHolder.api.resumeRun(runId)
        uiStateFlow.value = uiStateFlow.value.copy(opened = detail, error = null)
    } catch (e: Throwable) {
        uiStateFlow.value = uiStateFlow.value.copy(error = e.message)
    }
}
