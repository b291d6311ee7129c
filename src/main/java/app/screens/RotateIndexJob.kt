package app.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Advances the index every 2.6 seconds, wrapping after four steps.
internal suspend fun RotateIndexJob(index: MutableIntState) {
    // Runs until the coroutine is cancelled, and the delay is where cancellation lands.
    while (true) {
        delay(2600)
        index.intValue = (index.intValue + 1) % 4
    }
}
