/*
 * Fetches tracks on each call. Success stores the list in tracks, while any failure stores the
 * mapped message in error and leaves tracks as it was.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.TrackDto
import kotlinx.coroutines.CoroutineScope

class TracksLoader(
    private val tracks: MutableState<List<TrackDto>?>,
    private val error: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try { tracks.value = ApiHolder.api.tracks().tracks } catch (e: Throwable) { error.value = ErrorMapper.toApiException(e).message }
    }
}
