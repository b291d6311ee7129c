package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.ErrorState
import com.meltalia.telmetia.data.ShellRunBody
import com.meltalia.telmetia.data.ShellTaskDto
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one command of shell lab [labId] (`lab/shell/{id}/run`). Both outcomes are applied to the
 * given states, and loadingState is cleared afterwards in either case.
 */
suspend fun CoroutineScope.shellRunCoroutine(
    labId: String,
    command: String,
    sessionState: MutableState<String>,
    sigState: MutableState<String>,
    promptState: MutableState<String>,
    tasksState: MutableState<List<ShellTaskDto>>,
    historyState: MutableState<List<TextLine>>,
    solvedState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>
) {
    val result = runCatching {
        ApiHolder.api.shellRun(
            labId,
            ShellRunBody(
                line = command,
                state = sessionState.value,
                sig = sigState.value,
            ),
        )
    }
    // On success the session state and signature returned by the server replace the ones that
    // were sent, so each command continues from the state the server last returned.
    result.getOrNull()?.let { run ->
        sessionState.value = run.state
        sigState.value = run.sig
        promptState.value = run.prompt
        tasksState.value = run.tasks
        val line = run.out
        // An empty output adds no history line, and trailing newlines are stripped before the
        // line is stored.
        if (line.isNotEmpty()) {
            // A non-zero status shows the line as an error (2), otherwise as plain output (1)
            val kind = if (run.code != 0) 2 else 1
            historyState.value = historyState.value + TextLine(line.trimEnd('\n'), kind)
        }
        // Only ever set to true here. Restart and the first load are what reset it.
        if (run.done) solvedState.value = true
        // Points for newly met tasks show as a notice.
        ErrorState.update(run.reward)
    }
    // A failure appends the mapped message as an error line (kind 2).
    result.exceptionOrNull()?.let { e ->
        historyState.value = historyState.value + TextLine(ErrorMapper.toApiException(e).message, 2)
    }
    loadingState.value = false
}
