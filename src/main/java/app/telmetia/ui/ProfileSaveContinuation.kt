/*
 * Saves a profile patch after marking the state busy and clearing any note and error. On success
 * it shows "Saved.", calls onSaved and then reloads the profile. On failure, a 409 response marks
 * the username as taken before the error is applied.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.TelmetiaApi
import com.meltalia.telmetia.data.ProfilePatch
import app.api.ApiHolder
import retrofit2.HttpException

suspend fun profileSaveContinuation(viewModel: ProfileViewModel, patch: ProfilePatch, onSaved: () -> Unit) {
    val state = viewModel.state
    state.value = state.value.copy(busy = true, note = null, error = null)
    try {
        val api: TelmetiaApi = ApiHolder.api
        api.patchProfile(patch)
        viewModel.setMessage("Saved.")
        onSaved()
        viewModel.loadProfile()
    } catch (e: Throwable) {
        val prev = state.value
        if (e is HttpException && e.code() == 409) {
            state.value = prev.copy(avail = AvailState(msg = "Taken", checking = prev.avail.checking, ok = false, suggestions = prev.avail.suggestions))
        }
        viewModel.applyError(e)
    }
}
