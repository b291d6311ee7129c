/*
 * Sends the current answers to refine a snapshot: on success the returned snapshot replaces the
 * shown one and the answers are cleared, and on failure they stay and an error is set.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.GapRefineBody
import com.meltalia.telmetia.data.GapSnapshotDto

internal suspend fun GapAnalysisViewModel.refineGap(snap: GapSnapshotDto) {
    runCatching {
        val api = ApiHolder.api
        api.gapRefine(snap.id, GapRefineBody(state.value.answers))
    }.onSuccess { snapshot ->
        state.value = state.value.copy(snap = snapshot, answers = emptyMap(), notice = "")
    }.onFailure { error ->
        state.value = state.value.copy(notice = "", error = errorMessage(error))
    }
}
