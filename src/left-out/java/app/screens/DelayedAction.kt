package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits 450 ms and then runs [onExpired], unless [enabled] is already set.
 */
class DelayedAction(
    private val onExpired: () -> Unit,
    private val enabled: MutableState<Boolean>,
) {
    suspend fun run() {
        // enabled is read only once, before the wait. Setting it during the 450 ms does not stop
        // onExpired.
        if (!enabled.value) {
            delay(450L)
            k0.c_2.h = true
            onExpired()
        }
    }
}
