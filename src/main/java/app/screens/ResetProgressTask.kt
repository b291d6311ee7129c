package app.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.ApiHolder

/**
 * Profile → "Reset my progress": asks the server to reset the user's progress,
 * ignoring any failure, then clears the locally cached list.
 */
internal suspend fun resetProgressTask(cache: SnapshotStateList<*>) {
    // A failed server reset is ignored, so the local cache is cleared either way.
    runCatching { ApiHolder.api.pyReset() }
    cache.clear()
}
