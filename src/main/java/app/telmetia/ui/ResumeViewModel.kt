package app.telmetia.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.ErrorMapper
import app.screens.Toasts
import com.meltalia.telmetia.data.ResumeDocData
import com.meltalia.telmetia.data.ResumeRunSummary
import com.meltalia.telmetia.data.SaveDocBody
import kotlinx.coroutines.CancellationException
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
  internal val mutableState = MutableStateFlow(
    BuilderUiState(false, emptyList(), emptyList(), null, "", null, false, null, null, null, emptyList(), null, false, null, emptyList())
  )
  val uiState: StateFlow<BuilderUiState> = mutableState

  /**
   * Only exports are tracked here, so a new export cancels the previous one; other calls are not
   * cancelled.
   */
  private var pendingJob: Job? = null

  /**
   * Creates a document from the pasted text [text] (null or blank: from the account's profile) and
   * opens it.
   */
  fun createDoc(title: String?, text: String?) {
    mutableState.value = mutableState.value.copy(busy = true, error = null)
    viewModelScope.launch {
      // Blank text is sent as such, and the server then starts from the account.
      createResumeDocJob(title, text.orEmpty())
    }
  }

  /** Starts a new document from a resume the user already has (the primary one's text). */
  fun startFromResume(text: String) = createDoc(null, text)

  /** Starts a new document from a tailored RocketCV run: its improved text, else the text it started from. */
  fun startFromRun(run: ResumeRunSummary) {
    viewModelScope.launch {
      runCatching { ApiHolder.api.resumeRun(run.id) }
        .onSuccess { createDoc("Tailored \u2013 " + run.role, it.resumeOut ?: it.resumeIn) }
        .onFailure { mutableState.value = mutableState.value.copy(error = ErrorMapper.getErrorMessage(it)) }
    }
  }

  /** Saves, then exports the open document as "pdf" or "docx" into cacheDir/exports; the screen shares it. */
  fun exportResume(ctx: Context, format: String) {
    val t = mutableState.value.openId ?: return
    saveDoc(onSaved = {
    pendingJob?.cancel()
    pendingJob = viewModelScope.launch {
      // Earlier export results are cleared so a stale link or file isn't shown for this one.
      mutableState.value = mutableState.value.copy(busy = true, error = null, exported = null)
      runCatching {
        exportResumeDocCoroutine(ctx, t, format)
      }.onSuccess { file ->
        mutableState.value = mutableState.value.copy(busy = false, exported = file to format)
      }.onFailure {
        if (it is CancellationException) throw it
        mutableState.value = mutableState.value.copy(busy = false, error = "Export failed. Try again.")
      }
    }
    })
  }

  fun saveDoc(saveAsDefault: Boolean = false, onSaved: (() -> Unit)? = null) {
    val id = mutableState.value.openId ?: return
    val doc = mutableState.value.doc ?: return
    mutableState.value = mutableState.value.copy(busy = true, error = null)
    viewModelScope.launch {
      runCatching {
        ApiHolder.api.saveResumeDoc(id, SaveDocBody(doc = doc, title = mutableState.value.title.takeIf { it.isNotBlank() }))
        if (saveAsDefault) ApiHolder.api.setPrimaryDoc(id)
      }.onSuccess {
        // Dirty is cleared only after a successful save, so a failed save leaves the edits marked
        // unsaved.
        mutableState.value = mutableState.value.copy(busy = false, dirty = false, msg = "Saved.")
        onSaved?.invoke()
      }.onFailure {
        mutableState.value = mutableState.value.copy(busy = false, error = "Couldn't save the resume.")
      }
    }
  }

  /** Saves the open document (the Save button). */
  fun save() = saveDoc()

  /**
   * Saves first and previews only after the save succeeds: the preview holds the saved document's
   * lines, one entry per line, as the export lays them out.
   */
  fun previewDoc() {
    saveDoc(onSaved = {
      val d = mutableState.value.doc ?: return@saveDoc
      mutableState.value = mutableState.value.copy(previewing = true, preview = previewLines(d))
    })
  }

  /**
   * Closes the open resume, drops its message, export and preview, then reloads templates and
   * docs.
   */
  fun closeDoc() {
    mutableState.value = mutableState.value.copy(
      openId = null,
      doc = null,
      msg = null,
      exported = null,
      preview = emptyList(),
      previewing = false, shareUrl = null, dirty = false,
    )
    loadResume()
  }

  fun updateResume(transform: (ResumeDocData) -> Any?) {
    // Does nothing when no resume is open.
    val d = mutableState.value.doc ?: return
    mutableState.value = mutableState.value.copy(doc = transform(d) as ResumeDocData, dirty = true, msg = null)
  }

  /** Design panel: the template keeps the current accent unless the template has its own. */
  fun selectTemplate(id: String) = updateResume { d ->
    val accent = mutableState.value.templates.firstOrNull { it.id == id }?.accent?.takeIf { it.isNotBlank() }
    d.copy(style = d.style.copy(template = id, accent = accent ?: d.style.accent))
  }

  /** Opens a document of the list. */
  fun openDoc(id: String) {
    mutableState.value = mutableState.value.copy(busy = true, error = null)
    viewModelScope.launch { resumeDocFetchCoroutine(id) }
  }

  /** Marks [id] as the primary resume, then reloads the list. */
  fun setPrimary(id: String) {
    viewModelScope.launch {
      runCatching { ApiHolder.api.setPrimaryDoc(id) }.onFailure { mutableState.value = mutableState.value.copy(error = ErrorMapper.getErrorMessage(it)) }
      loadResume()
    }
  }

  /** Deletes [id]; an open copy of it is closed first. */
  fun deleteDoc(id: String) {
    if (mutableState.value.openId == id) closeDoc()
    viewModelScope.launch { deleteResumeDocCoroutine(id) }
  }

  /** "Leave and discard": drops the edits and closes the document. */
  fun discardAndLeave() {
    pendingJob?.cancel()
    mutableState.value = mutableState.value.copy(busy = false)
    closeDoc()
  }

  /** Signed in: loads the lists; signed out: forgets the previous account's documents. */
  fun onSignedInChanged(signedIn: Boolean) {
    if (signedIn) loadResume() else mutableState.value = mutableState.value.copy(
      docs = emptyList(), openId = null, doc = null, dirty = false, shareUrl = null, exported = null, tailored = emptyList(), primaryText = null,
      preview = emptyList(), previewing = false, title = "",
    )
  }

  /** Shows a pending message once as a toast, then drops it. */
  fun consumeMessage(message: String?) {
    if (message == null) return
    Toasts.message.value = message
    Toasts.shownAt.longValue = System.currentTimeMillis()
    mutableState.value = mutableState.value.copy(msg = null)
  }

  /**
   * Loads the documents, the primary resume's text, the tailored runs and the templates (see
   * resumeLoadContinuation).
   */
  fun loadResume() {
    viewModelScope.launch {
      resumeLoadContinuation(this@ResumeViewModel)
    }
  }
}

/** The open document as the preview and the export lay it out: a name line, then sections and their lines. */
internal fun previewLines(d: ResumeDocData): List<String> = buildList {
  val c = d.contact
  add(c.name)
  add(listOf(c.headline, c.email, c.phone, c.location).filter { it.isNotBlank() }.joinToString(" \u00b7 "))
  if (d.summary.isNotBlank()) { add("SUMMARY"); add(d.summary) }
  if (d.experience.isNotEmpty()) add("EXPERIENCE")
  d.experience.forEach { e -> add(listOf(e.role, e.company, e.location).filter { it.isNotBlank() }.joinToString(", ") + " (" + e.start + " \u2013 " + e.end.ifBlank { "now" } + ")"); e.bullets.forEach { add("\u2022 " + it) } }
  if (d.education.isNotEmpty()) add("EDUCATION")
  d.education.forEach { add(listOf(it.degree, it.school, it.year).filter { s -> s.isNotBlank() }.joinToString(", ")) }
  if (d.skills.isNotEmpty()) add("SKILLS")
  d.skills.forEach { add((if (it.group.isNotBlank()) it.group + ": " else "") + it.items.joinToString(", ")) }
  if (d.projects.isNotEmpty()) add("PROJECTS")
  d.projects.forEach { p -> add(p.name + (if (p.link.isNotBlank()) " | " + p.link else "")); p.bullets.forEach { add("\u2022 " + it) } }
  if (d.certifications.isNotEmpty()) { add("CERTIFICATIONS"); addAll(d.certifications) }
}.filter { it.isNotBlank() }
