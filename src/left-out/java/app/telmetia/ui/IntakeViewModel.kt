package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import com.meltalia.telmetia.data.IntakeRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Guest intake: a signed-out visitor types a goal and the backend generates the questions for it.
 */
class IntakeViewModel : ViewModel() {

    private val _ui = MutableStateFlow(GuestUi())
    val uiState: StateFlow<GuestUi> = _ui

    /** Edit the goal text (clears any prior error and [GuestUi.notIt]), capped at 200 characters. */
    fun updateGoal(g: String) {
        _ui.value = _ui.value.copy(goal = g.take(200), error = null, notIt = null)
    }

    /** Submit the goal (at least 3 characters once trimmed), then request the questions for it. */
    fun submitGoal(g: String) {
        val goal = g.trim()
        // Shorter goals are ignored silently, with no state change and no error.
        if (goal.length < 3) return
        // Start from a fresh state, dropping answers, outline and errors from any earlier goal.
        _ui.value = GuestUi(goal = goal, step = PlanStage.Checking)
        viewModelScope.launch {
            try {
                val intake = ApiHolder.api.guestIntake(IntakeRequest(goal))
                _ui.value = _ui.value.copy(step = PlanStage.Questions, intake = intake, qi = 0, error = null)
            } catch (e: Throwable) {
                // Return to goal entry with the typed goal kept; the fallback text is used only
                // when the exception has no message.
                _ui.value = _ui.value.copy(
                    step = PlanStage.Goal,
                    error = e.message ?: "That didn’t work — please try again."
                )
            }
        }
    }

    /** Reset the whole flow (fresh goal). */
    fun reset() {
        _ui.value = GuestUi()
    }
}
