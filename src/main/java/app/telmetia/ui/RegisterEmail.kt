package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.RegisterBody

/** Registers by e-mail; on success the user is told to open the confirmation link the API sends. */
suspend fun registerWithEmail(vm: AuthViewModel, email: String, password: String, name: String) {
    // The loading mark comes before the request, so it shows while the call runs.
    vm.markLoading()
    runCatching {
        // Email and name are trimmed; the password is sent as typed.
        ApiHolder.api.registerEmail(
            RegisterBody(email.trim(), password, name.trim()),
        )
    }
        .onSuccess {
            // The notice shows the same trimmed address that was sent.
            vm.state.value = vm.state.value.copy(
                busy = false,
                notice = "We sent a confirmation link to ${email.trim()}. Open it on this phone to finish creating your account. Check your spam folder if it does not arrive.",
            )
        }
        .onFailure { e -> vm.onLoginError(e) }
}
