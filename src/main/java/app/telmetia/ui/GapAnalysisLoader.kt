/*
 * Builds one gap-analysis request from a GapUiState and the consent flag, calls the API, then
 * writes either the returned snapshot or an error message into the view model's mutable state.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.GapAnalyzeBody
import com.meltalia.telmetia.data.GapProfileBody

// Runs the gap analysis for the current inputs.
internal class GapAnalysisLoader(
    private val input: GapUiState,
    private val aiConsent: Boolean,
    private val stateHolder: GapAnalysisViewModel,
) {

    suspend operator fun invoke() {
        val mutableState = stateHolder.mutableState
        val snapshot = try {
            // The skills collection is copied into a list, so the request carries the skills as
            // they were at call time.
            ApiHolder.api.gapAnalyze(GapAnalyzeBody(
                targetId = input.targetId,
                aiConsent = aiConsent,
                profile = GapProfileBody(input.level, input.years, input.skills.toList(), input.hours, input.useResume, input.useLearning),
            ))
        } catch (error: Throwable) {
            // On failure the previous snap and answers stay in place; only the error is set, and
            // the return skips the success write.
            mutableState.value = mutableState.value.copy(error = stateHolder.errorMessage(error), notice = "")
            return
        }
        // A fresh read replaces any prior answers and clears the notice.
        mutableState.value = mutableState.value.copy(snap = snapshot, notice = "", answers = emptyMap())
    }
}
