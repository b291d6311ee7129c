/*
 * Suspending callback that animates the given list back to its first item; the scope argument is
 * not used.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class SuspendTask(
    private val repository: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.animateScrollToItem(0)
    }
}
