/*
 * Turns one of two AuthViewModel calls into a no-argument callback launched in viewModelScope. The
 * same MutableState is set to false by the delete action but read as a String email by the resend
 * action.
 */
package app.screens

import app.telmetia.ui.AuthViewModel
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EmailDialogAction(
    private val viewModel: AuthViewModel,
    private val emailState: MutableState<Any?>,
    private val actionKind: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionKind) {
            0 -> {
                emailState.value = false
                viewModel.viewModelScope.launch {
                    viewModel.deleteAccount()
                }
            }
            else -> {
                // A non-String value here, such as false, throws ClassCastException.
                val email = emailState.value as String
                viewModel.viewModelScope.launch {
                    viewModel.resendEmailVerification(email)
                }
            }
        }
    }
}
