/*
 * Builds the in-app practice card for a track: a heading and a note, a full-width button when the
 * response carries its own lab, then one tappable row for each remaining practice entry. topicCard
 * only wraps the column content in SoftCard, and every row tap passes its entry and the same state
 * given to topicCard on to handleLabTap.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.meltalia.telmetia.data.TopicResponse

@Composable
fun LazyItemScope.topicCard(response: TopicResponse, list: ArrayList<PracticeEntry>, state: MutableState<String?>) {
    SoftCard(color = AppColors.cardColor) {
        // content is a ColumnScope extension, so it can only be called inside a slot whose
        // receiver is a ColumnScope.
        content(response, list, state)
    }
}

@Composable
private fun ColumnScope.content(response: TopicResponse, list: ArrayList<PracticeEntry>, state: MutableState<String?>) {

    Text("Practice right here", color = AppColors.textColor, style = MaterialTheme.typography.titleMedium)

    Text("Nothing to install: these run inside the app.", color = AppColors.textColor, style = MaterialTheme.typography.bodySmall)

    // The track's own lab gets a full-width button.
    response.lab?.let { lab ->
        Button(onClick = { openLab(lab) }, modifier = Modifier.fillMaxWidth()) {
            LabButtonLabel(lab)
        }
    }

    // Every other practice is a tappable row; the one pointing at the
    // track's own lab is skipped.
    for (item in list.filterNot { it.lab != null && it.lab == response.lab }) {
        // If response.lab is null, no entry is skipped, because the filter only drops entries
        // whose own lab is non-null. The padding comes after tappable, so the padded area also
        // takes taps.
        Column(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.55f))
                .tappable(true) { handleLabTap(item, state) }
                .padding(12.dp),
        ) {
            Text(item.title, color = AppColors.textColor, fontWeight = FontWeight.SemiBold)
            Text(item.description, color = AppColors.textColor, style = MaterialTheme.typography.bodySmall)
        }
    }
}
