package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.IntakeQuestion
import com.meltalia.telmetia.data.GoalBody
import com.meltalia.telmetia.data.IntakeResponse

class SubmitGoalCoroutine(
    private val goal: String,
    private val viewModel: RoadmapViewModel
) {
    suspend operator fun invoke() {
        // A failed call and an invalid intake both leave the phase at Goal.
        val currentPhase = BuildStage.Goal
        val stateFlow = viewModel.uiState
        runCatching {
            // The goal is trimmed and the language is read at call time.
            ApiHolder.api.intake(
                GoalBody(
                    goal = goal.trim()
                )
            )
        }.onSuccess { rawIntake ->
            val newIntake = withStudyQuestion(rawIntake)
            val currentState = stateFlow.value
            // Only a valid intake moves on to Questions. Either way, answers, picks and the
            // question index are reset for the new intake.
            val nextPhase = if (newIntake.valid) BuildStage.Questions else currentPhase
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
            stateFlow.value = currentStateVal.copy(phase = currentPhase, error = errorMsg)
        }
    }
}

/**
 * Adds the weekly study-hours question ("5 to 8 hours" recommended) after the first three
 * questions of a valid intake that lacks one; other intakes are returned unchanged.
 */
private fun withStudyQuestion(i: IntakeResponse): IntakeResponse {
    if (!i.valid || i.questions.any { it.id == "study" }) return i
    val study = IntakeQuestion(listOf("2 to 4 hours", "5 to 8 hours", "9 to 15 hours", "More than 15 hours"), listOf("5 to 8 hours"))
    return i.copy(questions = i.questions.take(3) + study)
}
