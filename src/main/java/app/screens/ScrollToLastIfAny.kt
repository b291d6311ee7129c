/*
 * Animates the list to its last item, and does nothing when the list is empty, so no index of -1
 * is requested.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToLastIfAny(
    private val listState: LazyListState,
    private val items: MutableState<List<Any?>>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (items.value.isNotEmpty()) {
            listState.animateScrollToItem(items.value.size - 1)
        }
    }
}
