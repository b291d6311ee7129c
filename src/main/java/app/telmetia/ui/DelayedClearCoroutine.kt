/*
 * After 12 seconds, flags the gap state as slow only if it is still busy; otherwise the state is
 * left unchanged.
 */
package app.telmetia.ui

import kotlinx.coroutines.delay

internal suspend fun delayedClear(repository: GapViewModel) {
    delay(12_000)
    val cur = repository.mutableState.value
    repository.mutableState.value = if (cur.busy) cur.copy(slow = true) else cur
}
