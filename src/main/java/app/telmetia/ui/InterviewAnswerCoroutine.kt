/*
 * Submits trimmed answer text for an interview. On success it hands the returned reward to
 * ErrorState and stores the updated interview; on failure it stores ErrorMapper's message. Both
 * paths clear busy.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.ErrorState
import com.meltalia.telmetia.data.AnswerBody
import com.meltalia.telmetia.data.InterviewDto

internal suspend fun InterviewViewModel.answer(interview: InterviewDto, text: String) {
    val apiResult = runCatching { ApiHolder.api.answer(interview.id, AnswerBody(text.trim())) }
    apiResult.onSuccess { updated ->
        ErrorState.update(updated.reward)
        _state.value = _state.value.copy(busy = false, interview = updated)
    }

    apiResult.onFailure { err ->
        _state.value = _state.value.copy(busy = false, error = ErrorMapper.getErrorMessage(err))
    }
}
