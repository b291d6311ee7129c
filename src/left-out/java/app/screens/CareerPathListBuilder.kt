package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.PathUiState
import com.meltalia.telmetia.data.CareerPathView

/**
 * Emits exactly one of three layouts: intake when there is no path, progress until done with a
 * result, otherwise the result.
 */
internal class CareerPathListBuilder(
    private val careerPath: CareerPathView?,
    private val expandedState: MutableState<PathUiState>,
    private val viewModel: CareerPathViewModel,
    private val showDetails: Boolean,
    private val onSelect: () -> Unit,
    private val onItemClick: (Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The busy row comes first and appears in every layout.
        if (expandedState.value.busy) {
            scope.item {
                CareerContentLambda1(careerPath)
            }
        }
        if (careerPath == null) {
            scope.item {
                ResumeStepContent(viewModel, expandedState)
            }
            scope.item {
                IntakeQuestionLambda(showDetails, viewModel, onSelect, expandedState)
            }
            return
        }
        val result = careerPath.result
        // A done status with a null result still gets the progress layout.
        if (careerPath.status != "done" || result == null) {
            scope.item {
                CareerPathContent(careerPath)
            }
            // Questions are keyed per career path so entries from different paths never collide.
            scope.items(careerPath.questions, key = { question -> "${careerPath.id}-${question.id}" }) { question ->
                ListItemContent(question, viewModel, expandedState)
            }
            scope.item {
                CareerContentLambda2(careerPath, viewModel, expandedState)
            }
            return
        }
        scope.item {
            PathResultContent(result)
        }
        // Recommendations have no key, so rows are tracked by position.
        scope.items(result.recommendations) { recommendation ->
            PathListItemContent(recommendation, onItemClick)
        }
        scope.item {
            PathResultFooter(result)
        }
        scope.item {
            ContentRenderer(viewModel)
        }
    }
}
