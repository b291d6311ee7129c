package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.AdminPatch
import com.meltalia.telmetia.data.ApiErrorBody
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * State holder for the admin tools.
 */
class AdminViewModel : ViewModel() {
    internal val _state = MutableStateFlow(AdminUiState(null, null, "", false, null))

    val state = _state

    /** JSON used to read server error bodies. */
    private val json = Json {
        isLenient = true
        // Unknown keys and lenient syntax are tolerated so differing error bodies still parse.
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /** Prefer the server's error message, then the exception's own. */
    internal fun errorMessage(t: Throwable): String {
        // Non-HTTP errors yield null here; string() consumes the body, so it is read once.
        val body = (t as? HttpException)?.response()?.errorBody()?.string()
        if (body != null) {
            // Parse failures or a missing message fall through to the exception's text.
            runCatching { json.decodeFromString(ApiErrorBody.serializer(), body).error?.message }.getOrNull()?.let { return it }
        }
        return t.message ?: "Something went wrong"
    }

    fun refresh() {
        _state.value = _state.value.copy(busy = true, message = null)
        viewModelScope.launch { loadAdminData() }
    }

    /** Sets the search query (at most 80 characters) and reloads the users it finds. */
    fun search(query: String) {
        _state.value = _state.value.copy(q = query.take(80))
        refresh()
    }

    /** Apply a patch to a user, then reload. */
    fun applyPatch(id: String, patch: AdminPatch) {
        viewModelScope.launch {
            val response = runCatching { ApiHolder.api.adminPatch(id, patch) }
            response.onSuccess { updated ->

                _state.value = _state.value
                    .copy(busy = true, message = "Applied: ${updated.applied.joinToString(", ")}")

                // Reloads without refresh(), which would wipe the message at once.
                loadAdminData()
            }
            // No reload on failure; the current data stays as it was.
            response.onFailure { err ->
                _state.value = _state.value.copy(busy = false, message = errorMessage(err))
            }
        }
    }
}
