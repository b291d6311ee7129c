package app.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Unless skipped, waits briefly and then sets the mode to 1. */
internal suspend fun CoroutineScope.delayedRecheck(skip: Boolean, callback: MutableIntState) {
    // When skip is true the mode stays unchanged; otherwise it changes after 300 ms.
    if (!skip) {
        delay(300L)
        callback.intValue = 1
    }
}
