/*
 * Draws one intake question and reports answers through onAnswerChanged, whose third argument
 * tells whether the question takes several answers. Multi-answer questions show toggle chips and a
 * Continue button that is enabled once any answer is stored for the question. Single-answer
 * questions show select chips. In both cases, picking Other… opens a free-text field driven by the
 * shared otherSelected and otherText states, and submitting that field passes the typed text on as
 * an answer.
 */
package app.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.meltalia.telmetia.data.IntakeQuestion

class IntakeQuestionContent(
    private val selectedAnswers: Map<String, List<String>>,
    private val otherSelected: MutableState<Boolean>,
    private val onAnswerChanged: (String, String, Boolean) -> Unit,
    private val otherText: MutableState<String>,
    private val onContinue: () -> Unit,
    private val customAnswers: Map<String, String>,
) {
    @Composable
    fun renderQuestion(
        scope: AnimatedContentScope,
        question: IntakeQuestion,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                question.text,
                style = MaterialTheme.typography.titleMedium,
            )

            if (question.multi) {
                Text(
                    "Pick all that apply.",
                    style = MaterialTheme.typography.bodySmall,
                )
                // The list is turned into a set so that the chips and the filter below test
                // membership by value. A question with no key in the map gives an empty set.
                val selected = selectedAnswers[question.text].orEmpty().toSet()
                // Answers typed in earlier are shown next to the fixed options.
                val displayOptions = question.options + selected.filterNot { it in question.options } + "Other…"

                Components.multiSelectChips(
                    options = displayOptions,
                    selected = selected,
                    onToggle = { answer ->
                        if (answer == "Other…") {
                            // Other… only opens or closes the text field and is never sent as an
                            // answer itself.
                            otherSelected.value = !otherSelected.value
                        } else {
                            onAnswerChanged(question.text, answer, true)
                        }
                    },
                )

                if (otherSelected.value) {
                    // On done, the typed text is added as an answer, and then the field is cleared
                    // and closed, so the next Other… starts empty.
                    OtherAnswerField(
                        value = otherText.value,
                        onValueChange = { updated -> otherText.value = updated },
                        onDone = {
                            onAnswerChanged(question.text, otherText.value, true)
                            otherText.value = ""
                            otherSelected.value = false
                        },
                    )
                }

                Components.PrimaryButton(
                    "Continue",
                    enabled = !selectedAnswers[question.text].isNullOrEmpty(),
                    onClick = onContinue,
                )
            } else {
                val options = question.options + "Other…"
                // While Other… is open it is shown as chosen. Otherwise the highlight comes from
                // customAnswers, not from selectedAnswers.
                val selected = if (otherSelected.value) "Other…" else customAnswers[question.text]
                Components.optionChips(
                    options = options,
                    selected = selected,
                    onSelect = { answer ->
                        otherSelected.value = answer == "Other…"
                        if (answer != "Other…") onAnswerChanged(question.text, answer, false)
                    },
                )

                if (otherSelected.value) {
                    // Unlike the multi-answer field, done here keeps the typed text and leaves the
                    // field open.
                    OtherAnswerField(
                        value = otherText.value,
                        onValueChange = { updated -> otherText.value = updated },
                        onDone = { onAnswerChanged(question.text, otherText.value, false) },
                    )
                }
            }
        }
    }
}
