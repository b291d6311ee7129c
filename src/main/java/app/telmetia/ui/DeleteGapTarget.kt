package app.telmetia.ui

import app.api.ApiHolder

/** Deletes a saved gap target on the server, then drops it from the local state either way. */
suspend fun deleteGapTarget(vm: GapAnalysisViewModel, id: String) {
    runCatching { ApiHolder.api.deleteGapTarget(id) }
    // If the removed target was selected, the selection resets to empty.
    vm.update { it.copy(targets = it.targets.filterNot { g -> g.id == id }, targetId = if (it.targetId == id) "" else it.targetId) }
}
