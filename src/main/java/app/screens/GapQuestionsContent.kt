/*
 * Shows a gap snapshot's follow-up questions inside a soft card. Each question gets its text and
 * option chips. A chip's selection is read from the UI state's answers map keyed by question id,
 * and picking a chip calls the view model's answer with that id. A button then asks the view model
 * to refine.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.telmetia.ui.GapUiState
import app.telmetia.ui.GapAnalysisViewModel
import com.meltalia.telmetia.data.GapSnapshotDto

@Composable
internal fun LazyItemScope.GapQuestionsItem(
    dto: GapSnapshotDto,
    viewModel: GapAnalysisViewModel,
    uiState: State<GapUiState>,
) {
    SoftCard {
        GapQuestionsContent(dto, viewModel, uiState)
    }
}

@Composable
internal fun ColumnScope.GapQuestionsContent(
    dto: GapSnapshotDto,
    viewModel: GapAnalysisViewModel,
    uiState: State<GapUiState>,
) {
    val questions = dto.questions
    Text(
      text = "Make it more personal",
      style = MaterialTheme.typography.titleMedium,
    )
    // With 3 questions the count line reads 3 quick questions; with 0 or 1 the s is dropped.
    val count = questions.size
    val plural = questions.size > 1
    Text(
      text = count.toString() +
        " quick question" +
        (if (plural) "s" else "") +
        ". Your answers change the result. Skip any you like.",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
    for (question in questions) {
        Text(text = question.text)
        // Each chip handler is remembered per view model and question, so it is rebuilt only when
        // either changes.
        optionChips(
          options = question.options,
          selected = uiState.value.answers[question.id],
          onSelect = remember(viewModel, question) {
            { option: String -> viewModel.answer(question.id, option) }
          },
        )
    }
    // Enabled only when there is at least one answer and nothing is busy. The label reads
    // "Updating…" only while busy is "refine".
    PrimaryButton(
      text = if (uiState.value.busy == "refine") "Updating…" else "Update my gap",
      enabled =
        !(
          uiState.value.answers.isEmpty() ||
          uiState.value.busy.length != 0
        ),
      onClick = remember(viewModel) {
        // The method reference is remembered on the view model alone, so the click handler stays
        // the same across recompositions.
        viewModel::refine
      },
    )
}
