package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The notes library: pages of notes filtered by track and search text, and the note open in the
 * reader (detail). uiState and state are the same flow.
 */
class NotesViewModel : ViewModel() {
    internal val uiState = MutableStateFlow(NotesUiState(null, null, "", false, null, null))
    internal val state: StateFlow<NotesUiState> = uiState

    /** Closes the open note. */
    fun reset() {
        uiState.value = uiState.value.copy(detail = null)
    }

    /** Loads the first page, or the next one when [forceSync]; does nothing while a load runs. */
    fun refresh(forceSync: Boolean) {
        val current = uiState.value
        if (current.loading) return
        uiState.value = current.copy(loading = true, error = null)
        // The loader gets the state read before loading was set.
        viewModelScope.launch { NotesLoader(current, forceSync, this@NotesViewModel)() }
    }

    /** Shows only the notes of [track] (null: every track) and reloads. */
    fun setTrack(track: String?) {
        uiState.value = uiState.value.copy(track = track)
        refresh(false)
    }

    /** Keeps the search text; [refresh] applies it. */
    fun setQuery(q: String) {
        uiState.value = uiState.value.copy(q = q)
    }

    /** Opens the note [slug] in the reader. */
    fun open(slug: String) {
        viewModelScope.launch { openNoteAction(slug, this@NotesViewModel) }
    }
}
