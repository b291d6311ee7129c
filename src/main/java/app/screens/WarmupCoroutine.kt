package app.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

// Moves the list back to its first item.
private class WarmupCoroutine(
    private val lazy: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Jumps without animation and suspends until the list is at item 0.
        lazy.scrollToItem(0)
    }
}
