package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.LanguagePreference
import app.screens.withStudyQuestion
import com.meltalia.telmetia.data.GoalBody
import kotlinx.coroutines.CancellationException

suspend fun PreviewIntakeAction(goal: String, viewModel: IntakeViewModel) {
    val mutable = viewModel.mutableState
    // The goal is sent with whatever language preference is current at call time.
    runCatching {
        ApiHolder.api.previewIntake(
            GoalBody(
                goal     = goal,
                language = LanguagePreference.language.value,
            )
        )
    }.onSuccess { apiIntake ->
        val intake = withStudyQuestion(apiIntake)
        // On success, the step depends on intake validity. Any failure returns to the goal step
        // with an error message.
        mutable.value = if (intake.valid) {
            mutable.value.copy(step = PlanStage.Questions, intake = intake)
        } else {
            // Not a valid goal: stay on the goal step and keep the response as nextIntake.
            mutable.value.copy(step = PlanStage.Goal, notIt = intake)
        }
    }.onFailure { throwable ->
        // Going back cancels the request (IntakeViewModel.cancel); that is not an error.
        if (throwable is CancellationException) throw throwable
        mutable.value = mutable.value.copy(
            step  = PlanStage.Goal,
            error = ErrorMapper.getErrorMessage(throwable),
        )
    }
}
