/*
 * Jumps the given scroll state to the top without animation.
 */
package app.screens

import androidx.compose.foundation.ScrollState

internal suspend fun RefreshJob(source: ScrollState) {
    source.scrollTo(0)
}
