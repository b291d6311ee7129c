/*
 * Holds the profile screen's state in one flow and starts its loads and username checks on the
 * view model's scope. loadProfile runs loadProfileData, which does nothing without a session token
 * and otherwise fills the profile, preferences and resume list. Both setMessage and applyError end
 * the busy state. Each username check cancels the previous one before it starts.
 */
package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltalia.telmetia.data.ProfileDto
import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.SessionTokenProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {
    val state = MutableStateFlow(ProfileUi(ProfileDto(), emptyList(), null, AvailState(), false, null, null, false))
    /**
     * uiState is the very same mutable flow as state, not a read-only view of it.
     */
    val uiState = state

    private var usernameJob: Job? = null

    fun loadProfile() = viewModelScope.launch { loadProfileData(this@ProfileViewModel) }

    fun setMessage(text: String) {
        val prev = state.value; state.value = prev.copy(busy = false, note = text, error = null)
    }

    fun applyError(e: Throwable) {
        val prev = state.value
        state.value = prev.copy(busy = false, note = null, error = ErrorMapper.toApiException(e).message)
    }

    fun checkUsername(u: String, current: String?) {
        usernameJob?.cancel()
        val clean = u.trim().lowercase()
        // Input that is blank or equal to the current name resets availability; for example, " Bob
        // " with current "bob" becomes "bob" and is not checked.
        if (clean.isEmpty() || clean == current) {
            val prev = state.value
            state.value = prev.copy(avail = AvailState())
            return
        }
        usernameJob = viewModelScope.launch { UsernameCheckContinuation(this@ProfileViewModel, clean)() }
    }
}

/**
 * Loads the profile, the e-mail preferences and the resume list into [vm]. Signed out there is
 * nothing to load, so nothing is asked; the resume list is best-effort.
 */
internal suspend fun loadProfileData(vm: ProfileViewModel) {
    if (!SessionTokenProvider.hasToken()) return
    try {
        val profile = ApiHolder.api.profile().profile
        val prefs = ApiHolder.api.prefs()
        val docs = runCatching { ApiHolder.api.resumeDocs().docs }.getOrDefault(vm.state.value.docs)
        vm.state.value = vm.state.value.copy(profile = profile, prefs = prefs, docs = docs, loaded = true)
    } catch (e: Throwable) {
        vm.applyError(e)
    }
}
