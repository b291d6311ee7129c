package app.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.NbSaveBody
import com.meltalia.telmetia.data.PyCheckBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows a graded cell's model solution (`lab/py/solution`) in its editor and saves the notebook. */
class PythonSolutionLoader(
    private val labId: String,
    private val cell: NbCell,
    private val solutions: SnapshotStateMap<String, String>,
    private val context: CoroutineScope,
) {
    suspend fun run() {
        val id = cell.id
        // The lab that is asked is also the one that is saved, so the saved copy holds the
        // solution returned.
        val snapshot = labId
        runCatching { ApiHolder.api.pySolution(PyCheckBody(snapshot, id)) }
            .onSuccess { d ->
                solutions[id] = d.solution
                // Saving runs as a separate coroutine, so run does not wait for it. On failure
                // nothing is stored or saved.
                context.launch { saveSolutions(snapshot, solutions) }
            }
    }
}

/** Saves a notebook's code (cell id to code) under [labId]: null when saved, else the failure's message. */
suspend fun saveSolutions(labId: String, codes: Map<String, String>): String? =
    runCatching { ApiHolder.api.saveNotebook(labId, NbSaveBody(codes.toMap())) }.exceptionOrNull()?.let { ErrorMapper.getErrorMessage(it) }
