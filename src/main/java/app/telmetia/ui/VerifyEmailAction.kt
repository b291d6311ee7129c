/*
 * Confirms an email token and signs the user in through onLoginSuccess, then clears busy and shows
 * a notice. Any failure, including one thrown inside onLoginSuccess, goes to onLoginError.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.TokenBody

suspend fun VerifyEmailAction(viewModel: AuthViewModel, token: String) {
    viewModel.markLoading()
    runCatching { viewModel.onLoginSuccess(ApiHolder.api.verifyEmailToken(TokenBody(token))) }
        .onSuccess {
            viewModel.mutableState.value = viewModel.mutableState.value.copy(
                busy = false,
                notice = "Email confirmed. You are signed in.",
            )
        }
        .onFailure { throwable ->
            viewModel.onLoginError(throwable)
        }
}
