package app.screens

import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.VerifyEmailAction
import kotlinx.coroutines.launch

/** Consumes a pending "verify" token: starts its verification, then clears the pending state. */
internal class VerifyTokenCoroutine(val viewModel: AuthViewModel) {
    suspend operator fun invoke() {
        if (TokenHolder.pending() == "verify") {
            // Read before the state is cleared below; the launched block keeps this copy.
            val token = TokenHolder.state.value
            viewModel.viewModelScope.launch { VerifyEmailAction(viewModel, token) }
            // Cleared right after launching, not after verification completes.
            TokenHolder.clear()
            TokenHolder.state.value = ""
        }
    }
}
