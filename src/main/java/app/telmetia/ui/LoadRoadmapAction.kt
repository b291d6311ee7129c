package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun loadRoadmapAction(roadmapId: String, viewModel: RoadmapViewModel) {
    val result = runCatching { ApiHolder.api.roadmap(roadmapId) }
    result.onSuccess { roadmap ->
            viewModel.uiState.value = viewModel.uiState.value.copy(roadmap = roadmap)
            // Caps the index at the last module, e.g. currentIndex 5 with 3 modules loads 2.
            // A roadmap with no modules yet opens none.
            if (roadmap.modules.isNotEmpty()) viewModel.selectModule(roadmap.currentIndex.coerceIn(0, roadmap.modules.size - 1))
    }
    result.onFailure { error -> viewModel.uiState.value = viewModel.uiState.value.copy(error = viewModel.extractErrorMessage(error)) }
}
