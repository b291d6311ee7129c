package app.telmetia.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.LanguagePreference
import app.screens.CheckOnboardingCoroutine
import app.screens.FilterStateAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Onboarding: the form draft (kept here as the user types, so it is still there on return), the
 * read in flight (dataSource) and its result.
 */
class GapViewModel : ViewModel() {
  lateinit var dataSource: Job
  internal val mutableState = MutableStateFlow(OnboardUiState())

  val uiState = mutableState
  val ui: StateFlow<OnboardUiState> = mutableState

  fun buildRequestBody(draft: OnboardDraft): MultipartBody {
    val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
    // The file part is added only when the draft has one, and it is sent whole as octet-stream.
    draft.file?.let { (fileName, bytes) ->
      val contentType = "application/octet-stream".toMediaTypeOrNull()
      multipart.addPart(
        part = MultipartBody.Part.createFormData(
          name = "file",
          filename = fileName,
          body = bytes.toRequestBody(contentType, offset = 0, byteCount = bytes.size),
        ),
      )
    }
    // Text fields are trimmed and always sent, even when empty. For answers, level "mid" with
    // blank hours gives {"level":"mid"}, and both blank give {}.
    multipart.addFormDataPart("linkedin", draft.linkedin.trim())
    multipart.addFormDataPart("about", draft.about.trim())
    // Non-blank answers only, joined into a JSON-like object
    multipart.addFormDataPart(
      "answers",
      StringBuilder("{")
        .append(
          listOf("level" to draft.level, "timePerWeek" to draft.hours)
            .filter { it.second.isNotBlank() }
            .joinToString(",") { (k, v) -> "\"$k\":\"$v\"" },
        )
        .append("}")
        .toString(),
    )
    return multipart.build()
  }

  /**
   * Only the draft is replaced; other OnboardUiState fields keep their values.
   */
  fun updateState(transform: (OnboardDraft) -> OnboardDraft) {
    mutableState.value = mutableState.value.let { it.copy(draft = transform(it.draft)) }
  }

  /** The picked resume file (name and bytes) joins the draft. */
  fun attachFile(file: Pair<String, ByteArray>) = updateState { it.copy(file = file) }

  /** Where the user is now; once a result is shown, the choice also sets the language preference. */
  fun updateBackground(level: String) {
    updateState { it.copy(level = level) }
    mutableState.value.result?.let { LanguagePreference.save(it, level) }
  }

  fun updateHours(hours: String) = updateState { it.copy(hours = hours) }

  /** Sends the draft (busy until it is read, slow after 12 s, given up after 60 s). */
  fun continueOnboarding() {
    val draft = mutableState.value.draft
    mutableState.value = mutableState.value.copy(busy = true, slow = false, error = null)
    dataSource = viewModelScope.launch { runOnboardingWithTimeout(this@GapViewModel, draft) }
  }

  /** Stops the read and keeps the draft, so the user can send it again. */
  fun cancelOnboarding() = FilterStateAction(this, {}, 1)()

  /** Stops the read and drops the form: onboarding starts over next time. */
  fun skipOnboarding() = FilterStateAction(this, {}, 0)()

  /** Saves a result read before sign-in to the account (once; see CheckOnboardingCoroutine). */
  fun saveResult() {
    viewModelScope.launch { CheckOnboardingCoroutine(true, this@GapViewModel, mutableStateOf(mutableState.value)).invokeSuspend() }
  }

  /** Sends [current]'s draft again, now with the session, so the server keeps the result. */
  suspend fun save(current: OnboardUiState) = submitOnboarding(this, current)
}
