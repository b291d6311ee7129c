/*
 * Runs a graded notebook cell, then asks the server to grade it and writes the verdict into shared
 * snapshot state. runPythonCell finishes first with the same results, loading, code and output
 * maps. loadingState then holds the cell id during the grading call and is reset to null after
 * either outcome is recorded.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.ErrorState
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.PyCheckBody
import com.meltalia.telmetia.data.PyOut

/** Checks one graded cell (`lab/py/check`) after running it; the result goes to [results] under the cell's id. */
internal suspend fun pyCheckCoroutine(
    cell: NbCell,
    results: SnapshotStateMap<String, Pair<Boolean, String?>>,
    loadingState: MutableState<String?>,
    cache: SnapshotStateMap<String, String>,
    submissions: SnapshotStateMap<String, PyOut>,
    labId: String,
    solvedState: MutableState<List<String>>,
    completedState: MutableState<Boolean?>,
) {
    val c = cell.id
    runPythonCell(
        checked = results,
        runningCell = loadingState,
        codes = cache,
        outputs = submissions,
        cellId = cell.id,
    )
    // Marks the cell busy again for the grading request.
    loadingState.value = c
    val result = runCatching {
        ApiHolder.api.pyCheck(PyCheckBody(labId, c))
    }
    result.getOrNull()?.let { body ->
        results.put(c, body.passed to body.passed.let {
            if (it) "Correct!" else body.message
        })
        // passedCells replaces the whole solved list rather than appending.
        if (body.passed) solvedState.value = body.passedCells
        // Completion is only ever set to true here, never back to false.
        if (body.completed) completedState.value = true
        ErrorState.update(body.reward)
    }
    result.onFailure { cause ->
        val apiException = ErrorMapper.toApiException(cause)
        // A failed request records a fail with the mapped error message, so the cell does not keep
        // a stale verdict.
        results.put(c, false to apiException.message)
    }
    loadingState.value = null
}
