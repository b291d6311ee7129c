/*
 * Fetches job preferences through the shared API client and copies them, with their maximum count,
 * into the view model's state; on any failure the state stays unchanged.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.TelmetiaApi
import com.meltalia.telmetia.data.JobPrefsResponse
import app.api.ApiHolder

suspend fun jobPrefsLoadContinuation(viewModel: JobSearchViewModel) {
    try {
        val api: TelmetiaApi = ApiHolder.api
        val r: JobPrefsResponse = api.jobPrefs()
        val state = viewModel.mutableState
        val prev = state.value
        state.value = prev.copy(prefs = r.prefs, maxPrefs = r.max)
    } catch (_: Throwable) {
        // best-effort: failures are ignored
    }
}
