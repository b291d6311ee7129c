/*
 * Marks the view model loading, then sends token and password; onSuccess runs only after
 * onLoginSuccess accepts the result.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.ResetBody

// Resets the password and handles the returned session like a login.
internal class PasswordResetLoader(
    private val owner: AuthViewModel,
    private val token: String,
    private val password: String,
    private val onSuccess: () -> Unit,
) {

    suspend operator fun invoke() {
        owner.markLoading()
        try {
            owner.onLoginSuccess(ApiHolder.api.resetPassword(ResetBody(token, password)))
        } catch (error: Throwable) {
            // Errors thrown by onLoginSuccess land here too, so onSuccess is skipped.
            owner.onLoginError(error)
            return
        }
        onSuccess()
    }
}
