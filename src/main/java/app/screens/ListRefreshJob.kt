package app.screens

import androidx.compose.foundation.lazy.LazyListState
import app.telmetia.ui.CareerUiState

/** Keeps the newest message in view as the conversation grows. */
internal class ListRefreshJob(
    private val model: CareerUiState,
    private val listState: LazyListState,
) {
    suspend fun run() {
        // Counts one extra row while asking: 3 messages plus asking give 4, scrolling to index 3.
        val count = model.messages.size + if (model.asking) 1 else 0
        // An empty list has nothing to scroll to.
        if (count > 0) {
            listState.animateScrollToItem(count - 1)
        }
    }
}
