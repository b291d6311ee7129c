package app.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.ApiHolder
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.PyCheckBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PythonSolutionLoader(
    private val code: String,
    private val cell: NbCell,
    private val solutions: SnapshotStateMap<String, String>,
    private val context: CoroutineScope,
) {
    suspend fun run() {
        val id = cell.id
        // The code that is sent is also the code that is saved, so the saved copy matches the
        // solution returned.
        val snapshot = code
        runCatching { ApiHolder.api.pySolution(PyCheckBody(snapshot, id)) }
            .onSuccess { d ->
                solutions[id] = d.solution
                // Saving runs as a separate coroutine, so run does not wait for it. On failure
                // nothing is stored or saved.
                context.launch { saveSolutions(snapshot, solutions) }
            }
    }
}
