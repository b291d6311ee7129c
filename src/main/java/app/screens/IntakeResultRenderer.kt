/*
 * Draws the result of intake for an IntakeResponse, with variant choosing the view. It reads the
 * GuestUiState held in viewModel and routes every user action to the IntakeViewModel named state.
 * Variant 0 explains that the goal is outside IT and offers suggestion chips, and variant 1 puts
 * that message in a highlighted card. The last branch shows the current question step while qi
 * indexes into questions. Once qi runs past the end, it falls back to variant 2 in a card: a
 * summary of the answers with buttons to continue or edit.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.telmetia.ui.GuestUiState
import app.telmetia.ui.IntakeViewModel
import app.ui.AppColors
import app.screens.Components
import com.meltalia.telmetia.data.IntakeQuestion
import com.meltalia.telmetia.data.IntakeResponse

class IntakeResultRenderer(
    private val response: IntakeResponse,
    private val state: IntakeViewModel,
    private val viewModel: MutableState<GuestUiState>,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                Text(
                    text = "Telmetia is for careers in IT",
                    color = AppColors.errorColor,
                    fontWeight = FontWeight.Bold,
                )
                // The quoted goal comes from the UI state, not from the response.
                Text(
                    text = "“${viewModel.value.goal}” is a fine job, but not one we can plan. Here are IT roles connected to what you said. Tap one to see its path:",
                    color = AppColors.errorColor,
                )
                // Picking a chip first sets the goal to the chip's text and then submits that same
                // text.
                Components.optionChips(
                    response.suggestions,
                    "",
                    onSelect = { state.updateGoal(it); state.submitGoal(it) },
                )
            }

            1 ->
                Components.SoftCard(color = AppColors.highlightColor()) {
                    // Reuses variant 0 as the card body, and variant 0 ignores the scope argument.
                    IntakeResultRenderer(response, state, viewModel, 0)(this)
                }

            2 -> {
                val question: String = response.normalizedGoal
                val questions: List<IntakeQuestion> = response.questions
                val answers: Map<String, String> = viewModel.value.answers
                question.let { label: String ->
                    Text(
                        text = label,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                Text(
                    text = "Here is what we will shape your path around:",
                    style = MaterialTheme.typography.bodyMedium,
                )
                questions.forEach { item: IntakeQuestion ->
                    val label: String = item.text
                    // Answers are keyed by question text. A question with no answer shows an
                    // empty line under its label.
                    val value: String = answers[item.text] ?: ""
                    // Each entry takes two lines: the question, then its answer indented three
                    // spaces, e.g. "• Years of experience?\n   2".
                    Text(
                        text = "• $label\n   $value",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Components.PrimaryButton(
                    "Sketch my path",
                    onClick = IntakeActionLambda(2, state),
                )
                TextButton(
                    onClick = state::editAnswers,
                    content = { Text("Change my answers") },
                )
                // The error line appears only while error is non-null, below both buttons.
                viewModel.value.error?.let { error: String ->
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            else -> {
                val questions: List<IntakeQuestion> = response.questions
                val answerIndex: Int = viewModel.value.qi
                // getOrNull turns an out-of-range qi, such as qi equal to questions.size or any qi
                // with an empty list, into null instead of throwing. That null is what switches to
                // the summary.
                val current: IntakeQuestion? = questions.getOrNull(answerIndex)
                if (current != null) {
                    val answers: Map<String, String> = viewModel.value.answers
                    // The step index comes from qi, so the shown question changes only when qi in
                    // the UI state changes.
                    IntakeQuestionStep(
                        goal = response.normalizedGoal,
                        domain = response.domain,
                        questions = questions,
                        index = answerIndex,
                        answers = answers,
                        picked = viewModel.value.picked,
                        onPick = state::pick,
                        onNext = state::next,
                        onBack = state::backQuestion,
                        onSkip = state::skipQuestions,
                        onRecommended = state::useRecommended,
                    )
                    // Returning here keeps the summary card from also being drawn below the
                    // question.
                    return
                }
                // Reached once qi is past the last question, e.g. qi 3 with 3 questions.
                Components.SoftCard {
                    IntakeResultRenderer(response, state, viewModel, 2)(this)
                }
            }
        }
    }
}
