package app.screens

import kotlinx.coroutines.delay

// Сбрасывает флаг через две секунды, если он был поднят
suspend fun ClearFlagAfterDelay2(flag: androidx.compose.runtime.MutableState<Boolean>) {
    // If the flag is already false, this returns at once; otherwise it clears the flag after 2000
    // ms.
    if (flag.value) {
        delay(2000)
        flag.value = false
    }
}
