/*
 * Submits the chosen answers for one checkpoint of a roadmap and writes the outcome into the
 * roadmap view model's state. On success, the reward goes to ErrorState, the result is stored and
 * submitting is cleared; a passed checkpoint then also reloads the roadmap.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorState
import com.meltalia.telmetia.data.CheckpointBody
import com.meltalia.telmetia.data.RoadmapDto

internal suspend fun checkpointAction(roadmap: RoadmapDto, checkpointIndex: Int, state: LearnUiState, viewModel: RoadmapViewModel) {
    // The answers come from the state argument's selected list, not from the view model's current
    // state.
    val checkpoint = runCatching { ApiHolder.api.checkpoint(roadmap.id, checkpointIndex, CheckpointBody(state.selected)) }
    checkpoint.onSuccess { result ->
        ErrorState.update(result.reward)
            // The result is stored before the refresh, so it shows even if the reload fails.
            viewModel.uiState.value = viewModel.uiState.value.copy(checkpointResult = result, submitting = false)
            if (result.passed) {
                // Refresh the roadmap after a passed checkpoint; a failed refresh is ignored.
                val updatedRoadmap = runCatching { ApiHolder.api.roadmap(roadmap.id) }
                updatedRoadmap.onSuccess { roadmap ->
                        viewModel.uiState.value = viewModel.uiState.value.copy(roadmap = roadmap)
                }
            }
    }
    // Errors from the roadmap refresh never reach here; they stay inside updatedRoadmap.
    checkpoint.onFailure { error -> viewModel.uiState.value = viewModel.uiState.value.copy(submitting = false, error = viewModel.extractErrorMessage(error)) }
}
