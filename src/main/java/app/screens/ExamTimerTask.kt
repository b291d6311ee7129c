/*
 * Turns the shared countdown state into an automatic submit of the attempt once time runs out.
 */
package app.screens

import com.meltalia.telmetia.data.ExamAttempt
import com.meltalia.telmetia.data.ExamResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Suspend task: ticks the countdown once per second; when it reaches 0 it calls
 * submitExamAnswers.
 */
suspend fun examTimerTask(
    countdown: MutableState<Int>,
    countdownScope: CoroutineScope,
    error: MutableState<String?>,
    attempt: ExamAttempt,
    answers: SnapshotStateMap<String, List<Int>>,
    onResult: (ExamResult) -> Unit,
    loading: MutableState<Boolean?>
) {
    // A value already at 0 or below submits at once; cancelling this coroutine during delay ends
    // it with no submit.
    while (countdown.value > 0) {
        delay(1000)
        countdown.value = countdown.value - 1
    }
    // The call is ignored if loading is already true.
    submitExamAnswers(countdownScope, error, attempt, answers, onResult, loading)
}
