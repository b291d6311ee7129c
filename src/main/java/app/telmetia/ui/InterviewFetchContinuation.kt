package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper

/**
 * Loads one interview into the state and clears the coach feedback;
 * on failure stores the error message.
 */
class InterviewFetchContinuation(
    private val interviewId: String,
    private val viewModel: InterviewViewModel,
) {
    suspend operator fun invoke() {
        // Both outcomes clear busy. Success empties the coach map so feedback from a previously
        // shown interview is not kept; failure leaves the current interview in place.
        runCatching { ApiHolder.api.interview(interviewId) }
            .onSuccess { iv ->
                viewModel.state.value = viewModel.state.value.copy(
                    busy = false,
                    interview = iv,
                    coach = emptyMap(),
                )
            }
            .onFailure { e ->
                viewModel.state.value = viewModel.state.value.copy(
                    busy = false,
                    error = ErrorMapper.getErrorMessage(e),
                )
            }
    }
}
