package app.screens

import app.telmetia.ui.LearnUiState
import app.telmetia.ui.RoadmapViewModel
import androidx.compose.runtime.MutableState

/** Copies a pending text into [text] once, then clears it from the view model state. */
private suspend fun PendingTextApplier(
    state: MutableState<LearnUiState>,
    viewModel: RoadmapViewModel,
    text: MutableState<String>,
) {
    val pending = state.value.pendingText
    if (pending != null) {
        text.value = pending
        // Clearing pendingText after copying it keeps the same text from being applied again on a
        // later run.
        viewModel.uiState.value = viewModel.uiState.value.copy(pendingText = null)
    }
}
