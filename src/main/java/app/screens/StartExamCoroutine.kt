package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ExamAttempt
import com.meltalia.telmetia.data.StartExamBody

/**
 * Coroutine: call API startExam, store the new attempt and clear the previous slot, or record the error;
 * loading ends either way.
 */
suspend fun <T> startExam(
    cert: String,
    mode: String,
    domain: String?,
    attemptState: MutableState<ExamAttempt?>,
    attemptSlot: MutableState<T?>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>
) {
    val result = runCatching {
        ApiHolder.api.startExam(
            StartExamBody(cert, mode, domain)
        )
    }
    result.onSuccess {
        attemptState.value = it
        // A new attempt clears attemptSlot, while on failure both attemptState and attemptSlot
        // keep their values.
        attemptSlot.value = null
    }
    result.onFailure { errorState.value = ErrorMapper.toApiException(it).message }
    // This runs after either outcome, so loading ends on success and on failure.
    loadingState.value = false
}
