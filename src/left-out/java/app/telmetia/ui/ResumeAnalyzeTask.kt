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
    // On failure, scores and error stay as they were.
    runCatching {
        val body = ResumeBody(
            resumeText = resumeText,
            jobTitle = jobTitle,
            jobDescription = jobDescription,
            token = SessionTokenProvider.currentToken(),
            persist = true,
        )
        ApiHolder.api.resumeAnalyze(body).scores
    }.onSuccess { scores ->
        uiState.value = uiState.value.copy(scores = scores, error = null)
    }
}
