package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.EmailBody

// Asks for another verification email; the notice doesn't say whether the address belongs to an account.
internal class ResendVerificationLoader(private val owner: AuthViewModel, private val email: String) {

    suspend operator fun invoke() {
        owner.markLoading()
        try {
            // Leading and trailing spaces are stripped before sending.
            ApiHolder.api.resendVerification(EmailBody(email.trim()))
        } catch (error: Throwable) {
            // Failures reuse the login error handling.
            owner.onLoginError(error)
            return
        }
        // On success, busy is cleared here; the error path leaves busy to onLoginError.
        owner.mutableState.value = owner.mutableState.value.copy(
            busy = false,
            notice = "If that account is waiting for confirmation, a new link is on its way.",
        )
    }
}
