/*
 * Suspends for a delay that grows with delayUnits, then sets the flag to true.
 */
package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.DelayedFlagSetter(
    delayUnits: Int,
    flagState: MutableState<Boolean>,
) {
    // Each unit adds 450 ms to a 150 ms base, so 2 units wait 1050 ms.
    delay((delayUnits.toLong() * 450L) + 150L)
    flagState.value = true
}
