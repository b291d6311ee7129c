package app.telmetia.ui

import app.api.ApiHolder

/** Build a section, then reload the roadmap; a failed build is ignored. */
internal suspend fun buildSectionAction(sectionId: Int, viewModel: CoachViewModel, slug: String) {
    runCatching { ApiHolder.api.buildSection(slug, sectionId) }
    // Runs even after a failed build, so the roadmap shown is reloaded.
    viewModel.loadRoadmap(slug)
}
