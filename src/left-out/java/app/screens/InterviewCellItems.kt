/*
 * Renders one entry of a lazy list of notebook cells by taking `cells[i]` and choosing its card.
 * Cells of type "md" go to `RenderMarkdown` on a surface-variant card. Every other cell goes to
 * `Tailor` on a default card, and the shared maps, flags, scope, title and definition are handed
 * to it unchanged.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.NbDef
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.InterviewCellItems(
    i: Int,
    cells: List<NbCell>,
    listState: SnapshotStateMap<String, String>,
    scope: CoroutineScope,
    title: String,
    expandedState: SnapshotStateMap<String, String>,
    selectionState: SnapshotStateMap<String, String>,
    tapState: MutableState<Boolean>,
    definition: NbDef,
    draftState: MutableState<Boolean>,
    sessionState: MutableState<Boolean>,
    feedbackState: MutableState<Boolean>,
) {
  // `cells[i]` throws if `i` is outside the list, so the caller's item index must come from the
  // same `cells` list.
  val cell = cells[i]
  // The match is exact and case-sensitive, so any type other than "md", including an unknown one,
  // takes the `Tailor` branch.
  if (cell.type == "md") {
      SoftCard(color = MaterialTheme.colorScheme.surfaceVariant) { RenderMarkdown(cell) }
  } else {
      SoftCard {
          Tailor(
              cell = cell, listState = listState, scope = scope, title = title,
              expandedState = expandedState, selectionState = selectionState, tapState = tapState,
              definition = definition, draftState = draftState, sessionState = sessionState,
              feedbackState = feedbackState,
          )
      }
  }
}
