/*
 * Renders the open roadmap module as a card in a lazy list: item wraps card in SoftCard, and card
 * stacks a position label, the title, the objective and the markdown body. item reads card only
 * when it is composed, so the order of the two properties does not matter.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.AppColors
import com.meltalia.telmetia.data.OpenModuleResponse
import com.meltalia.telmetia.data.RoadmapDto

/**
 * The label counts from one, so position 2 in a roadmap of 6 modules shows "Module 3 of 6".
 */
class RoadmapModuleScreen(
  private val response: OpenModuleResponse,
  private val dto: RoadmapDto,
) {
  // List item that shows the open module inside a card.
  val item: @Composable LazyItemScope.() -> Unit = {
    SoftCard(content = card)
  }

  // Position, title, objective and content of the open module.
  val card: @Composable ColumnScope.() -> Unit = {
    Text(
      "Module ${response.position + 1} of ${dto.modules.size}",
      color = AppColors.accent,
      style = MaterialTheme.typography.labelMedium,
    )
    Text(response.title, style = MaterialTheme.typography.titleLarge)
    Text(
      response.objective,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium,
    )
    markdownText(response.content.overview, null)
  }
}
