/*
 * Fetches the run history into state; any failure leaves an empty run list rather than an error.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun ThemeViewModel.resumeHistoryCoroutine() {
    try {
        val resp = ApiHolder.api.resumeHistory()
        uiStateFlow.value = uiStateFlow.value.copy(runs = resp.runs)
    } catch (_: Throwable) {
        uiStateFlow.value = uiStateFlow.value.copy(runs = emptyList())
    }
}
