/*
 * Reads a chosen resume file off the main thread. When bytes come back, they replace the file in
 * the gap view model's draft and any error is cleared. A null read shows an error saying the file
 * is too big or could not be opened.
 */
package app.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.telmetia.ui.GapViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun importResumeFile(context: Context, uri: Uri, viewModel: GapViewModel, errorState: MutableState<String?>) {
    val bytes = withContext(Dispatchers.IO) { context.readResumeFile(uri) }
    if (bytes == null) errorState.value = "That file is too big (4 MB max) or could not be opened."
    else {
        val uiState = viewModel.uiState
        val prev = uiState.value
        val draft = prev.draft
        val newDraft = draft.copy(file = bytes)
        uiState.value = prev.copy(draft = newDraft)
        errorState.value = null
    }
}
