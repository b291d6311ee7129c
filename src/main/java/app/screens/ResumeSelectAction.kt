/*
 * Builds a no-argument callback from a ThemeViewModel and a run summary. On each invoke it reads
 * summary.id and launches deleteResumeRunCoroutine in the view model's viewModelScope, so the work
 * is cancelled when the view model is cleared rather than when the screen leaves.
 */
package app.screens

import androidx.lifecycle.viewModelScope
import app.telmetia.ui.ThemeViewModel
import app.telmetia.ui.deleteResumeRunCoroutine
import com.meltalia.telmetia.data.ResumeRunSummary
import kotlinx.coroutines.launch

/** Starts the view model's job for the run id of [summary]; both variants do the same. */
class ResumeSelectAction(
    private val viewModel: ThemeViewModel,
    private val summary: ResumeRunSummary,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                val runId = summary.id
                viewModel.viewModelScope.launch {
                    viewModel.deleteResumeRunCoroutine(runId)
                }
            }
            else -> {
                val runId = summary.id
                viewModel.viewModelScope.launch {
                    viewModel.deleteResumeRunCoroutine(runId)
                }
            }
        }
    }
}
