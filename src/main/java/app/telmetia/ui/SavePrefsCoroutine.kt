package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.PrefsPatch

/** Save the account-alert preference and reflect the persisted value. */
internal suspend fun ProfileViewModel.savePrefs(enabled: Boolean) {
    // Stores the prefs the server returns rather than the requested flag.
    runCatching { ApiHolder.api.putPrefs(PrefsPatch(accountAlerts = enabled)) }
        .onSuccess { p -> state.value = state.value.copy(prefs = p) }
        .onFailure { e -> applyError(e) }
}
