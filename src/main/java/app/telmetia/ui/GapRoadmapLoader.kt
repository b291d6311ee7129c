package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.GapSnapshotDto

// Generates the roadmap for the given snapshot, then passes the new roadmap's id to the callback.
internal class GapRoadmapLoader(
    private val snapshot: GapSnapshotDto,
    private val stateHolder: GapAnalysisViewModel,
    private val onRoadmapLoaded: (String) -> Unit
) {

    suspend operator fun invoke() {
        val mutableState = stateHolder.mutableState
        val roadmap = try {
            ApiHolder.api.gapRoadmap(snapshot.id)
        } catch (error: Throwable) {
            // On failure the callback never runs and the snapshot stays as it was.
            mutableState.value = mutableState.value.copy(error = stateHolder.errorMessage(error), notice = "")
            return
        }
        // The notice is cleared before the callback so it doesn't carry over.
        mutableState.value = mutableState.value.copy(notice = "")
        onRoadmapLoaded(roadmap.id)
    }
}
