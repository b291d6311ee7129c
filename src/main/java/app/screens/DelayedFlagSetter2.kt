package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Raises the flag after a delay staggered by the item index
class DelayedFlagSetter2(private val index: Int, private val flag: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Index 3 waits 330 ms. Index 0 raises the flag at once.
    delay(index * 110L)
    flag.value = true
  }
}
