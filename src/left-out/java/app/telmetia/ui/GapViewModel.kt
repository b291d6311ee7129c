package app.telmetia.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class GapViewModel : ViewModel() {
  lateinit var dataSource: Job
  private val mutableState = MutableStateFlow(OnboardUiState())

  val uiState = mutableState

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

}
