/*
 * A suspend function object that, when invoked, jumps the held lazy list back to its first item
 * without animation.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class PrefetchCoroutine(val owner: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
            owner.scrollToItem(0)
            }
}
