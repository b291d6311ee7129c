package app.screens

import app.api.ApiHolder
/**
 * Reports a problem with an exam question, by its id, and returns no result to the caller.
 */
class FlagQuestionCoroutine(private val questionId: String) {
    suspend fun run() {
        // Failures are ignored
        runCatching {
            ApiHolder.api.flagQuestion(questionId)
        }
    }
}
