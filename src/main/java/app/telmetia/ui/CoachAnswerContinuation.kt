/*
 * Runs one coach request and writes its outcome back through the view model's updateEntry,
 * touching only the entry at the index it was built with. Both outcomes set busy to false on that
 * entry.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.CoachBody
import com.meltalia.telmetia.data.InterviewDto

/**
 * Sends an answer to the coach endpoint and stores the feedback, or the
 * mapped error, in the entry at [index].
 */
class CoachAnswerContinuation(
    private val dto: InterviewDto,
    private val answer: String,
    private val index: Int,
    private val viewModel: InterviewViewModel,
) {
    suspend operator fun invoke() {
        // runCatching catches any Throwable, including CancellationException, so a cancelled
        // request also lands in onFailure.
        val result = runCatching {
            val api = ApiHolder.api
            // The answer is sent trimmed, and the entry index doubles as the turn, e.g. the third
            // entry (index 2) sends turn 2.
            val body = CoachBody(question = answer.trim(), turn = index)
            api.coach(id = dto.id, coachBody = body)
        }

        // The reply is appended and any earlier error cleared; upgrade becomes true once
        // freeAsksLeft is zero or below.
        result.onSuccess { response ->
            this@CoachAnswerContinuation.viewModel.updateEntry(
                index,
                { entry -> entry.copy(busy = false, replies = entry.replies + response.reply, error = null, upgrade = response.freeAsksLeft <= 0) }
            )
        }

        result.onFailure { err ->
            val error = ErrorMapper.getErrorMessage(err)
            // On failure the existing replies stay untouched.
            this@CoachAnswerContinuation.viewModel.updateEntry(
                index,
                { entry -> entry.copy(busy = false, error = error) }
            )
        }
    }
}
