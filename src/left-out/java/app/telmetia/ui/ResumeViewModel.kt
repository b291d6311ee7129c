package app.telmetia.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.SessionTokenProvider
import com.meltalia.telmetia.data.ResumeCreateFromJobBody
import com.meltalia.telmetia.data.ResumeDocData
import com.meltalia.telmetia.data.ResumeDocxBody
import com.meltalia.telmetia.data.ResumePreviewBody
import com.meltalia.telmetia.data.ResumeSaveBody
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Builds, edits, saves, exports and previews the open resume.
 */
class ResumeViewModel : ViewModel() {

  /**
   * Arguments are positional, so their order must match the BuilderUiState constructor.
   */
  private val mutableState = MutableStateFlow(
    BuilderUiState(false, emptyList(), emptyList(), null, "", null, false, null, null, null, emptyList(), null, false, null, emptyList())
  )
  val uiState: StateFlow<BuilderUiState> = mutableState

  /**
   * Only exports are tracked here, so a new export cancels the previous one; other calls are not
   * cancelled.
   */
  private var pendingJob: Job? = null

  fun analyzeJob(title: String, job: String) {
    mutableState.value = mutableState.value.copy(busy = true, error = null)
    viewModelScope.launch {
      runCatching {
        ApiHolder.api.resumeCreateFromJob(
          ResumeCreateFromJobBody(token = SessionTokenProvider.currentToken(), title = title, job = job)
        ).doc
      }.onSuccess { doc ->
        mutableState.value = mutableState.value.copy(
          busy = false,
          tailored = doc,
          primaryText = titleFor(job = job, doc = doc),
        )
      }.onFailure {
        mutableState.value = mutableState.value.copy(
          busy = false,
          error = "Couldn't tailor the resume. Check the job description and try again.",
        )
      }
    }
  }

  fun exportResume(ctx: Context, format: Long) {
    val t = mutableState.value.openId ?: return
    pendingJob?.cancel()
    pendingJob = viewModelScope.launch {
      // Earlier export results are cleared so a stale link or file isn't shown for this one.
      mutableState.value = mutableState.value.copy(busy = true, error = null, shareUrl = null, exported = null)
      runCatching {
        val token = SessionTokenProvider.currentToken()
        // Format 0 downloads, 1 builds a DOCX, and any other value creates a share link.
        when (format) {
          0L -> ApiHolder.api.resumeDownload(t)
          1L -> ApiHolder.api.resumeDocx(
            ResumeDocxBody(token = token, id = t)
          )
          else -> ApiHolder.api.resumeShare(t)
        }
      }.onSuccess { resp ->
        val dataUrl = resp.dataUrl
        // A data URL is opened straight away through an intent; otherwise the returned url is kept
        // for sharing.
        if (dataUrl != null) {
          mutableState.value = mutableState.value.copy(busy = false, exported = dataUrl)
          val intent = decodeDataUrlIntent(dataUrl, ctx)
          ctx.startActivity(intent)
        } else {
          mutableState.value = mutableState.value.copy(busy = false, shareUrl = resp.url)
        }
      }.onFailure {
        mutableState.value = mutableState.value.copy(busy = false, error = "Export failed. Try again.")
      }
    }
  }

  fun improveResume(saveAsDefault: Boolean = false, onSaved: (() -> Unit)? = null) {
    val id = mutableState.value.openId ?: return
    val doc = mutableState.value.doc ?: return
    mutableState.value = mutableState.value.copy(busy = true, error = null)
    viewModelScope.launch {
      runCatching {
        ApiHolder.api.resumeSave(
          ResumeSaveBody(token = SessionTokenProvider.currentToken(), id = id, doc = doc, makeDefault = saveAsDefault)
        )
      }.onSuccess {
        // Dirty is cleared only after a successful save, so a failed save leaves the edits marked
        // unsaved.
        mutableState.value = mutableState.value.copy(busy = false, dirty = false)
        onSaved?.invoke()
      }.onFailure {
        mutableState.value = mutableState.value.copy(busy = false, error = "Couldn't save the resume.")
      }
    }
  }

  /**
   * Saves first and previews only after the save succeeds; the section is sent as the template.
   */
  fun improveSection(ctx: Context, section: String) {
    val t = mutableState.value.openId ?: return
    improveResume(onSaved = {
      viewModelScope.launch {
        // The old preview is emptied while the new one loads.
        mutableState.value = mutableState.value.copy(busy = true, error = null, preview = emptyList())
        runCatching {
          ApiHolder.api.resumePreview(
            ResumePreviewBody(token = SessionTokenProvider.currentToken(), id = t, template = section)
          ).html
        }.onSuccess { html ->
          mutableState.value = mutableState.value.copy(busy = false, preview = listOf(html))
        }.onFailure {
          mutableState.value = mutableState.value.copy(busy = false, error = "Couldn't improve this section.")
        }
      }
    })
  }

  /**
   * Closes the open resume, drops its message, export and preview, then reloads templates and
   * docs.
   */
  fun clearError() {
    mutableState.value = mutableState.value.copy(
      openId = null,
      doc = null,
      msg = null,
      exported = null,
      preview = emptyList()
    )
    loadResume()
  }

  fun updateResume(transform: (ResumeDocData) -> ResumeDocData) {
    // Does nothing when no resume is open.
    val d = mutableState.value.doc ?: return
    mutableState.value = mutableState.value.copy(doc = transform(d), dirty = true, msg = null)
  }

  /**
   * Both lists are fetched in turn; if either call fails, neither list changes and no error is
   * shown.
   */
  fun loadResume() {
    viewModelScope.launch {
      runCatching {
        val ts = ApiHolder.api.templates().templates
        val ds = ApiHolder.api.docs(SessionTokenProvider.currentToken()).docs
        ts to ds
      }.onSuccess { (ts, ds) ->
        mutableState.value = mutableState.value.copy(templates = ts, docs = ds)
      }
    }
  }
}
