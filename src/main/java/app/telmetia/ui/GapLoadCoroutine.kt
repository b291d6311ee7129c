/*
 * Loads the targets and then the saved snapshots in two separate calls; a failure in either is
 * swallowed and leaves that part of the state as it was.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun GapAnalysisViewModel.loadGapTargets() {
    runCatching {
        val api = ApiHolder.api
        api.gapTargets()
    }.onSuccess { response ->
        val value = state.value
        val targets = response.targets
        // A target that is already chosen is kept; otherwise the first returned target's id is
        // used, or blank if no targets came back.
        state.value = value.copy(
            targets = targets,
            targetId = value.targetId.ifBlank { targets.firstOrNull()?.id.orEmpty() }
        )
    }
    runCatching {
        val api = ApiHolder.api
        api.gapList()
    }.onSuccess { response ->
        state.value = state.value.copy(snapshots = response.snapshots)
    }
}
