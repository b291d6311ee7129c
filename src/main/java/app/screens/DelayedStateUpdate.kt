/*
 * Waits 650 ms, publishes the session's first action as the shared default state, then calls
 * onReady.
 */
package app.screens

import career.reply.LocalResult

internal suspend fun delayedStateUpdate(session: LocalResult, onReady: () -> Unit) {
    kotlinx.coroutines.delay(650L)
    val action = session.actions.first()
    StateDefaults.defaultStateHolder.value = action
    onReady()
}
