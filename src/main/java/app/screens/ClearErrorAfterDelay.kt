/*
 * Suspends 3500 ms only for a non-null error, then nulls the shared ErrorState.error; null returns
 * at once.
 */
package app.screens

import app.api.ErrorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Clears a shown error after 3.5 seconds. */
internal suspend fun CoroutineScope.clearErrorAfterDelay(error: String?) {
    if (error != null) {
        delay(3500L)
        ErrorState.error.value = null
    }
}
