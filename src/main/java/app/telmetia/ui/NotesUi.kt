package app.telmetia.ui

import com.meltalia.telmetia.data.NoteDetailDto
import com.meltalia.telmetia.data.NotesResponse

/**
 * q is raw search text. data stays null until the first page loads.
 */
internal data class NotesUiState(
    val data: NotesResponse?,
    val track: String?,
    val q: String,
    val loading: Boolean,
    val detail: NoteDetailDto?,
    val error: String?,
    /** Whether the track menu is open. */
    val expanded: Boolean = false,
)

/** Opens or closes the track menu; every other field of the state is kept. */
internal fun GoalViewModel.setExpanded(expanded: Boolean) {
    uiState.value = uiState.value.copy(expanded = expanded)
}
