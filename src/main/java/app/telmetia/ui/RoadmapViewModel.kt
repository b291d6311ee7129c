/*
 * Holds the learning screen's LearnUiState in one MutableStateFlow and exposes it read-only as
 * stateFlow; changes made inside the class go through applyUpdate, which stores a transformed
 * copy. Public actions first set flags such as phase, loadingGoal or loadingModule synchronously,
 * then launch network work in viewModelScope, often through helpers such as SubmitGoalCoroutine
 * that are given this view model. The flow runs from goal entry through intake questions to
 * roadmap creation, then to opening a roadmap, its modules, checkpoint and mentor chat. Errors are
 * turned into text by extractErrorMessage and kept in the error field.
 */
package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import com.meltalia.telmetia.data.ApiErrorBody
import com.meltalia.telmetia.data.ChatMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class RoadmapViewModel : ViewModel() {
    /**
     * It is internal and mutable so package helpers such as RoadmapPoller can write to it
     * directly; screens read stateFlow.
     */
    internal val uiState = MutableStateFlow(LearnUiState())
    val stateFlow: StateFlow<LearnUiState> = uiState
    /**
     * Lets an error body carry fields that ApiErrorBody does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // Prefers the server's message from an HTTP error body, then the exception's own message.
    internal fun extractErrorMessage(e: Throwable): String {
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            if (errorBody != null) {
                // An unparsable body, or one without error.message, falls through to the
                // exception's own message.
                val msg = runCatching {
                    json.decodeFromString(ApiErrorBody.serializer(), errorBody).error?.message
                }.getOrNull()
                if (msg != null) return msg
            }
        }
        return e.message ?: "Something went wrong"
    }

    fun setInputText(g: String) {
        applyUpdate {
            // Typing only edits the goal, capped at 200 characters; phase and intake are left
            // alone.
            it.copy(goal = g.take(200))
        }
    }

    fun setGoal(goal: String?) {
        val s = uiState.value
        // A null goal keeps the current phase, intake and goal. A non-null goal clears intake,
        // enters Checking, sets loadingGoal, and then selectTrack loads roadmaps for it.
        val nextPhase = when {
            goal == null -> s.phase
            else -> BuildStage.Checking
        }
        val nextIntake = if (goal == null) s.intake else null
        applyUpdate { it.copy(goal = goal ?: it.goal, intake = nextIntake, phase = nextPhase, loadingGoal = goal != null, error = null) }
        if (goal != null) {
            selectTrack(goal)
        }
    }

    fun selectTrack(g: String) {
        // loadRoadmaps later moves Checking back to Goal on success; on failure it forces Goal.
        applyUpdate { it.copy(phase = BuildStage.Checking, intake = null, goal = g, error = null) }
        viewModelScope.launch {
            loadRoadmaps(g)
        }
    }

    fun cancelCheck() {
        // Only a check in progress falls back to Goal. No launched job is cancelled here, so a
        // load that is already running still writes its result when it ends.
        applyUpdate { it.copy(loadingGoal = false, phase = if (it.phase == BuildStage.Checking) BuildStage.Goal else it.phase) }
    }

    fun reset() {
        applyUpdate { it.copy(roadmap = null, position = null, module = null, wizardOpen = false, error = null) }
        // refreshRoadmap passes null, so loadRoadmaps chooses by the goal already held in state.
        refreshRoadmap()
    }

    fun refreshRoadmap() {
        viewModelScope.launch {
            loadRoadmaps(null)
        }
    }

    /**
     * Fetches the roadmap list and opens one entry from it: the entry whose goal equals the given
     * goal, or the stored goal when null, or else the first entry. The matching is exact string
     * equality.
     */
    private suspend fun loadRoadmaps(goal: String?) {
        val resolved = goal ?: uiState.value.goal
        try {
            val available = ApiHolder.api.roadmaps().roadmaps
            if (available.isEmpty()) {
                // No roadmap yet: the goal stays in the form, ready to continue with.
                applyUpdate { it.copy(loadingGoal = false, phase = if (it.phase == BuildStage.Checking) BuildStage.Goal else it.phase, roadmap = null, roadmaps = emptyList(), position = null) }
            } else {
                // Example: goal "Data analyst" with roadmaps [A "Designer", B "Data analyst"]
                // selects B; a blank goal or a goal with no match selects A.
                val selected = resolved.takeIf { it.isNotBlank() && available.any { r -> r.goal == it } }?.let { targetGoal -> available.first { it.goal == targetGoal } }
                    ?: available.first()
                // A failed detail fetch is swallowed. In that case roadmap and position stay null
                // and wizardOpen is set, while the list is still stored.
                val roadmap = runCatching { ApiHolder.api.roadmap(selected.id) }.getOrNull()
                val startPosition = roadmap?.let { positionAfterCompletedLessons(it, emptyList()) }
                applyUpdate {
                    it.copy(
                        loadingGoal = false,
                        phase = if (it.phase == BuildStage.Checking) BuildStage.Goal else it.phase,
                        goal = selected.goal,
                        roadmap = roadmap,
                        roadmaps = available,
                        position = startPosition,
                        module = null,
                        loadingModule = false,
                        messages = emptyList(),
                        selected = emptyList(),
                            checkpointResult = null,
                            chips = LearnUiState.defaultChips,
                            wizardOpen = roadmap == null,
                            error = null,
                    )
                }
            }
        } catch (e: Throwable) {
            // Only the list call can land here; unlike the success path, this forces Goal from any
            // phase.
            applyUpdate { it.copy(loadingGoal = false, phase = BuildStage.Goal, error = extractErrorMessage(e)) }
        }
    }

    /** Whether the user is signed in; roadmaps belong to an account. */
    private var signedIn = false

    /** Keeps the sign-in state; signing in loads the roadmap list, signing out clears it. */
    fun setSignedIn(value: Boolean) {
        // The field is kept for retry, which passes it on to openRoadmap.
        signedIn = value
        // Signing out drops the list, the open roadmap, the detail view and the chat, but keeps
        // goal and intake.
        if (value) viewModelScope.launch { loadRoadmapsAction(this@RoadmapViewModel) }
        else applyUpdate { it.copy(roadmaps = null, roadmap = null, detailOpen = false, module = null, messages = emptyList()) }
    }

    /** Checks the goal typed in the form (at least 3 letters), then asks the intake questions. */
    fun continueFromGoal() {
        val goal = uiState.value.goal.trim()
        // Only letters count: "a1b2" has 2 and is rejected, while "QA tester" has 8.
        if (goal.count { it.isLetter() } < 3) {
            applyUpdate { it.copy(error = "Tell us what you want to become first.") }
            return
        }
        applyUpdate { it.copy(phase = BuildStage.Checking, loadingGoal = true, error = null) }
        viewModelScope.launch {
            SubmitGoalCoroutine(goal, this@RoadmapViewModel)()
            // loadingGoal is cleared once SubmitGoalCoroutine's invoke returns.
            applyUpdate { it.copy(loadingGoal = false) }
        }
    }

    /** Keeps the option picked for intake question [id]; a multi-choice question toggles it. */
    fun answer(id: String, option: String, multi: Boolean) {
        applyUpdate {
            val cur = it.picked[id].orEmpty()
            // Example: multi with [A, B] and option B gives [A], and option C gives [A, B, C];
            // single choice replaces with [option]. answers keeps the same picks joined, such as
            // "A, C".
            val next = if (!multi) listOf(option) else if (option in cur) cur - option else cur + option
            it.copy(picked = it.picked + (id to next), answers = it.answers + (id to next.joinToString(", ")))
        }
    }

    /** Moves to the next intake question; after the last one the roadmap is created. */
    fun continueToRoadmap() {
        val s = uiState.value
        val questions = s.intake?.questions.orEmpty()
        // With 3 questions, indexes 0 and 1 advance while index 2 creates. With no intake the list
        // is empty, so createRoadmap is called and returns at once.
        if (s.questionIndex < questions.size - 1) applyUpdate { it.copy(questionIndex = it.questionIndex + 1) }
        else createRoadmap()
    }

    /**
     * Creates the roadmap from the intake answers; a question left unanswered takes its
     * recommended options. While it runs the phase is Building; the new roadmap opens when done.
     */
    fun createRoadmap() {
        val intake = uiState.value.intake ?: return
        // Unanswered questions take their recommended options joined with ", ", so ["Python",
        // "SQL"] gives "Python, SQL". Answers for ids that are not in the intake are dropped.
        val answers = intake.questions.associate { q -> q.id to (uiState.value.answers[q.id] ?: q.recommended.joinToString(", ")) }
        applyUpdate { it.copy(phase = BuildStage.Building, building = true, answers = answers, error = null) }
        viewModelScope.launch {
            // The state snapshot is read after the Building update above. The callback stores the
            // new id as roadmapId and pendingOpen and ends building.
            IntakeRoadmapCoroutine(intake, uiState.value, this@RoadmapViewModel) { id ->
                applyUpdate { it.copy(roadmapId = id, pendingOpen = id, building = false) }
            }()
            // Clears building even when the callback did not run.
            applyUpdate { it.copy(building = false) }
        }
    }

    /** Opens the saved roadmap [id] on its current module; guests have no saved roadmaps. */
    fun openRoadmap(id: String, signedIn: Boolean) {
        // Checks the signedIn argument, which shadows the field; retry passes the field.
        if (!signedIn) return
        // Shows the list entry for id at once, or null if there is none, while loadRoadmapAction
        // fetches the roadmap.
        applyUpdate { s ->
            s.copy(detailOpen = true, roadmapId = id, roadmap = s.roadmaps?.firstOrNull { it.id == id }, position = null, module = null,
                messages = emptyList(), checkpointResult = null, pendingOpen = null, error = null)
        }
        viewModelScope.launch { loadRoadmapAction(id, this@RoadmapViewModel) }
    }

    /** Leaves the open roadmap for the list, which is reloaded. */
    fun closeRoadmap() {
        applyUpdate { it.copy(detailOpen = false, module = null, position = null, checkpointResult = null, messages = emptyList()) }
        // Closing reloads through loadRoadmapsAction, not loadRoadmaps.
        viewModelScope.launch { loadRoadmapsAction(this@RoadmapViewModel) }
    }

    /** Opens module [p] of the open roadmap with its mentor chat history. */
    fun selectModule(p: Int) {
        // The module is fetched for the roadmap captured here, even if state changes meanwhile.
        val roadmap = uiState.value.roadmap ?: return
        applyUpdate { it.copy(position = p, loadingModule = true, module = null, selected = emptyList(), checkpointResult = null, messages = emptyList(), error = null) }
        viewModelScope.launch { openModuleAction(roadmap, p, this@RoadmapViewModel) }
    }

    /** Picks [option] for checkpoint question [question]; a new pick clears the last result. */
    fun selectQuizAnswer(question: Int, option: Int) {
        // The transform comes from IndexReplacer and is cast back to LearnUiState; any other
        // result type throws ClassCastException.
        applyUpdate { (IndexReplacer(question, option, 1)(it) as LearnUiState).copy(checkpointResult = null) }
    }

    /** Sends the checkpoint answers of the open module; every question must be answered. */
    fun submitCheckpoint() {
        val s = uiState.value
        val roadmap = s.roadmap ?: return
        val position = s.position ?: return
        // Example: selected [0, 2, -1] is blocked by the -1. An empty list, as before a module
        // loads, and a submit already in flight are blocked too.
        if (s.submitting || s.selected.isEmpty() || -1 in s.selected) return
        applyUpdate { it.copy(submitting = true, error = null) }
        // Reads state after submitting was set, so the action receives submitting = true.
        viewModelScope.launch { checkpointAction(roadmap, position, uiState.value, this@RoadmapViewModel) }
    }

    /** Runs again the step whose error was shown: creating, the goal check, or opening a roadmap. */
    fun retry() {
        val s = uiState.value
        when {
            // The branches are checked in order: an intake in Questions retries creation before
            // the detail check or the goal check.
            s.phase == BuildStage.Questions && s.intake != null -> createRoadmap()
            s.detailOpen && s.roadmapId != null -> openRoadmap(s.roadmapId, signedIn)
            // A non-blank goal re-runs the letter check and submit; with no goal, the list is
            // reloaded.
            s.goal.isNotBlank() -> continueFromGoal()
            else -> viewModelScope.launch { loadRoadmapsAction(this@RoadmapViewModel) }
        }
    }

    fun clearError() {
        applyUpdate { it.copy(error = null) }
    }

    fun selectTopic(id: String?) {
        applyUpdate { it.copy(selectedTopic = id) }
    }

    fun loadSection(p: Int) {
        val roadmap = uiState.value.roadmap ?: return
        // Unlike selectModule, this resets chips and keeps the chat messages.
        applyUpdate { it.copy(position = p, loadingModule = true, module = null, selected = emptyList(), checkpointResult = null, chips = LearnUiState.defaultChips, error = null) }
        viewModelScope.launch {
            try {
                val response = ApiHolder.api.openModule(roadmap.id, p)
                applyUpdate {
                    it.copy(
                        loadingModule = false,
                        module = response,
                        // One unanswered (-1) slot per checkpoint question of the opened module.
                        selected = List(response.content.checkpoint.size) { -1 },
                        wizardOpen = false,
                    )
                }
            } catch (e: Throwable) {
                // On failure module and messages are cleared, so no half-loaded module remains.
                applyUpdate { it.copy(loadingModule = false, error = extractErrorMessage(e), module = null, messages = emptyList(), wizardOpen = false) }
            }
        }
    }

    fun sendMessage(text: String) {
        val roadmap = uiState.value.roadmap ?: return
        val position = uiState.value.position ?: return
        // Example: " a " trims to "a" and is ignored. A send while asking is ignored, so only one
        // question is in flight at a time.
        if (text.trim().length < 2 || uiState.value.asking) return
        // The user bubble appears before any reply; its id is derived from nanoTime.
        val optimistic = ChatMessage(id = "tmp${System.nanoTime()}", role = "user", content = text.trim())
        applyUpdate { it.copy(asking = true, messages = it.messages + optimistic, error = null) }
        viewModelScope.launch {
            // Gets the untrimmed text together with the optimistic message, which holds the
            // trimmed text.
            SendChatCoroutine(roadmap, text, position, this@RoadmapViewModel, optimistic)()
        }
    }

    fun applyUpdate(block: (LearnUiState) -> LearnUiState) {
        // Each transform gets the latest value, so updates applied in sequence build on each
        // other.
        uiState.value = block(uiState.value)
    }

    /**
     * Handles a back press and returns true when it was consumed. In Questions it steps to the
     * previous question, and from the first question it returns to Goal and drops the intake. Goal
     * and any other phase return false.
     */
    fun stepBack(): Boolean {
        var handled = true
        val state = uiState.value
        when (state.phase) {
            BuildStage.Goal -> {
                handled = false
            }
            BuildStage.Questions -> {
                if (state.questionIndex > 0) applyUpdate { it.copy(questionIndex = it.questionIndex - 1) }
                else applyUpdate { it.copy(phase = BuildStage.Goal, intake = null) }
            }
            else -> handled = false
        }
        return handled
    }
}
