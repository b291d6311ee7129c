package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.GapRefineBody
import com.meltalia.telmetia.data.GapSnapshotDto

internal suspend fun GapViewModel.refineGap(snap: GapSnapshotDto) {
    runCatching {
        val api = ApiHolder.api
        api.gapRefine(snap.snapshotId, GapRefineBody(_uiState.value.answers))
    }.onSuccess { snapshot ->
        _uiState.value = _uiState.value.copy(snapshot = snapshot, answers = emptyMap(), notice = "")
    }.onFailure { error ->
        _uiState.value = _uiState.value.copy(notice = "", error = errorMessage(error))
    }
}
