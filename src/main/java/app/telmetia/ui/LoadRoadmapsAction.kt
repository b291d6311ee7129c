/*
 * Fetches the list of roadmaps into the roadmap view model's state. A failed request leaves an
 * empty list and sets no error.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun loadRoadmapsAction(viewModel: RoadmapViewModel) {
    val result = runCatching { ApiHolder.api.roadmaps().roadmaps }
    result.onSuccess { list ->
            viewModel.uiState.value = viewModel.uiState.value.copy(roadmaps = list)
    }
    result.onFailure { viewModel.uiState.value = viewModel.uiState.value.copy(roadmaps = emptyList()) }
}
