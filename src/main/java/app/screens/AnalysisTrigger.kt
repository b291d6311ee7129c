/*
 * Wraps the gap analysis screen's actions: kind 0 dismisses the current message, and any other
 * kind starts an analysis.
 */
package app.screens

import androidx.lifecycle.viewModelScope
import app.api.SessionTokenProvider
import app.telmetia.ui.GapAnalysisLoader
import app.telmetia.ui.GapAnalysisViewModel
import app.telmetia.ui.loadGapTargets
import kotlinx.coroutines.launch

internal class AnalysisTrigger(
    private val viewModel: GapAnalysisViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.clearMessage()
            else -> {
                // The token check is read once before launching and handed to the loader.
                val token = SessionTokenProvider.hasToken()
                val model = viewModel
                val current = model.state.value
                // Only start an analysis once a target is set.
                if (!current.targetId.isBlank()) {
                    // Busy is set synchronously so the screen shows it before the coroutine runs,
                    // while the loader gets the snapshot read before this change.
                    model.state.value = model.state.value.copy(busy = "analyze", error = null)
                    model.viewModelScope.launch {
                        GapAnalysisLoader(current, token, model)()
                        // Idle again, and the new snapshot joins the history.
                        model.setBusy("")
                        model.loadGapTargets()
                    }
                }
            }
        }
    }
}
