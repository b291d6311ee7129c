package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits seven seconds, then sets the flag back to false. */
suspend fun CoroutineScope.clearFlagAfterDelay(flag: MutableState<Boolean>) {
    // If the coroutine is cancelled during the wait, the flag stays true.
    delay(7000L)
    flag.value = false
}
