package app.screens

import androidx.compose.runtime.MutableState
import com.meltalia.telmetia.data.NbCell
import app.telmetia.ui.GapUiState
import kotlinx.coroutines.CoroutineScope

/** Runs [syncCell] with the content of one notebook cell. */
internal suspend fun CoroutineScope.syncNbCell(
    cell: NbCell,
    inputState: MutableState<GapUiState>,
    store: CodeLabStore,
    first: CodeLabStore,
    second: CodeLabStore,
) {
    // Only the cell's c content is passed on, with store, first and second in that order.
    syncCell(store, inputState, first, second, cell.c)
}
