package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.ErrorMapper
import app.screens.IntakeActionLambda
import app.screens.visibleOptions
import app.screens.withDefaultAnswers
import com.meltalia.telmetia.data.CreateRoadmapBody
import com.meltalia.telmetia.data.IntakeResponse
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Guest intake: a signed-out visitor types a goal and the backend generates the questions for it.
 */
class IntakeViewModel : ViewModel() {

    private val _ui = MutableStateFlow(GuestUiState())
    val uiState: StateFlow<GuestUiState> = _ui
    internal val mutableState get() = _ui

    /** Edit the goal text (clears any prior error and [GuestUiState.notIt]), capped at 200 characters. */
    fun updateGoal(g: String) {
        _ui.value = _ui.value.copy(goal = g.take(200), error = null, notIt = null)
    }

    /** Submit the goal (at least 3 characters once trimmed), then request the questions for it. */
    fun submitGoal(g: String) {
        val goal = g.trim()
        // Shorter goals are ignored silently, with no state change and no error.
        if (goal.length < 3) return
        // Start from a fresh state, dropping answers, outline and errors from any earlier goal.
        _ui.value = GuestUiState(goal = goal, step = PlanStage.Checking)
        // A valid goal moves on to its questions; otherwise back to goal entry with the goal kept.
        viewModelScope.launch { PreviewIntakeAction(goal, this@IntakeViewModel) }
    }

    /** Reset the whole flow (fresh goal). */
    fun reset() {
        _ui.value = GuestUiState()
    }

    /** Answers [question] with [option]: a multi-choice pick toggles, a single choice replaces. */
    fun pick(question: String, option: String, multi: Boolean) {
        _ui.value = if (multi) StateReducer(question, 0, option)(_ui.value) as GuestUiState
        else _ui.value.let { it.copy(answers = it.answers + (question to option), picked = it.picked + (question to listOf(option))) }
    }

    /** The next question; past the last one the answers are summed up. */
    fun next() {
        _ui.value = _ui.value.let { it.copy(qi = it.qi + 1, error = null) }
    }

    /** Back one question, or from the first question back to the goal (IntakeActionLambda kind 0). */
    fun backQuestion() = IntakeActionLambda(0, this)()

    fun goBack() = backQuestion()

    /** Fills every unanswered question with its default and jumps to the summary. */
    fun skipQuestions() {
        val intake = _ui.value.intake ?: return
        _ui.value = _ui.value.let { it.copy(answers = withDefaultAnswers(intake, it.answers), qi = intake.questions.size) }
    }

    /** Picks the recommended option(s) of the question shown. */
    fun useRecommended() {
        val q = _ui.value.intake?.questions?.getOrNull(_ui.value.qi) ?: return
        val picks = visibleOptions(q)
        _ui.value = _ui.value.let { it.copy(answers = it.answers + (q.text to picks.joinToString(", ")), picked = it.picked + (q.text to picks)) }
    }

    /** From the summary back to the first question, answers kept. */
    fun editAnswers() {
        _ui.value = _ui.value.copy(step = PlanStage.Questions, qi = 0, error = null)
    }

    /** Asks for the outline of [intake] with the answers of [state] (started by IntakeActionLambda kind 2). */
    suspend fun runSketch(intake: IntakeResponse, state: GuestUiState) = PreviewOutlineAction(intake, state, this)

    /** Stops a goal check or a sketch in flight and steps back to where it started. */
    fun cancel() {
        viewModelScope.coroutineContext.cancelChildren()
        _ui.value = _ui.value.let {
            when (it.step) {
                PlanStage.Checking -> it.copy(step = PlanStage.Goal)
                PlanStage.Sketching -> it.copy(step = PlanStage.Questions)
                else -> it
            }
        }
    }

    /**
     * Turns the outline into the signed-in user's roadmap (POST roadmaps with the goal, domain and
     * answers), then hands its goal to [onSaved]; a refusal shows as the step's error.
     */
    fun saveOutline(goal: String, domain: String, answers: Map<String, String>, onSaved: (String) -> Unit) {
        viewModelScope.launch {
            runCatching { ApiHolder.api.createRoadmap(CreateRoadmapBody(goal, domain, answers)) }
                .onSuccess { onSaved(it.goal.ifBlank { goal }) }
                .onFailure { _ui.value = _ui.value.copy(error = ErrorMapper.getErrorMessage(it)) }
        }
    }
}
