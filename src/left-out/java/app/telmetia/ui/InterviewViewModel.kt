package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screens.DtoFieldMapper
import app.ui2.CareerScreens
import com.meltalia.telmetia.data.StartInterviewBody
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Job extensions in this package also write _state directly.
 */
class InterviewViewModel : ViewModel() {
    internal val _state = MutableStateFlow(InterviewUiState())
    val state: StateFlow<InterviewUiState> = _state

    fun setLoading(isLoading: Boolean) {
        // Clears the current interview and coach entries but leaves isLoading as it is.
        _state.value = _state.value.copy(currentInterview = null, error = null, coach = emptyMap())
        viewModelScope.launch {
            loadInterviewContinuation(isLoading)
        }
    }

    fun loadInterview(id: String) {
        _state.value = _state.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            fetchInterviewContinuation(id)
        }
    }

    fun startInterview(body: StartInterviewBody) {
        // Clearing pending means a stale request can't be restarted; startInterviewJob stores it
        // again if the server asks for a build.
        _state.value = _state.value.copy(isLoading = true, error = null, pendingMeta = null, pending = null)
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

    internal val json: Json = CareerScreens.buildJsonConfig(DtoFieldMapper.InterviewFeed)
}
