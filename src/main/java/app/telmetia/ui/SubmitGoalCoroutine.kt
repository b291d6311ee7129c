/*
 * Sends the trimmed goal to the intake endpoint, adds a study question to the reply through
 * withStudyQuestion and stores it in the view model's state. A valid intake moves to Questions; an
 * invalid one stays on Goal but is still stored.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.screens.withStudyQuestion
import com.meltalia.telmetia.data.GoalBody

class SubmitGoalCoroutine(
    private val goal: String,
    private val viewModel: RoadmapViewModel
) {
    suspend operator fun invoke() {
        val currentPhase = BuildStage.Goal
        val stateFlow = viewModel.uiState
        runCatching {
            ApiHolder.api.intake(
                GoalBody(
                    goal = goal.trim()
                )
            )
        }.onSuccess { rawIntake ->
            val newIntake = withStudyQuestion(rawIntake)
            val currentState = stateFlow.value
            val nextPhase = if (newIntake.valid) BuildStage.Questions else currentPhase
            // Answers, picks and the question index are reset so that a new intake never starts
            // with replies from an earlier one.
            stateFlow.value = currentState.copy(
                phase = nextPhase,
                intake = newIntake,
                answers = emptyMap(),
                questionIndex = 0,
                picked = emptyMap()
            )
        }.onFailure { throwable ->
            val currentStateVal = stateFlow.value
            val errorMsg = viewModel.extractErrorMessage(throwable)
            // Failure returns to Goal with the mapped error and leaves the stored intake and
            // answers unchanged.
            stateFlow.value = currentStateVal.copy(phase = currentPhase, error = errorMsg)
        }
    }
}
