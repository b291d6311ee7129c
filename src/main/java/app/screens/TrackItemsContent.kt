/*
 * Renders one lazy-list row by taking the track at index and passing it to TrackCardContent inside
 * a SoftCard, together with the caller's callbacks, coroutine scope and two shared mutable states.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.meltalia.telmetia.data.TrackDto
import kotlinx.coroutines.CoroutineScope

/** One row of the track list: the track at [index] shown in a [SoftCard]. */
@Composable
fun LazyItemScope.TrackItemsContent(
    tracks: List<TrackDto>,
    index: Int,
    onTrackClick: (String) -> Unit,
    enabled: Boolean,
    onAction: () -> Unit,
    scope: CoroutineScope,
    itemState: MutableState<Int?>,
    selectedState: MutableState<String?>
) {
    // An index outside tracks throws IndexOutOfBoundsException.
    val dto = tracks[index]
    SoftCard {
        // itemState is passed as scrollState and selectedState as selectedTrackId. The result is
        // then invoked with this, the receiver in scope inside the SoftCard block.
        TrackCardContent(
            track = dto,
            onOpen = onTrackClick,
            enabled = enabled,
            onClick = onAction,
            coroutineScope = scope,
            selectedTrackId = selectedState,
            scrollState = itemState
        )(this)
    }
}
