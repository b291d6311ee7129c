/*
 * Loads one page of up to 18 notes for the snapshot's track and search text, then writes the
 * result into the view model's state. The new page is either appended to the notes in the snapshot
 * or replaces them. On failure the notes stay as they were and an error message is set; both
 * outcomes end loading.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.NotesResponse

// Fetches notes index from the API and updates state (append or replace).
internal class NotesLoader(
    private val current: NotesUiState,
    private val append: Boolean,
    private val viewModel: GoalViewModel,
) {
    suspend operator fun invoke() {
        runCatching {
            // A blank query is sent as null. When appending, the offset is the number of notes
            // already loaded, so 36 loaded notes gives offset 36.
            ApiHolder.api.notes(
                track = current.track,
                query = current.q.trim().ifEmpty { null },
                limit = 18,
                offset = if (append) current.data?.notes?.size ?: 0 else 0,
            )
        }
            .onSuccess { data ->
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    data = if (append && current.data != null)
                        NotesResponse(data.total, data.tracks, current.data.notes + data.notes)
                    else data,
                    loading = false,
                )
            }
            .onFailure {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    error = "Couldn’t load notes. Check your connection.",
                    loading = false,
                )
            }
    }
}
