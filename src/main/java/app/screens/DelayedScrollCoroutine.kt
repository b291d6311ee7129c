package app.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

/**
 * Coroutine: waits briefly, then scrolls the list to two items before its end.
 * Skipped while the counter is at most one.
 */
suspend fun delayedScroll(portfolioState: DualCounterHolder, listState: LazyListState) {
    if (portfolioState.secondaryCounter.intValue <= 1) return
    delay(80)
    val totalItems = listState.layoutInfo.totalItemsCount
    // With 10 items the target is index 8; fewer than 2 items clamps it to 0.
    val targetIndex = (totalItems - 2).coerceAtLeast(0)
    listState.animateScrollToItem(targetIndex)
}
