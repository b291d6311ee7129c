package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import com.meltalia.telmetia.data.StartInterviewBody
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Job extensions in this package also write _state directly.
 */
class InterviewViewModel : ViewModel() {
    internal val _state = MutableStateFlow(InterviewUi())
    val state: MutableStateFlow<InterviewUi> = _state

    fun setLoading(isLoading: Boolean) {
        // Clears the current interview and coach entries but leaves busy as it is.
        _state.value = _state.value.copy(interview = null, error = null, coach = emptyMap())
        viewModelScope.launch {
            InterviewLoadContinuation(this@InterviewViewModel, isLoading)()
        }
    }

    fun loadInterview(id: String) {
        _state.value = _state.value.copy(busy = true, error = null)
        viewModelScope.launch {
            InterviewFetchContinuation(id, this@InterviewViewModel)()
        }
    }

    fun startInterview(body: StartInterviewBody) {
        // Clearing pending means a stale request can't be restarted; startInterviewJob stores it
        // again if the server asks for a build.
        _state.value = _state.value.copy(busy = true, error = null, choose = null, pending = null)
        viewModelScope.launch {
            startInterviewJob(body)
        }
    }

    /**
     * A missing entry starts from a default CoachState; the map is replaced, not mutated, so
     * collectors see a new value.
     */
    fun updateEntry(index: Int, update: (CoachState) -> CoachState) {
        val curr = _state.value
        val existing = curr.coach[index] ?: CoachState()
        val next = update(existing)
        val nextMap = curr.coach + (index to next)
        _state.value = curr.copy(coach = nextMap)
    }

    fun restartInterview(build: String) {
        // Does nothing unless a choose_build response left a pending request.
        val pending = _state.value.pending ?: return
        startInterview(
            StartInterviewBody(
                role = pending.role,
                level = pending.level,
                jd = pending.jd,
                resume = pending.resume,
                topics = pending.topics,
                mode = pending.mode,
                build = build,
                aiConsent = pending.aiConsent,
            )
        )
    }

    internal val json: Json = ApiHolder.json

    /** Opens an interview of the history list (a finished one to read, an active one to go on). */
    fun openInterview(id: String) = loadInterview(id)

    /** Sends [text] as the answer to the open interview's current question; a blank answer is not sent. */
    fun sendAnswer(text: String) {
        val interview = _state.value.interview ?: return
        if (text.isBlank() || _state.value.busy) return
        _state.value = _state.value.copy(busy = true, error = null)
        viewModelScope.launch { answer(interview, text) }
    }
}
