package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ShellStart
import com.meltalia.telmetia.data.ShellTaskDto
import kotlinx.coroutines.CoroutineScope

/** Starts a session of shell lab [labId] (`lab/shell/{id}`) and fills the terminal's states. */
suspend fun CoroutineScope.ShellLabLoader(
    labId: String,
    shellState: MutableState<ShellStart?>,
    sessionState: MutableState<String>,
    sigState: MutableState<String>,
    promptState: MutableState<String>,
    tasksState: MutableState<List<ShellTaskDto>>,
    outState: MutableState<List<TextLine>>,
    solvedState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    // Success fills every state from the one response. Failure sets only the error message, so the
    // earlier values stay as they were.
    try {
        val result = ApiHolder.api.shellLab(labId)
        shellState.value = result
        sessionState.value = result.state
        sigState.value = result.sig
        promptState.value = result.prompt
        tasksState.value = result.tasks
        // The intro replaces all earlier output as the only line.
        outState.value = listOf(TextLine(result.intro, 1))
        solvedState.value = false
        errorState.value = null
    } catch (error: Throwable) {
        errorState.value = ErrorMapper.toApiException(error).message
    }
}
