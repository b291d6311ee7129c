/*
 * Sets the flag false after 2000 ms unless cancelled first.
 */
package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ResetFlagJob(flag: MutableState<Boolean>) {
    delay(2000)
    flag.value = false
}
