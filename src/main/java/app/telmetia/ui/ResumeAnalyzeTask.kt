package app.telmetia.ui

import app.api.ApiHolder
import app.api.SessionTokenProvider
import com.meltalia.telmetia.data.ResumeBody
import kotlinx.coroutines.delay

/** Analyzes `resumeText` against the job title and description; on success sets `uiState.scores`. */
suspend fun QuizViewModel.analyzeResume(
    resumeText: String,
    jobTitle: String,
    jobDescription: String,
) {
    // Waits 900 ms before the request, which also delays the caller.
    delay(900L)
    // On failure the scores stay as they were and the error is shown.
    runCatching {
        val body = ResumeBody(
            resume = resumeText,
            role = jobTitle,
            jd = jobDescription,
            aiConsent = SessionTokenProvider.aiConsent(),
        )
        ApiHolder.api.resumeAnalyze(body).scores
    }.onSuccess { scores ->
        uiState.value = uiState.value.copy(busy = null, scores = scores, error = null)
    }.onFailure { e ->
        // A cancelled run (a newer one replaced it) ends quietly; a refusal is shown.
        if (e is kotlinx.coroutines.CancellationException) throw e
        uiState.value = uiState.value.copy(busy = null, error = app.api.ErrorMapper.getErrorMessage(e))
    }
}
