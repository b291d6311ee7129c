package app.telmetia.ui

import app.api.ApiHolder

/** Open a note's full text; a failed load shows an error message instead. */
internal suspend fun openNoteAction(noteSlug: String, viewModel: GoalViewModel) {
    runCatching { ApiHolder.api.note(noteSlug) }
        .onSuccess { dto ->
            viewModel.uiState.value = viewModel.uiState.value.copy(detail = dto)
        }
        .onFailure {
            // Only the error field changes, so any note already open stays in detail.
            viewModel.uiState.value = viewModel.uiState.value.copy(error = "Couldn’t open that note.")
        }
}
