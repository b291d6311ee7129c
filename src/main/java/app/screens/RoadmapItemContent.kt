package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.meltalia.telmetia.data.CheckpointQuestion
import com.meltalia.telmetia.data.RoadmapModuleDto
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.RoadmapViewModel

/**
 * Item content of the roadmap lazy lists. Variant 0 shows [items] as module chips (a module
 * whose status is "locked" is disabled); any other variant shows them as checkpoint question rows.
 */
class RoadmapItemContent(
  private val items: List<*>,
  private val state: LearnUiState,
  private val viewModel: RoadmapViewModel,
  private val variant: Int,
) {

  @Composable
  fun invoke(scope: LazyItemScope, index: Int) {
    when (variant) {
      0 -> {
        // The cast assumes a variant 0 list holds only RoadmapModuleDto; any other element throws
        // ClassCastException.
        val module = items[index] as RoadmapModuleDto
        val selected = state.position == module.position
        // Only the exact string "locked" disables the chip; any other status, including another
        // letter case, leaves it enabled.
        val enabled = module.status != "locked"
        FilterChip(
          selected = selected,
          onClick = { viewModel.selectModule(module.position) },
          label = { Text(module.title) },
          enabled = enabled
        )
      }
      else -> {
        // Every other variant needs a list of CheckpointQuestion.
        val question = items[index] as CheckpointQuestion
        Components.ListSection {
          RoadmapQuestionRow(index, question, state, viewModel)
        }
      }
    }
  }
}
