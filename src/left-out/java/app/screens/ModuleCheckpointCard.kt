/*
 * Fills a list item that invites the user into a module's checkpoint. It shows a title and an
 * explanation, then a button that starts the checkpoint or a loading placeholder, depending on
 * module.quizReady, and a text button in every case.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.ModuleAction
import app.telmetia.ui.CoachViewModel
import com.meltalia.telmetia.data.RoadmapModuleDto

/**
 * cardContent has a ColumnScope receiver, so it runs only inside such a scope. itemContent
 * provides one by calling it within SoftCard.
 */
class ModuleCheckpointCard(
  private val viewModel: CoachViewModel,
  private val module: RoadmapModuleDto,
) {

  /** Body of the card inviting the user to take the module's checkpoint. */
  val cardContent: @Composable ColumnScope.() -> Unit = {
    val typography = MaterialTheme.typography
    Text("Ready to check it?", style = typography.titleMedium)
    Text("The checkpoint has a few questions. You need 80% to unlock the next section, and you can try again as often as you like.", style = MaterialTheme.typography.bodyMedium)
    if (module.quizReady) {
      // This is keyed on both viewModel and module, so a different module gets a new action rather
      // than one bound to the previous module.
      val onClick = remember(viewModel, module) { ModuleAction(viewModel, 9, module) }
      PrimaryButton("Take the section checkpoint \u2192", onClick = onClick)
    } else {
      // This placeholder stands in for the button while module.quizReady is false, at a fixed 40dp
      // height.
      LoadingBlock(Modifier.fillMaxWidth().height(40.dp))
      Text("The checkpoint is being prepared\u2026", style = MaterialTheme.typography.bodySmall)
    }
    val onSecondaryClick = remember(viewModel) { CoachCallback(viewModel, 0) }
    TextButton(onClick = onSecondaryClick, content = SecondaryButtonLabel)
  }

  /** List item wrapping [cardContent] in a soft card. */
  val itemContent: @Composable LazyItemScope.() -> Unit = {
    SoftCard { cardContent() }
  }
}
