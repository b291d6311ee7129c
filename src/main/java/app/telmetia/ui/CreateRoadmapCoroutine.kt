/*
 * Creates a roadmap from a title, description and topic map through the shared API, then writes
 * the outcome into the view model's state flow. Both outcomes return to the Goal stage and clear
 * building; only success stores the new roadmap id and asks the view model to refresh.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.CreateRoadmapBody

class CreateRoadmapCoroutine(
    private val title: String,
    private val description: String,
    private val topics: Map<String, String>,
    private val viewModel: RoadmapViewModel
) {
    suspend operator fun invoke() {
        val goalPhase = BuildStage.Goal
        val flow = viewModel.uiState
        // On failure the title is put back into goal, so the entered text is not lost, and the
        // mapped message goes into error.
        runCatching {
            ApiHolder.api.createRoadmap(CreateRoadmapBody(title, description, topics))
        }.onSuccess { roadmap ->
            flow.value = flow.value.copy(
                goal = "",
                phase = goalPhase,
                intake = null,
                building = false,
                roadmapId = roadmap.id
            )
            viewModel.refreshRoadmap()
        }.onFailure { throwable ->
            flow.value = flow.value.copy(
                goal = title,
                phase = goalPhase,
                building = false,
                error = ErrorMapper.getErrorMessage(throwable)
            )
        }
    }
}
