/*
 * Checks whether a username is free after a short pause and stores the result as an AvailState on
 * the profile state. The checking flag shows first; it is then replaced by the server's verdict
 * with a message and suggestions, or by a blank AvailState on failure. If the job is cancelled
 * during the delay, no request is sent.
 */
package app.telmetia.ui

import app.api.ApiHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class UsernameCheckContinuation(
    private val viewModel: ProfileViewModel,
    private val username: String
) {
    suspend operator fun invoke() {
        val s = this@UsernameCheckContinuation.viewModel.state
        s.value = s.value.copy(avail = AvailState(checking = true))

        // Debounce before asking the server
        delay(350L)

        val result = runCatching {
            ApiHolder.api.usernameAvailable(username = this@UsernameCheckContinuation.username)
        }

        result.onSuccess { response ->
            s.value = s.value.copy(
                avail = AvailState(
                    checking = false,
                    ok = response.available,
                    msg = when {
                        response.available -> "Available"
                        // Any other reason, including a missing one, is reported as taken.
                        response.reason == "invalid" -> "Use 3 to 24 letters, numbers or hyphens."
                        else -> "Taken"
                    },
                    suggestions = response.suggestions
                )
            )
        }

        result.onFailure {
            // Rethrowing lets the coroutine end as cancelled instead of resetting the state.
            if (it is CancellationException) throw it
            s.value = s.value.copy(avail = AvailState())
        }
    }
}
