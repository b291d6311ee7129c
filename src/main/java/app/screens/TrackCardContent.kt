/*
 * Renders the body of one track card from the fields of a TrackDto and two shared state holders.
 * Both the button's label and its enabled flag follow selectedTrackId: while it holds any id the
 * button is disabled, and a card whose slug matches it shows "Starting…". A click goes to a
 * remembered TrackSelectAction, which receives the callbacks, the coroutine scope, both state
 * holders and the toast sink.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppColors
import com.meltalia.telmetia.data.TrackDto
import kotlinx.coroutines.CoroutineScope

/** Content of a track card: header, summary, stats, progress and the start button. */
class TrackCardContent(
    val track: TrackDto,
    val onOpen: (String) -> Unit,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val coroutineScope: CoroutineScope,
    val selectedTrackId: MutableState<String?>,
    val scrollState: MutableState<Int?>,
) {

    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        val type = MaterialTheme.typography
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the title all the spare width, which pushes the level text to the
            // row's end.
            Text(track.title, Modifier.weight(1f), style = type.titleMedium)
            Text(track.level, color = AppColors.textColor, style = type.bodySmall)
        }
        val colors = MaterialTheme.colorScheme
        Text(track.summary, color = colors.onSurfaceVariant, style = type.bodySmall)
        Text("${track.sections} sections · ${track.topics} lessons · ${track.labs} labs · about ${track.hoursPerWeek} h/week", style = type.bodySmall)
        val progress = track.progress
        if (progress != null) {
            // Progress is read as a percentage, so 40 becomes 0.4 for the bar; null draws no bar.
            progressBar(progress / 100f)
        }
        // The pending-start branch comes first, so a card being started shows "Starting…" even if
        // it has a roadmap. With a roadmapId, a null or 0 progress shows "Open" and anything above
        // 0 shows "Continue".
        val label = when {
            selectedTrackId.value == track.slug -> "Starting…"
            track.roadmapId != null -> if ((progress ?: 0) > 0) "Continue" else "Open"
            else -> "Start this track"
        }
        // The handler is rebuilt only when one of these keys changes; the two state holders are
        // passed in but are not keys. A failed start shows its message as a toast.
        val onStart = remember(track, onOpen, enabled, onClick, coroutineScope) {
            TrackSelectAction(track, onOpen, enabled, onClick, coroutineScope, selectedTrackId, Toasts.message)
        }
        PrimaryButton(
            label,
            enabled = selectedTrackId.value == null,
            onClick = { onStart.invoke() },
        )
    }
}
