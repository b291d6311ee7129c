/*
 * Sends the selection held in the view model's state as the checkpoint body, then records the
 * returned reward in ErrorState and stores the result in state, while a failure only sets the
 * error message.
 */
package app.telmetia.ui

import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.ErrorState
import com.meltalia.telmetia.data.CheckpointBody
import kotlinx.coroutines.launch

/**
 * Submit a section's quiz answers and apply the returned reward. When the
 * quiz is passed, the roadmap is reloaded.
 */
internal suspend fun submitSectionQuizAction(sectionId: Int, viewModel: CoachViewModel, slug: String) {
    runCatching {
        ApiHolder.api.submitSectionQuiz(
            slug, sectionId,
            CheckpointBody(viewModel.state.value.sel)
        )
    }
        .onSuccess { result ->
            ErrorState.update(result.reward)
            viewModel.state.value = viewModel.state.value.copy(result = result)
            if (result.passed) {
                // Skipped when roadmapId is null; the reload is launched in viewModelScope, so
                // this action returns without waiting for it.
                viewModel.roadmapId?.let { id ->
                    viewModel.viewModelScope.launch {
                        // A failed roadmap fetch leaves the previous roadmap in state and sets no
                        // error.
                        runCatching { ApiHolder.api.roadmap(id) }
                            .onSuccess { viewModel.state.value = viewModel.state.value.copy(roadmap = it) }
                    }
                }
            }
        }
        .onFailure { e ->
            viewModel.state.value = viewModel.state.value.copy(error = viewModel.errorMessage(e))
        }
}
