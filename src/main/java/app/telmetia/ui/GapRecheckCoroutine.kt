/*
 * Asks the server to recheck one snapshot and shows the result; either way the notice is cleared,
 * and a failure sets the error.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.GapSnapshotDto

internal suspend fun GapAnalysisViewModel.recheckGap(snap: GapSnapshotDto) {
    runCatching {
        val api = ApiHolder.api
        api.gapRecheck(snap.id)
    }.onSuccess { snapshot ->
        state.value = state.value.copy(snap = snapshot, notice = "")
    }.onFailure { error ->
        state.value = state.value.copy(notice = "", error = errorMessage(error))
    }
}
