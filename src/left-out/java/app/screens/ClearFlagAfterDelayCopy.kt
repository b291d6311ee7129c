/*
 * Waits 2000 ms and then clears the flag, but only if it was set on entry.
 */
package app.screens

import kotlinx.coroutines.delay

suspend fun ClearFlagAfterDelayCopy(flag: H.c0_2<Boolean>) {
    if (flag.value) {
        delay(2000)
        flag.value = false
    }
}
