/*
 * Stores each new input into usernameState and then asks the view model to check it against the
 * profile's current username. kind decides whether the input is cleaned first.
 */
package app.screens

import app.telmetia.ui.ProfileViewModel
import com.meltalia.telmetia.data.MeDto
import androidx.compose.runtime.MutableState

internal class UsernameInputHandler(
    private val viewModel: ProfileViewModel,
    private val me: MeDto,
    private val usernameState: MutableState<String>,
    private val kind: Int,
) : (String) -> kotlin.Unit {
    override fun invoke(next: String) {
        when (kind) {
            0 -> {
                // Username: lowercase letters, digits and '-' only, 24 char cap.
                usernameState.value = next.lowercase()
                    .filter { it.isLetterOrDigit() || it == '-' }.take(24)
                // The check receives the cleaned value; for example, "My_Name 2" becomes
                // "myname2". isLetterOrDigit also keeps non-ASCII letters and digits.
                viewModel.checkUsername(usernameState.value, me.username)
            }

            else -> {
                // Free-form: stored as typed.
                usernameState.value = next
                viewModel.checkUsername(next, me.username)
            }
        }
    }
}
