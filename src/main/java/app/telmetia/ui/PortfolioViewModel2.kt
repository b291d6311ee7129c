package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.ErrorMapper
import app.screens.PortfolioProjectUpdater
import com.meltalia.telmetia.data.PfMissing
import com.meltalia.telmetia.data.PfProject
import com.meltalia.telmetia.data.PfStat
import com.meltalia.telmetia.data.PortfolioDto
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Portfolio editing: local edits to the loaded page, the pasted resume text,
 * and saving (optionally publishing) the page.
 */
class PortfolioViewModel2 : ViewModel() {
    private val _state = MutableStateFlow(PortfolioUi(null, false, null, "", null, emptyMap()))
    val state: MutableStateFlow<PortfolioUi> = _state
    private var usernameJob: Job? = null

    init {
        Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            encodeDefaults = true
        }
    }

    /** Apply a local edit to the loaded portfolio (clears the message); no-op until one is loaded. */
    fun updatePortfolio(transform: (PortfolioDto) -> PortfolioDto) {
        val portfolio = _state.value.p
        if (portfolio != null) {
            _state.value = _state.value.copy(p = transform(portfolio), msg = null)
        }
    }

    /** Save the loaded portfolio; a non-null [publish] overrides its published flag. */
    fun save(publish: Boolean?) {
        // Nothing to save until a portfolio is loaded.
        val portfolio = _state.value.p ?: return
        _state.value = _state.value.copy(busy = true, msg = null)
        viewModelScope.launch {
            // The snapshot taken above is what gets sent; on success the server's copy replaces
            // any edits made while the save was in flight.
            runCatching {
                // A null publish keeps the current flag; for example, save(true) sends published =
                // true whatever the loaded value is.
                ApiHolder.api.savePortfolio(portfolio.copy(published = publish ?: portfolio.published))
            }.onSuccess { saved ->
                _state.value = _state.value.copy(
                    p = saved,
                    busy = false,
                    msg = if (saved.published) "Saved and live." else "Saved."
                )
            }.onFailure { e ->
                _state.value = _state.value.copy(busy = false, msg = ErrorMapper.getErrorMessage(e))
            }
        }
    }

    /** Set the pasted resume text, capped at 60000 characters. */
    fun setResumeText(t: String) {
        // Longer text is truncated silently; 70000 characters keep the first 60000.
        _state.value = _state.value.copy(resumeText = t.take(60000))
    }

    /** Save with the current published flag. */
    fun save() = save(null)

    /** Save and flip the page between live and hidden. */
    fun publish(portfolio: PortfolioDto) = save(!portfolio.published)

    // Basics: each edit replaces one field of the page's data.
    fun updateName(v: String) = updatePortfolio { it.copy(data = it.data.copy(name = v)) }
    fun updateHeadline(v: String) = updatePortfolio { it.copy(data = it.data.copy(headline = v)) }
    fun updateEmail(v: String) = updatePortfolio { it.copy(data = it.data.copy(email = v)) }
    fun updateLocation(v: String) = updatePortfolio { it.copy(data = it.data.copy(location = v)) }
    fun updateSummary(v: String) = updatePortfolio { it.copy(data = it.data.copy(about = v)) }
    fun updateKicker(v: String) = updatePortfolio { it.copy(data = it.data.copy(kicker = v.take(60))) }

    /** Skills as typed, comma-separated; blank entries are dropped. */
    fun updateSkills(v: String) = updatePortfolio { it.copy(data = it.data.copy(skills = v.split(",").map { s -> s.trim() }.filter { s -> s.isNotEmpty() })) }

    /** Stats, one per line as "label|value"; the last four such lines are kept. */
    fun updateStats(v: String) = updatePortfolio { it.copy(data = it.data.copy(stats = pfStatsOf(v))) }

    /** The page theme. */
    fun onThemeChange(theme: String) = updatePortfolio { it.copy(theme = theme) }

    /**
     * The page address: lower-case letters, digits and hyphens, at most 24. After a 350 ms pause
     * `portfolio/available` says whether it is free; a newer edit cancels the older check.
     */
    fun onUsernameChange(v: String) {
        val clean = v.lowercase(Locale.ROOT).filter { Character.isLetterOrDigit(it) || it == '-' }.take(24)
        updatePortfolio { it.copy(username = clean) }
        usernameJob?.cancel()
        _state.value = _state.value.copy(avail = AvailState(checking = clean.isNotEmpty()))
        if (clean.isEmpty()) return
        usernameJob = viewModelScope.launch {
            delay(350L)
            runCatching { ApiHolder.api.usernameAvailable(clean) }.onSuccess { r ->
                val msg = when {
                    r.available -> "Available"
                    r.reason == "invalid" -> "Use 3 to 24 letters, numbers or hyphens."
                    else -> "Taken"
                }
                _state.value = _state.value.copy(avail = AvailState(false, r.available, msg, r.suggestions))
            }.onFailure { if (it is CancellationException) throw it; _state.value = _state.value.copy(avail = AvailState()) }
        }
    }

    // Projects: title (mode 0) or description (mode 1) of the project at an index, or a new empty one.
    fun updateTitle(index: Int, v: String) = updatePortfolio(PortfolioProjectUpdater(index, 0, v))
    fun updateDescription(index: Int, v: String) = updatePortfolio(PortfolioProjectUpdater(index, 1, v))
    fun addProject() = updatePortfolio { it.copy(data = it.data.copy(projects = it.data.projects + PfProject())) }

    /** Set (or with null remove) the diagram of the project at [index]. */
    private fun setDiagram(index: Int, id: String?) = updatePortfolio {
        it.copy(data = it.data.copy(projects = it.data.projects.mapIndexed { i, p -> if (i == index) p.copy(diagramId = id) else p }))
    }

    /** Draw the architecture diagram of the project at [index] (`diagrams`) and attach it. */
    fun generateDiagram(index: Int) {
        val project = _state.value.p?.data?.projects?.getOrNull(index) ?: return
        _state.value = _state.value.copy(busy = true, msg = null)
        viewModelScope.launch {
            DrawDiagramAction(project) { ref, text ->
                if (ref != null) setDiagram(index, ref.id)
                _state.value = _state.value.copy(busy = false, msg = text)
            }
        }
    }

    /** Remove the project's diagram; the page keeps it until the next save. */
    fun clearDiagram(index: Int) = setDiagram(index, null)

    /** The pasted resume text (same as [setResumeText]). */
    fun setResume(t: String) = setResumeText(t)

    /** Ask `portfolio/check` what the pasted resume lacks before a draft is made. */
    fun check() {
        val text = _state.value.resumeText
        _state.value = _state.value.copy(busy = true, msg = null)
        viewModelScope.launch { checkPortfolio(text, this@PortfolioViewModel2) }
    }

    /** A value typed for one missing item, kept by its key until the draft is made. */
    fun updateNote(missing: PfMissing, v: String) {
        _state.value = _state.value.let { it.copy(extra = it.extra + (missing.key to v)) }
    }

    /** Make the draft (`portfolio/import`) from the resume text and the typed missing items. */
    fun draft() {
        val ui = _state.value
        _state.value = ui.copy(busy = true, msg = null)
        val links = listOf("linkedin", "github").mapNotNull { ui.extra[it]?.trim()?.ifEmpty { null } }
        viewModelScope.launch { ImportPortfolioAction(ui.resumeText, ui.extra, links, this@PortfolioViewModel2) }
    }

    /** Close the missing-items card without making a draft. */
    fun cancelCheck() {
        _state.value = _state.value.copy(missing = null, extra = emptyMap())
    }
}

/** Stats from text, one "label|value" per line; lines without "|" are skipped and the last four kept. */
internal fun pfStatsOf(text: String): List<PfStat> = text.lines().map { it.trim() }.filter { "|" in it }.takeLast(4).map { row ->
    PfStat(label = row.substringBefore('|').trim(), value = row.substringAfter('|').trim())
}
