package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.IntakeResponse
import com.meltalia.telmetia.data.PlanOutline
import com.meltalia.telmetia.data.PreviewOutlineBody
import kotlinx.coroutines.CancellationException

suspend fun PreviewOutlineAction(
    intake:     IntakeResponse,
    guestState: GuestUiState,
    viewModel:  IntakeViewModel,
) {
    // Success moves on to the outline step. Failure returns to the questions step with an error
    // message.
    val mutable = viewModel.mutableState
    runCatching {
        // The normalized goal is sent, not the raw text, together with the guest's current
        // answers.
        ApiHolder.api.previewOutline(
            PreviewOutlineBody(
                goal    = intake.normalizedGoal,
                domain  = intake.domain,
                answers = guestState.answers,
            )
        )
    }.onSuccess { apiOutline: PlanOutline ->
        mutable.value = mutable.value.copy(
            step    = PlanStage.Outline,
            outline = apiOutline,
            limited = false,
        )
    }.onFailure { throwable: Throwable ->
        // Going back cancels the request (IntakeViewModel.cancel); that is not an error.
        if (throwable is CancellationException) throw throwable
        // Mapped once: an error body can be read only once.
        val failure = ErrorMapper.toApiException(throwable)
        mutable.value = mutable.value.copy(
            step  = PlanStage.Questions,
            error = failure.message,
            // The server refuses with "quota_exceeded" once the free previews are used up.
            limited = failure.code == "quota_exceeded",
        )
    }
}
