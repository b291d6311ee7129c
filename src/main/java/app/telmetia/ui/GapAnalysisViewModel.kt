package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltalia.telmetia.data.ApiErrorBody
import com.meltalia.telmetia.data.GapSnapshotDto
import com.meltalia.telmetia.data.GapTarget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/** Skill-gap analysis: targets, the profile form, the snapshot with its questions, and the actions on it. */
class GapAnalysisViewModel : ViewModel() {
    /**
     * Seventeen positional arguments whose order must follow GapUiState's constructor; a new field
     * means updating this list.
     */
    val state                         = MutableStateFlow(
        GapUiState(
            emptyList(),
            "",
            "jd",
            "",
            "",
            "",
            "",
            emptySet(),
            6,
            true,
            true,
            null,
            emptyMap(),
            emptyList(),
            "",
            null,
            null,
        ),
    )

    /**
     * Read-only view for observers; writes go through state or update.
     */
    val uiState: StateFlow<GapUiState> = state

    /** The same flow under the name the gap tasks and field updaters write through. */
    internal val mutableState get() = state

    /** The JSON codec for the backend's structured error body. */
    private val apiErrorJson = Json { ignoreUnknownKeys = true }

    /**
     * The message from the server's error body for an HTTP failure; otherwise, or if the body
     * cannot be read as that JSON, the exception's own text.
     */
    internal fun errorMessage(e: Throwable): String = (e as? HttpException)
        ?.response()?.errorBody()?.string()
        ?.let { body -> runCatching { apiErrorJson.decodeFromString(ApiErrorBody.serializer(), body) }.getOrNull() }
        ?.error?.message
        ?: e.message
        ?: "Something went wrong"

    fun clearMessage() {
        // Dismissing the message keeps the answers.
        update { it.copy(error = null) }
    }

    fun setBusy(b: String) {
        update { it.copy(busy = b) }
    }

    /** A job post being fetched counts as the running action "fetch". */
    fun setLoading(l: Boolean) = update { it.copy(busy = if (l) "fetch" else "") }

    /**
     * f receives the current value and its result replaces the state whole.
     */
    fun update(f: (GapUiState) -> GapUiState) {
        state.value = f(state.value)
    }

    /** Field setters of the target and profile cards; a pasted description is capped at 8000 characters. */
    fun setUrl(u: String) = update { it.copy(url = u.take(2048)) }

    fun setText(t: String) = update { it.copy(text = t.take(8000)) }

    fun setUseResume(b: Boolean) = update { it.copy(useResume = b) }

    /** "Count what I completed" is the profile's useLearning source. */
    fun setCountCompleted(b: Boolean) = update { it.copy(useLearning = b) }

    fun selectTarget(target: GapTarget) = update { it.copy(targetId = target.id) }

    /** Answering the same question again overwrites the earlier answer. */
    fun answer(id: String, option: String) = update { it.copy(answers = it.answers + (id to option)) }

    /** Opens an earlier comparison as it was saved; a re-check brings it up to date. */
    fun openSnapshot(snapshot: GapSnapshotDto) = update {
        it.copy(snap = snapshot, answers = emptyMap(), error = null, notice = "Saved comparison. Re-check it to see where you are now.")
    }

    /** Closes the snapshot ("Compare another", or back) and reloads the targets and the history. */
    fun reset() {
        update { it.copy(snap = null, answers = emptyMap(), error = null, notice = "") }
        viewModelScope.launch { loadGapTargets() }
    }

    /** Runs [block] as the action named [action]: busy while it runs, so no other action starts. */
    private fun runAction(action: String, block: suspend () -> Unit) {
        if (state.value.busy.isNotEmpty()) return
        update { it.copy(busy = action, error = null) }
        viewModelScope.launch {
            block()
            setBusy("")
        }
    }

    fun addTarget() = runAction("target") { AddGapTargetAction(state.value, this)() }

    fun removeTarget(target: GapTarget) {
        viewModelScope.launch { deleteGapTarget(this@GapAnalysisViewModel, target.id) }
    }

    fun refine() {
        val snap = state.value.snap ?: return
        runAction("refine") { refineGap(snap) }
    }

    fun recheck() {
        val snap = state.value.snap ?: return
        runAction("recheck") { recheckGap(snap) }
    }

    /** Builds the roadmap of the open snapshot, then hands the snapshot, now with its roadmapId, to [onOpen]. */
    fun buildRoadmap(onOpen: (GapSnapshotDto) -> Unit) {
        val snap = state.value.snap ?: return
        runAction("roadmap") {
            GapRoadmapLoader(snap, this) { id ->
                val built = snap.copy(roadmapId = id)
                update { it.copy(snap = built, roadmapId = id) }
                onOpen(built)
            }()
        }
    }
}
