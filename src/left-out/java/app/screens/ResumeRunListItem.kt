/*
 * Renders one row of a lazy list of resume runs, picked by index. The shared selectedDetail holds
 * at most one opened detail, and only the row whose run has that id receives it; other rows get
 * null. Expanded, pending-delete and loading states are shared by every row.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ResumeRunListItem(
    private val runs: List<com.meltalia.telmetia.data.ResumeRunSummary>,
    private val resumeViewModel: app.telmetia.ui.ThemeViewModel,
    private val selectedDetail: androidx.compose.runtime.MutableState<app.telmetia.ui.HistoryUiState>,
    private val expandedState: androidx.compose.runtime.MutableState<Boolean>,
    private val navigator: Any,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: android.content.Context,
    private val pendingDelete: androidx.compose.runtime.MutableState<Any?>,
    private val loadingState: androidx.compose.runtime.MutableState<Any?>
) : kotlin.jvm.functions.Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int, Unit> {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
        // index comes from the lazy list and must be below runs.size.
        val item = runs[index]
        val ui = selectedDetail.value
        // Only the detail that belongs to this run is passed on
        val opened = ui.opened?.takeIf { it.id == item.id }

        // Keyed on opened, so the handler is rebuilt when this row gains or loses the opened
        // detail.
        val onClick = remember(opened, resumeViewModel, item) { ResumeRunClickHandler(opened, resumeViewModel, item, expandedState) }
        val modifier = Modifier.clickable(onClick = onClick)

        val cardContent = rememberComposableLambda(790740725, true, ResumeSoftCardContent(opened, item, navigator, scope, context, pendingDelete, loadingState, expandedState, resumeViewModel))

        Components.SoftCard(modifier = modifier, content = cardContent)
    }
}
