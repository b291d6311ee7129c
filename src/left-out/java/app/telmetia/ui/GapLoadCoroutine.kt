package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun GapViewModel.loadGapTargets() {
    runCatching {
        val api = ApiHolder.api
        api.gapTargets()
    }.onSuccess { response ->
        val value = _uiState.value
        val targets = response.targets
        // Keeps a target the user already chose, otherwise takes the first target, or an empty id
        // when the list is empty.
        _uiState.value = value.copy(
            targets = targets,
            targetId = value.targetId.ifBlank { targets.firstOrNull()?.id.orEmpty() }
        )
    }
    // Runs whether or not the targets request succeeded; a failure in either request is dropped
    // without touching the state.
    runCatching {
        val api = ApiHolder.api
        api.gapList()
    }.onSuccess { response ->
        _uiState.value = _uiState.value.copy(snapshots = response.snapshots)
    }
}
