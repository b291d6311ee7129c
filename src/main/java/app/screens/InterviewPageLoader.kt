package app.screens

import androidx.compose.foundation.lazy.LazyListState
import com.meltalia.telmetia.data.InterviewDto
import kotlinx.coroutines.CoroutineScope

/** Once an interview is present, scrolls the list to its last item. */
internal suspend fun CoroutineScope.loadInterviewPage(
    dto: InterviewDto?,
    listState: LazyListState,
) {
    if (dto == null) return
    // coerceAtLeast keeps the index at zero for an empty list: 0 items gives 0, 5 items gives 4.
    val pages = (listState.layoutInfo.totalItemsCount.coerceAtLeast(1)) - 1
    listState.scrollToItem(pages)
}
