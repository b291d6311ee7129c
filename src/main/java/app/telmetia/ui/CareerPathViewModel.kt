package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import com.meltalia.telmetia.data.ApiErrorBody
import com.meltalia.telmetia.data.PathAnswerBody
import com.meltalia.telmetia.data.PathQuestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class CareerPathViewModel : ViewModel() {
    private val _state = MutableStateFlow(PathUi())
    // CareerPathStarter writes the state itself; the screens read uiState.
    internal val state: MutableStateFlow<PathUi> = _state
    val uiState: StateFlow<PathUi> = _state

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Prefers the server's error message, then the exception message, then a generic text.
     */
    internal fun errorMessage(t: Throwable): String {
        if (t is HttpException) {
            // An error body can be read only once, so it is read here and nowhere else.
            val body = t.response()?.errorBody()?.string()
            if (body != null) {
                val apiMessage = runCatching {
                    json.decodeFromString(ApiErrorBody.serializer(), body).error?.message
                }.getOrNull()
                if (apiMessage != null) return apiMessage
            }
        }
        return t.message ?: "Something went wrong"
    }

    /**
     * Answers are keyed by question text, so two questions with the same text share one entry.
     */
    fun selectOption(q: PathQuestion, option: String) {
        val current = _state.value
        val key = q.text
        if (!q.multi) {
            _state.value = current.copy(
                answers = current.answers + (key to option)
            )
        } else {
            val existing = current.picked[key].orEmpty()
            // Tapping toggles the option, e.g. picked [A, B], tap A gives [B] and the answer "B".
            val next = if (existing.contains(option)) existing - option else existing + option
            val newPicked = current.picked + (key to next)
            _state.value = current.copy(
                picked = newPicked,
                answers = current.answers + (key to next.joinToString(", "))
            )
        }
    }

    /**
     * Keeps only the first 400 characters.
     */
    fun setFreeText(v: String) { _state.value = _state.value.copy(vision = v.take(400)) }

    fun submitAnswer() {
        val current = _state.value
        // Does nothing until a path view has loaded.
        val view = current.view ?: return
        _state.value = current.copy(busy = true, error = null)
        // The answers sent are those captured at tap time; any edits made during the request are
        // wiped on success.
        viewModelScope.launch {
            runCatching {
                val apiService = ApiHolder.api
                // Strip blank answers before sending; picks are sent as the joined option list.
                val body = PathAnswerBody(answers = current.answers.filterValues { !it.isBlank() })
                apiService.answerPath(view.id, body)
            }.onSuccess { updated ->
                _state.value = _state.value.copy(view = updated, answers = emptyMap(), picked = emptyMap(), busy = false)
            }.onFailure { t ->
                _state.value = _state.value.copy(busy = false, error = errorMessage(t))
            }
        }
    }

    /**
     * Starts a path from the vision ("Find my path"); a second tap while one is starting does
     * nothing.
     */
    fun generate() {
        if (_state.value.busy) return
        _state.value = _state.value.copy(busy = true, error = null)
        viewModelScope.launch { CareerPathStarter(this@CareerPathViewModel)() }
    }

    /** Skips this round: sends no answers, so the advisor goes on with what it has. */
    fun skipRound() {
        _state.value = _state.value.copy(answers = emptyMap(), picked = emptyMap())
        submitAnswer()
    }

    /** "Start over": drops the path and its answers; the vision stays, ready to edit. */
    fun reset() {
        _state.value = PathUi(vision = _state.value.vision)
    }
}
