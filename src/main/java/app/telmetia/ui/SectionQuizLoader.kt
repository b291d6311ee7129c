/*
 * Fetches the quiz for one section and stores it in the CoachViewModel state. On failure only the
 * error field changes, so any earlier quiz and selections remain; no loading flag is touched on
 * either path.
 */
package app.telmetia.ui

import app.api.ApiHolder

// Loads a section quiz and seeds one unanswered choice (-1) per question.
internal class SectionQuizLoader(
    private val sectionId: String,
    private val sectionIndex: Int,
    private val viewModel: CoachViewModel,
) {
    suspend operator fun invoke() {
        runCatching { ApiHolder.api.sectionQuiz(sectionId, sectionIndex) }
            .onSuccess { data ->
                viewModel.state.value = viewModel.state.value.copy(
                    quiz = data,
                    sel = List(data.questions.size) { -1 },
                )
            }
            .onFailure { e ->
                viewModel.state.value = viewModel.state.value.copy(error = viewModel.errorMessage(e))
            }
    }
}
