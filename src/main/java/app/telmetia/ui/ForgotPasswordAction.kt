/*
 * Asks the server to send a reset link to the trimmed email, marking loading first and showing a
 * notice afterwards.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.EmailBody

internal class ForgotPasswordAction(
    private val viewModel: AuthViewModel,
    private val email: String,
) {
    suspend operator fun invoke() {
        viewModel.markLoading()
        runCatching { ApiHolder.api.forgotPassword(EmailBody(email.trim())) }
            .onSuccess {
                // The same notice shows whatever the email; failures go to onLoginError.
                viewModel.mutableState.value = viewModel.mutableState.value.copy(
                    busy = false,
                    notice = "If that email has an account, a reset link is on its way. It works for one hour.",
                )
            }
            .onFailure { viewModel.onLoginError(it) }
    }
}
