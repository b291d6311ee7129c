/*
 * Starts an email change: sets busy and clears any old note and error, sends the trimmed address,
 * then reports success through setMessage or failure through applyError.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.NewEmailBody

internal suspend fun ProfileViewModel.changeEmail(result: String) {
    state.value = state.value.copy(busy = true, note = null, error = null)

    val apiResult = runCatching { ApiHolder.api.changeEmail(NewEmailBody(result.trim())) }
    apiResult.onSuccess {
        setMessage("We sent a confirmation link to ${result.trim()}. Your email changes when you open it.")
    }

    apiResult.onFailure { err ->
        applyError(err)
    }
}
