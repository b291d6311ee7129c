package app.telmetia.ui

import androidx.lifecycle.ViewModel
import com.meltalia.telmetia.data.ApiErrorBody
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class GapViewModel : ViewModel() {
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

    /** The JSON codec for the backend's structured error body. */
    private val apiErrorJson = Json { ignoreUnknownKeys = true }

    /**
     * The message from the server's error body for an HTTP failure; otherwise, or if the body
     * cannot be read as that JSON, the exception's own text.
     */
    private fun errorMessage(e: Throwable): String = (e as? HttpException)
        ?.response()?.errorBody()?.string()
        ?.let { body -> runCatching { apiErrorJson.decodeFromString(ApiErrorBody.serializer(), body) }.getOrNull() }
        ?.error?.message
        ?: e.message
        ?: "Something went wrong"

    fun clearMessage() {
        // Dismissing the message also resets answers and missing together.
        update { it.copy(message = null, answers = emptyMap(), missing = null) }
    }

    fun setBusy(b: Boolean) {
        update { it.copy(busy = b) }
    }

    fun setLoading(l: Boolean) = update { it.copy(loading = l) }

    /**
     * f receives the current value and its result replaces the state whole.
     */
    fun update(f: (GapUiState) -> GapUiState) {
        state.value = f(state.value)
    }
}
