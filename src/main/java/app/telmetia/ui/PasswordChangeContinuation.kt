/*
 * Changes the password and reports through the profile view model: busy is set and old note and
 * error cleared, then the outcome goes to the callback plus setMessage, or to applyError.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.PasswordChangeBody

/**
 * Changes the password; on success hands the new token to [onSuccess].
 */
class PasswordChangeContinuation(
    private val viewModel: ProfileViewModel,
    private val currentPassword: String,
    private val newPassword: String,
    private val onSuccess: (String) -> Unit
) {
    suspend operator fun invoke() {
        val s = this@PasswordChangeContinuation.viewModel.state
        // Clearing note and error first keeps an earlier outcome from showing during this request.
        s.value = s.value.copy(busy = true, note = null, error = null)

        val result = runCatching {
            ApiHolder.api.changePassword(
                PasswordChangeBody(current = currentPassword, next = newPassword)
            )
        }

        result.onSuccess { token ->
            this@PasswordChangeContinuation.onSuccess.invoke(token.token)
            this@PasswordChangeContinuation.viewModel.setMessage("Password changed. Your other devices were signed out.")
        }

        result.onFailure { err ->
            this@PasswordChangeContinuation.viewModel.applyError(err)
        }
    }
}
