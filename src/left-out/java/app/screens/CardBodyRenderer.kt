/*
 * Draws the body of one card by picking a layout from an integer kind, then casting the untyped
 * item, state and owner to the types that layout needs, so an argument of the wrong type fails
 * with a ClassCastException. Each branch reads its state to decide colors, labels and which
 * controls are enabled, and passes user actions to the owner view model together with itemIndex so
 * it knows which entry to change. The quiz and checkpoint branches share one coloring rule for
 * graded and ungraded options. The practice branch keeps its show/hide flags in a map shared by
 * all practice cards. The portfolio branch writes edits straight to the view model and shows
 * whatever project it is handed back.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import app.telmetia.ui.CareerUiState
import app.telmetia.ui.CoachState
import app.telmetia.ui.CoachViewModel
import app.telmetia.ui.InterviewViewModel
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.PortfolioUi
import app.telmetia.ui.PortfolioViewModel2
import app.telmetia.ui.RoadmapViewModel
import app.state.FeatureGate
import app.ui.AppColors
import app.util.meaningfulLength
import com.meltalia.telmetia.data.CheckpointQuestion
import com.meltalia.telmetia.data.PfProject
import com.meltalia.telmetia.data.PracticeItem
import com.meltalia.telmetia.data.QuizQuestion

/**
 * Renders the body of one SoftCard. The receiver is the card's ColumnScope.
 *
 * kind: 0 = quiz question, 1 = coach chat, 2 = practice question, 3 = checkpoint, anything else = portfolio project.
 */
@Composable
fun ColumnScope.CardBodyRenderer(
    kind: Int,
    itemIndex: Int,
    item: Any?,
    state: Any?,
    owner: ViewModel,
) {
    // Any kind other than 0 to 3, negative values included, falls to the portfolio branch.
    when (kind) {
        0 -> {
            // quiz question
            val question = item as QuizQuestion
            // Only the MutableState part of this cast is checked at runtime; a wrong value type
            // fails later, when .value.roadmap is read.
            val quizState = state as MutableState<CareerUiState>
            val roadmapViewModel = owner as RoadmapViewModel
            Text("${itemIndex + 1}. ${question.question}", fontWeight = FontWeight.SemiBold)
            // Stays null until the quiz is graded, and also when results has fewer entries than
            // this index, because getOrNull returns null instead of throwing.
            val result = quizState.value.roadmap?.results?.getOrNull(itemIndex)
            question.options.forEachIndexed { optIndex, option ->
                val chosen = quizState.value.sel.getOrNull(itemIndex) == optIndex
                // While result is null, null == optIndex is false, so no option is marked correct
                // before grading.
                val isCorrectOption = result?.correctIndex == optIndex
                val isWrongPick = result != null && chosen && !result.correct
                // Order matters: a correct option that was also chosen shows the correct color.
                // Example: correctIndex 2 and sel 1 give option 1 the warm color and option 2 the
                // surface color.
                val optionColor = when {
                    isCorrectOption -> AppColors.surfaceColor()
                    isWrongPick -> AppColors.warmSurfaceColor()
                    chosen -> MaterialTheme.colorScheme.primaryContainer
                    else -> MaterialTheme.colorScheme.surfaceVariant
                }
                // options can only be picked until the quiz has been graded
                val answerOpen = quizState.value.roadmap == null
                // The whole row is the click target, so tapping the option text selects it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(optionColor)
                        .clickable(enabled = answerOpen) {
                            roadmapViewModel.selectQuizAnswer(itemIndex, optIndex)
                        }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null onClick leaves selection to the row's clickable, and enabled mirrors
                    // the row, so both lock once roadmap is set.
                    RadioButton(
                        selected = chosen,
                        onClick = null,
                        enabled = quizState.value.roadmap == null,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(option)
                }
            }
            if (result != null) {
                // The feedback line appears only for graded questions and joins the verdict prefix
                // with the explanation from the result.
                val prefix = if (result.correct) "Correct. " else "Not quite. "
                Text(
                    prefix + result.why,
                    color = if (result.correct) AppColors.success else AppColors.errorColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        1 -> {
            // coach chat
            val coachDraft = state as MutableState<String>
            val cs = item as CoachState
            val coachViewModel = owner as CoachViewModel
            // The draft is held in the caller's state, not in the view model, and nothing here
            // clears it after asking.
            OutlinedTextField(
                value = coachDraft.value,
                onValueChange = { coachDraft.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ask the coach") },
                shape = RoundedCornerShape(10.dp),
            )
            if (cs.busy) {
                ThinkingIndicator(
                    "Coach is thinking",
                    listOf("Reading your answer", "Comparing with the role", "Writing advice"),
                    1400L,
                )
            }
            val coachLabel = if (cs.busy) "Thinking…" else "Ask"
            // Asking needs the coach to be idle and the draft's meaningfulLength to be at least 3.
            val canAsk = !cs.busy && meaningfulLength(coachDraft.value) >= 3
            PrimaryButton(
                coachLabel,
                enabled = canAsk,
                onClick = { coachViewModel.ask(itemIndex, coachDraft.value) },
            )
            // This field carries positive messages as well as errors; isPositive picks the success
            // color instead of the error color.
            cs.error?.let {
                Text(
                    it,
                    color = if (cs.isPositive) AppColors.success else MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        2 -> {
            // practice question
            val q = item as PracticeItem
            // The map is shared across practice cards, so keys combine a prefix with the index.
            // For example, item 4 uses "h4" for its hint and "a4" for its answer, and a missing
            // key counts as hidden.
            val revealed = state as SnapshotStateMap<String, Boolean>
            val interviewViewModel = owner as InterviewViewModel
            Text("${itemIndex + 1}. ${q.question}", fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // != true turns both a missing key and false into true, so the first tap reveals
                // and the next one hides.
                OutlinedButton(onClick = { revealed["h$itemIndex"] = revealed["h$itemIndex"] != true }) {
                    Text(if (revealed["h$itemIndex"] == true) "Hide hint" else "Show hint")
                }
                OutlinedButton(onClick = { revealed["a$itemIndex"] = revealed["a$itemIndex"] != true }) {
                    Text(if (revealed["a$itemIndex"] == true) "Hide answer" else "Show answer")
                }
            }
            if (revealed["h$itemIndex"] == true) {
                Text("Hint: ${q.hint}", style = MaterialTheme.typography.bodySmall)
            }
            if (revealed["a$itemIndex"] == true) {
                ModelAnswer(q.answer)
            }
            // The view model gets both the index and the item itself.
            TextButton(onClick = { interviewViewModel.markPracticed(itemIndex, q) }) {
                Text("Mark practiced")
            }
        }
        3 -> {
            // checkpoint question
            val checkpoint = item as CheckpointQuestion
            val learn = state as LearnUiState
            val interviewViewModel = owner as InterviewViewModel
            Text("${itemIndex + 1}. ${checkpoint.question}", fontWeight = FontWeight.SemiBold)
            // Like the quiz branch, this is null until a response exists or when results is
            // shorter than the question list.
            val result = learn.checkpointResponse?.results?.getOrNull(itemIndex)
            checkpoint.options.forEachIndexed { optionIndex, option ->
                val chosen = learn.checkpointAnswers.getOrNull(itemIndex) == optionIndex
                val isCorrectOption = result?.correctIndex == optionIndex
                val isWrongPick = result != null && chosen && !result.correct
                val optionColor = when {
                    isCorrectOption -> AppColors.surfaceColor()
                    isWrongPick -> AppColors.warmSurfaceColor()
                    chosen -> MaterialTheme.colorScheme.primaryContainer
                    else -> MaterialTheme.colorScheme.surfaceVariant
                }
                // Options stay selectable while there is no response or while submitted is not
                // true.
                val locked = learn.checkpointResponse?.submitted == true
                // Unlike the quiz rows, both the row and the radio button call
                // selectCheckpointAnswer, and only the text's Surface carries the option color.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !locked) {
                            interviewViewModel.selectCheckpointAnswer(itemIndex, optionIndex)
                        }
                        .padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = chosen,
                        onClick = { interviewViewModel.selectCheckpointAnswer(itemIndex, optionIndex) },
                        enabled = !locked,
                    )
                    Surface(
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(10.dp),
                        color = optionColor,
                    ) {
                        Text(option, Modifier.padding(10.dp))
                    }
                }
            }
            if (result != null) {
                val prefix = if (result.correct) "Correct. " else "Not quite. "
                Text(
                    prefix + result.why,
                    color = if (result.correct) AppColors.success else AppColors.errorColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        else -> {
            // portfolio project card
            val project = item as PfProject
            val portfolioUi = state as MutableState<PortfolioUi>
            val portfolioViewModel = owner as PortfolioViewModel2
            // The field's value always comes from project, so typed text appears only after the
            // view model updates the project and this card is drawn again with it.
            OutlinedTextField(
                value = project.title,
                onValueChange = { portfolioViewModel.updateTitle(itemIndex, it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Title") },
                singleLine = true,
            )
            OutlinedTextField(
                value = project.description,
                onValueChange = { portfolioViewModel.updateDescription(itemIndex, it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Description") },
            )
            if (project.highlights.isNotEmpty()) {
                Text(
                    project.highlights.joinToString("\n") { "• $it" },
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The diagram is drawn only when the project has a diagramId.
            project.diagramId?.let { ProjectDiagram(it) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(
                    onClick = { portfolioViewModel.generateDiagram(itemIndex) },
                    enabled = !portfolioUi.value.busy && FeatureGate.isEnabled() && project.title.isNotBlank(),
                ) {
                    Text(if (project.diagramId == null) "Generate diagram" else "Regenerate diagram")
                }
                // The remove action is offered only when a diagram exists, which matches the
                // generate button's label switching to Regenerate.
                if (project.diagramId != null) {
                    TextButton(onClick = { portfolioViewModel.clearDiagram(itemIndex) }) {
                        Text("Remove diagram")
                    }
                }
            }
        }
    }
}
