/*
 * Creates a roadmap from the intake's normalized goal and domain plus the answers held in the
 * given LearnUiState, then updates the view model's state. Success clears the goal and intake,
 * returns to Goal, refreshes and passes the new id to onCreated.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.CreateRoadmapBody
import com.meltalia.telmetia.data.IntakeResponse

class IntakeRoadmapCoroutine(
    private val intake: IntakeResponse,
    private val uiState: LearnUiState,
    private val viewModel: RoadmapViewModel,
    private val onCreated: (String) -> Any?
) {
    suspend operator fun invoke() {
        val state = viewModel.uiState
        runCatching {
            ApiHolder.api.createRoadmap(
                CreateRoadmapBody(intake.normalizedGoal, intake.domain, uiState.answers)
            )
        }.onSuccess { roadmap ->
            state.value = state.value.copy(goal = "", phase = BuildStage.Goal, intake = null, building = false)
            viewModel.refreshRoadmap()
            onCreated(roadmap.id)
        }.onFailure { throwable ->
            state.value = state.value.copy(phase = BuildStage.Questions, error = viewModel.extractErrorMessage(throwable), building = false)
        }
    }
}
