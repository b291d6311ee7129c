package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.ErrorState
import com.meltalia.telmetia.data.ShellRunBody
import kotlinx.coroutines.CoroutineScope

/**
 * Both outcomes are applied to the given states, and loadingState is cleared afterwards in either
 * case.
 */
suspend fun CoroutineScope.shellRunCoroutine(
    token: String,
    command: String,
    stdinState: MutableState<String?>,
    argsState: MutableState<String?>,
    exitCodeState: MutableState<String?>,
    outputState: MutableState<List<String?>?>,
    historyState: MutableState<List<TextLine>>,
    historySavedState: MutableState<Boolean>,
    loadingState: MutableState<Boolean?>
) {
    val result = runCatching {
        ApiHolder.api.shellRun(
            token,
            ShellRunBody(
                command = command,
                stdin = stdinState.value,
                fakeArgs = argsState.value,
            ),
        )
    }
    // On success the stdin and args returned by the server replace the ones that were sent.
    result.getOrNull()?.let { run ->
        stdinState.value = run.stdin
        argsState.value = run.fakeArgs
        exitCodeState.value = run.exitCode
        outputState.value = run.output
        val line = run.command
        // An empty command adds no history line, and trailing newlines are stripped before the
        // line is stored.
        if (line.isNotEmpty()) {
            // A non-zero status shows the line as an error (2), otherwise as plain output (1)
            val kind = if (run.success != 0) 2 else 1
            historyState.value = historyState.value + TextLine(line.trimEnd('\n'), kind)
        }
        if (run.addedXp) {
            // The XP update happens once while historySavedState is false; later runs that add XP
            // leave the total alone.
            if (!historySavedState.value) {
                historySavedState.value = true
                ErrorState.updateXp(run.totalXp)
            }
        }
    }
    // A failure appends the mapped message as an error line (kind 2).
    result.exceptionOrNull()?.let { e ->
        historyState.value = historyState.value + TextLine(ErrorMapper.toApiException(e).message, 2)
    }
    loadingState.value = false
}
