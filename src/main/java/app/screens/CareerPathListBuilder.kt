/*
 * Fills a lazy list for the career path screen and picks one of three layouts from careerPath.
 * With no path, it shows the vision question and a find-path button. With an unfinished path, it
 * shows the round card, the questions and a continue block. With a finished result, it shows the
 * gated summary, the recommendations, a comparison and a reset button.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.PathUi
import com.meltalia.telmetia.data.CareerPathView

internal class CareerPathListBuilder(
    private val careerPath: CareerPathView?,
    private val expandedState: State<PathUi>,
    private val viewModel: CareerPathViewModel,
    // Whether the user is signed in; onSelect asks a guest to sign in.
    private val showDetails: Boolean,
    private val onSelect: () -> Unit,
    // Gets the roadmap goal of the recommendation whose "Build my career roadmap" was tapped.
    private val onItemClick: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The loading item is added before the chosen layout, not in place of it.
        if (expandedState.value.busy) {
            scope.item {
                PathLoading(careerPath)
            }
        }
        if (careerPath == null) {
            scope.visionQuestionItem(viewModel, expandedState)
            scope.item {
                FindPathButton(viewModel, expandedState, showDetails, onSelect)
            }
            return
        }
        val result = careerPath.result
        // A done path whose result is null still gets the question layout.
        if (careerPath.status != "done" || result == null) {
            scope.item {
                PathRoundCard(careerPath)
            }
            // Questions are keyed per career path so entries from different paths never collide.
            scope.items(careerPath.questions, key = { question -> "${careerPath.id}-${question.id}" }) { question ->
                PathQuestionItem(question, viewModel, expandedState)
            }
            scope.item {
                PathContinueBlock(careerPath, viewModel, expandedState)
            }
            return
        }
        scope.item {
            PathResultContent(result).GatedItem()
        }
        // No key is given here, so recommendation items are tracked by position.
        scope.items(result.recommendations.size) { index ->
            PathListItemContent(result.recommendations, onItemClick, 0).invoke(this, index)
        }
        scope.item {
            PathResultContent(result).ComparisonItem()
        }
        scope.item {
            SecondaryButton("Start over", onClick = viewModel::reset)
        }
    }
}
