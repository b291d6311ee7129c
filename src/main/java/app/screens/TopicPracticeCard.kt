/*
 * Renders one practice task, with its hint and solution visibility held in a map that several
 * cards can share, keyed by task index so each card reads only its own flags.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meltalia.telmetia.data.TopicPractice
import com.meltalia.telmetia.data.TopicResponse
import app.telmetia.ui.CoachViewModel

/**
 * Content of a topic practice card: the task, toggles for hint ("h<index>") and solution
 * ("s<index>") kept in [hints], and the check button.
 */
class TopicPracticeCard(
  private val idx: Int,
  private val p: TopicPractice,
  private val hints: SnapshotStateMap<String, Boolean>,
  private val viewModel: CoachViewModel,
  private val response: TopicResponse,
  private val feedback: MutableState<String?>,
) {

  @Composable
  fun invoke(scope: ColumnScope) {
    // Tasks are numbered from one, so idx 0 shows Task 1.
    Text("Task ${idx + 1}", fontWeight = FontWeight.SemiBold)
    Text(p.task)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      OutlinedButton(onClick = ToggleFlagAction(hints, idx, 0)) {
        Text("Hint")
      }
      OutlinedButton(onClick = ToggleFlagAction(hints, idx, 1)) {
        Text("Solution")
      }
    }
    // A missing key reads as null rather than true, so both sections start hidden; for idx 2 the
    // keys are h2 and s2.
    if (hints["h$idx"] == true) {
      Text("Hint: ${p.hint}", style = MaterialTheme.typography.bodySmall)
    }
    if (hints["s$idx"] == true) {
      Text(p.solution)
    }
    // Each press passes this card's index, response, task and feedback state to checkPractice.
    Button(onClick = { viewModel.checkPractice(idx, response, p, feedback) }) {
      Text("Check")
    }
  }
}
