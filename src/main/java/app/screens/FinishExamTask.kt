package app.screens

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.ErrorState
import com.meltalia.telmetia.data.ExamAttempt
import com.meltalia.telmetia.data.ExamResult
import com.meltalia.telmetia.data.FinishExamBody
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Submits the exam for grading via TelmetiaApi.finishExam. On success, hands the result to
 * [onResult] and passes it on to [ErrorState]; on failure, shows the mapped error message in
 * [err] and clears [loading].
 */
suspend fun finishExamTask(
	scope: CoroutineScope,
	attempt: ExamAttempt,
	answers: SnapshotStateMap<String, List<Int>>,
	onResult: (ExamResult) -> Unit,
	err: MutableState<String?>,
	loading: MutableState<Boolean?>
) {
	// runCatching also catches CancellationException; it is rethrown, so a cancelled request is
	// not reported through err.
	runCatching {
		// toMap copies the answers, so the request body holds them as they were at submit time.
		ApiHolder.api.finishExam(attempt.id, FinishExamBody(answers.toMap()))
	}.onSuccess { result ->
		onResult(result)
		// loading is left as it is on success; only a failure sets it to false.
		ErrorState.update(result.reward)
	}.onFailure { th ->
		if (th is CancellationException) throw th
		err.value = ErrorMapper.toApiException(th).message
		loading.value = false
	}
}

/**
 * Submits once (the Finish button, or the timer at 0): ignored while [loading] is true, otherwise
 * marks it and runs finishExamTask in [scope].
 */
fun submitExamAnswers(
	scope: CoroutineScope,
	err: MutableState<String?>,
	attempt: ExamAttempt,
	answers: SnapshotStateMap<String, List<Int>>,
	onResult: (ExamResult) -> Unit,
	loading: MutableState<Boolean?>
) {
	if (loading.value == true) return
	loading.value = true
	err.value = null
	scope.launch { finishExamTask(scope, attempt, answers, onResult, err, loading) }
}
