package app.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class DelayedReplay(
    private val items: List<*>,
    private val delayMs: Long,
    private val shown: MutableIntState,
) {
    // Reveals one more item after each delay until the last one is shown
    suspend fun replay() {
        // shown is the index of the last visible item; an empty list or shown at lastIndex returns
        // at once.
        while (shown.intValue < items.lastIndex) {
            delay(delayMs)
            shown.intValue++
        }
    }
}
