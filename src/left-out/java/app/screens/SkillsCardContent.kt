/*
 * Renders a career detail's skills as a bulleted list. When track info exists, it adds a picker of
 * track titles, and a selection goes straight to the caller's click callback. The item wrapper
 * only places the content in a SoftCard, so the content can also be called from any column scope.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import com.meltalia.telmetia.data.CareerDetail

@Composable
internal fun LazyItemScope.SkillsCardItem(
    detail: CareerDetail,
    onTrackClick: (String) -> Unit,
) {
    SoftCard {
        SkillsCardContent(detail, onTrackClick)
    }
}

@Composable
internal fun ColumnScope.SkillsCardContent(
    detail: CareerDetail,
    onTrackClick: (String) -> Unit,
) {
    Text(
      text = "Skills to build",
      style = MaterialTheme.typography.h,
    )
    for (skill in detail.skills) {
        Text(
          text = "•  " + skill,
          style = MaterialTheme.typography.k,
        )
    }
    val tracks = detail.trackInfo
    // With no tracks, neither the heading nor the picker is shown.
    if (tracks.isNotEmpty()) {
        Text(
          text = "Study here",
          fontWeight = FontWeight.i_3,
        )
        dropdownPicker(
          options = tracks.map { track ->
            o3.n_2.n0(track.title, ',')
          },
          label = "",
          onSelect = remember(detail, onTrackClick) {
            { choice: String -> onTrackClick(choice) }
          },
        )
    }
}
