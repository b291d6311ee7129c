/*
 * Sends a resume, target role and job description, with the session's AI consent flag, to the
 * resume improvement endpoint and writes the outcome into the view model's ResumeUi state. Success
 * clears busy and error and stores the improved result.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.SessionTokenProvider
import com.meltalia.telmetia.data.ResumeBody

class ResumeImproveCoroutine(
    private val viewModel: QuizViewModel,
    private val resumeText: String,
    private val targetRole: String,
    private val jobDescription: String
) {
    suspend operator fun invoke() {
        val stateFlow = viewModel.uiState
        runCatching {
            val api = ApiHolder.api
            val resumeBody = ResumeBody(
                resume = resumeText,
                role = targetRole,
                jd = jobDescription,
                aiConsent = SessionTokenProvider.aiConsent()
            )
            api.resumeImprove(resumeBody)
        }.onSuccess { result ->
            stateFlow.value = stateFlow.value.copy(busy = null, improved = result, error = null)
        }.onFailure { e ->
            val errMsg = ErrorMapper.getErrorMessage(e)
            // Failure builds a fresh ResumeUi holding only the error, so every other field takes
            // its default rather than being copied as on success.
            stateFlow.value = ResumeUi(error = errMsg)
        }
    }
}
