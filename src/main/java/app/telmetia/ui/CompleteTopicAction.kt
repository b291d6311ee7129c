/*
 * Marks a topic complete, passes the reward to ErrorState, starts a roadmap reload, and then moves
 * the coach view model either to the next topic or back to the module. A failed request sets only
 * the error text.
 */
package app.telmetia.ui

import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.ErrorState
import kotlinx.coroutines.launch

internal suspend fun completeTopicAction(topicId: String, moduleIndex: Int, topicIndex: Int, viewModel: CoachViewModel, autoAdvance: Boolean) {
    val result = runCatching { ApiHolder.api.completeTopic(topicId, moduleIndex, topicIndex) }
    result.onSuccess { completion ->
            ErrorState.update(completion.reward)
            // The reload runs as a separate coroutine in viewModelScope, so the step below does
            // not wait for it. If roadmapId is null, nothing is reloaded.
            viewModel.roadmapId?.let { roadmapId -> viewModel.viewModelScope.launch { refreshRoadmapAction(viewModel, roadmapId) } }
            if (autoAdvance) {
                // The next topic is the following index in the same module; for example,
                // completing topic 2 loads topic 3.
                viewModel.loadTopic(moduleIndex, topicIndex + 1)
            } else {
                viewModel.setSelected(moduleIndex)
            }
    }
    // Navigation and the rest of the state stay as they were.
    result.onFailure { error -> viewModel.state.value = viewModel.state.value.copy(error = viewModel.errorMessage(error)) }
}

/** Reloads the roadmap after a change, so progress and topic ticks show; a failed reload keeps the old one. */
internal suspend fun refreshRoadmapAction(viewModel: CoachViewModel, roadmapId: String) {
    runCatching { ApiHolder.api.roadmap(roadmapId) }.onSuccess { viewModel.updateState { s -> s.copy(roadmap = it) } }
}
