/*
 * Animates the list to the item at index items.size - 1; it expects at least one item, since no
 * empty check is made.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class ScrollToLastItem(
    private val listState: LazyListState,
    private val items: SnapshotStateList<*>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(items.size - 1)
    }
}
