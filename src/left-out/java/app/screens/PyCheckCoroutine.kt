package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.ErrorState
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.PyCheckBody

private suspend fun pyCheckCoroutine(
    cell: NbCell,
    results: SnapshotStateMap<String, Pair<Boolean, String?>>,
    loadingState: MutableState<String?>,
    cache: SnapshotStateMap<String, String>,
    submissions: SnapshotStateMap<String, String>,
    code: String,
    solvedState: MutableState<Any?>,
    completedState: MutableState<Boolean?>,
) {
    val c = cell.c
    // The cell runs first, keyed by its code, before the check request.
    runPythonCell(
        results = results,
        loadingState = loadingState,
        cache = cache,
        submissions = submissions,
        key = cell.c,
    )
    loadingState.value = c
    val result = runCatching {
        ApiHolder.api.pyCheck(PyCheckBody(code, c))
    }
    result.getOrNull()?.let { body ->
        results.put(c, body.passed to body.passed.let {
            if (it) "Correct!" else body.message
        })
        // Solved cells change only on a pass, and completion is only ever set to true here.
        if (body.passed) solvedState.value = body.passedCells
        if (body.completed) completedState.value = true
        ErrorState.update(body.reward)
    }
    result.onFailure { cause ->
        val apiException = ErrorMapper.toApiException(cause)
        results.put(c, false to apiException.message)
    }
    // Loading is cleared after both success and failure.
    loadingState.value = null
}
