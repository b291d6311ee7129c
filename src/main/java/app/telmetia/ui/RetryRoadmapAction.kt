package app.telmetia.ui

import app.api.ApiHolder

/** Retry building the roadmap, then reload it; a failed retry is ignored. */
internal suspend fun retryRoadmapAction(viewModel: CoachViewModel, roadmapId: String) {
    runCatching { ApiHolder.api.retryRoadmap(roadmapId) }
    // Runs whether or not the retry succeeded, so the roadmap shown is reloaded.
    viewModel.loadRoadmap(roadmapId)
}
