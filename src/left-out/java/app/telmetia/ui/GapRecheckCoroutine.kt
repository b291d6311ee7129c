package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.GapSnapshotDto

internal suspend fun GapViewModel.recheckGap(snap: GapSnapshotDto) {
    runCatching {
        val api = ApiHolder.api
        api.gapRecheck(snap.snapshotId)
    }.onSuccess { snapshot ->
        _uiState.value = _uiState.value.copy(snapshot = snapshot, notice = "")
    }.onFailure { error ->
        _uiState.value = _uiState.value.copy(notice = "", error = errorMessage(error))
    }
}
