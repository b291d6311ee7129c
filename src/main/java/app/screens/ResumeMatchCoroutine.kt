/*
 * Starts or stops the resume analysis based on the current text in three state holders. If
 * canAnalyze is true and the resume's meaningfulLength reaches 80, any running job is replaced
 * with a new analyzeResume call. A shorter resume cancels the job and clears the error. If
 * canAnalyze is false but the resume is long enough, nothing changes.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.QuizViewModel
import app.telmetia.ui.analyzeResume
import app.text.meaningfulLength
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResumeMatchCoroutine(
    private val canAnalyze: Boolean,
    private val vm: QuizViewModel,
    private val resumeState: MutableState<String>,
    private val jdState: MutableState<String>,
    private val targetRoleState: MutableState<String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        val resume = resumeState.value
        val jd = jdState.value
        val role = targetRoleState.value

        val minScore = 80

        // For example, meaningfulLength 79 takes the else branch, while 80 is analyzed when
        // canAnalyze is true.
        if (canAnalyze && meaningfulLength(resume) >= minScore) {

            // Cancelling before relaunching means loadJob only ever refers to the latest request.
            vm.loadJob?.cancel()

            vm.loadJob = vm.viewModelScope.launch {
                vm.analyzeResume(resume, role, jd)
            }

        } else if (meaningfulLength(resume) < minScore) {

            vm.loadJob?.cancel()

            vm.uiState.value = vm.uiState.value.copy(error = null)
        }
    }

}
