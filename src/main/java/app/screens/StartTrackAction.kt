package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.TrackDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the track on the server and passes the new track's id to [onStarted];
// a failure is reported through [error]. [starting] is cleared either way.
fun CoroutineScope.startTrack(
    trackDto: TrackDto,
    onStarted: (String) -> Unit,
    error: MutableState<String?>,
    starting: MutableState<String?>,
) {
    launch {
        runCatching { ApiHolder.api.startTrack(trackDto.slug); }
            .onSuccess { started -> onStarted(started.id); }
            .onFailure { e -> error.value = ErrorMapper.toApiException(e).message; }

        // This runs after both outcomes, because runCatching keeps a failure from ending the
        // coroutine.
        starting.value = null
    }
}
