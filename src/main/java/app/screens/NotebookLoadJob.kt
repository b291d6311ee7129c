/*
 * Fetches a notebook and spreads it across the screen's separate state holders, seeding the
 * editable answers map for code cells. Any failure is mapped to an API exception message in
 * errorState and leaves the other states untouched.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.NbDef

internal suspend fun NotebookLoadJob(
    notebookId: String,
    notebookState: MutableState<NbDef?>,
    cellsState: MutableState<List<NbCell>?>,
    submittedState: MutableState<Boolean?>,
    answers: SnapshotStateMap<String, String>,
    errorState: MutableState<String?>,
) {
    runCatching { ApiHolder.api.notebook(notebookId) }
        .onSuccess { def ->
            notebookState.value = def
            // Answers only overwrites keys for this notebook's code cells, and entries for other
            // ids stay in the map.
            cellsState.value = def.cells
            submittedState.value = def.submitted
            // Saved answers win over the cell's initial code.
            def.cells.filter { it.type == "code" }.forEach { cell ->
                answers.put(cell.id, def.savedAnswers?.get(cell.id) ?: cell.source)
            }
        }
        .onFailure { errorState.value = ErrorMapper.toApiException(it).message }
}
