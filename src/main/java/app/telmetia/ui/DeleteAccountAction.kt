/*
 * Deletes the account through the API, and only on success clears the stored token and the
 * in-memory one; a failure leaves the session as it was and only sets an error.
 */
package app.telmetia.ui

import androidx.core.content.edit
import app.api.ApiHolder

internal class DeleteAccountAction(private val viewModel: AuthViewModel) {
    suspend operator fun invoke() {
        runCatching { ApiHolder.api.deleteAccount() }
            .onSuccess {
                viewModel.tokenStore.prefs.edit {
                    remove("token")
                }
                ApiHolder.accessToken = null
                // A fresh AccountState wipes everything except the emailSignIn choice.
                viewModel.mutableState.value = AccountState(emailSignIn = viewModel.mutableState.value.emailSignIn)
            }
            .onFailure {
                viewModel.mutableState.value = viewModel.mutableState.value.copy(
                    error = "Couldn't delete the account right now. Please try again.",
                )
            }
    }
}
