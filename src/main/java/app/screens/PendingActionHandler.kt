/*
 * Acts on a pending email-change or newsletter action held in TokenHolder. It launches the
 * matching job in the profile view model's scope with the stored token, then clears the holder.
 * Email change also gets a TokenStore for the auth owner, and any other action leaves everything
 * untouched.
 */
package app.screens

import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ProfileViewModel
import app.telmetia.ui.confirmEmailChangeJob
import app.telmetia.ui.subscribeNewsletterJob
import kotlinx.coroutines.launch

class PendingActionHandler(
    private val viewModel: ProfileViewModel,
    private val owner: AuthViewModel,
) {
    suspend fun run() {
        val action = TokenHolder.pending()
        if (action == "email_change") {
            // The token is copied into a local before the holder is blanked, so the launched job
            // still receives it.
            val token = TokenHolder.state.value
            val onToken = TokenStore(owner)
            viewModel.viewModelScope.launch { viewModel.confirmEmailChangeJob(token, onToken) }
            TokenHolder.clear()
            TokenHolder.state.value = ""
        } else if (action == "newsletter") {
            val token = TokenHolder.state.value
            viewModel.viewModelScope.launch { viewModel.subscribeNewsletterJob(token) }
            TokenHolder.clear()
            TokenHolder.state.value = ""
        }
    }
}
