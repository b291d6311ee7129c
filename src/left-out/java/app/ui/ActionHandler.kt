/*
 * Implements one function object that takes a single argument and dispatches on an integer kind to
 * one of seventeen branches. Each branch casts the captured primary and secondary values, and the
 * argument, to the types that branch expects. Most branches write a new copy into a view model's
 * state or a MutableState and yield Unit. Kinds 2, 14, 15 and the default return a built or
 * transformed value. Kind 1 creates a second instance with kind 2, so the two together apply a
 * resume template.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.api.LanguagePreference
import app.screens.FullscreenVideoChromeClient
import app.screens.FullscreenWebClient
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.CoachState
import app.telmetia.ui.GapViewModel
import app.telmetia.ui.GoalViewModel
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.NotesUiState
import app.telmetia.ui.PortfolioViewModel
import app.telmetia.ui.PortfolioViewModel2
import app.telmetia.ui.QuizViewModel
import app.telmetia.ui.ResumeViewModel
import com.meltalia.telmetia.data.CareerDetail
import com.meltalia.telmetia.data.CoachResponse
import com.meltalia.telmetia.data.GapQuestionDto
import com.meltalia.telmetia.data.GapTarget
import com.meltalia.telmetia.data.JobFiltersDto
import com.meltalia.telmetia.data.OnboardingResult
import com.meltalia.telmetia.data.OpenModuleResponse
import com.meltalia.telmetia.data.PfMissing
import com.meltalia.telmetia.data.ResumeDocData
import kotlin.jvm.internal.Ref

/** Callback shared by several screens; [kind] selects which action runs on the captured values. */
class ActionHandler(
    val secondary: Any?,
    val kind: Int,
    val primary: Any?,
) : (Any?) -> Any? {

    /** Facet-label handler for the job search screen. */
    constructor(primary: MutableState<JobsUiState>, secondary: JobSearchViewModel) : this(secondary, 8, primary)

    /**
     * Every cast is unchecked, so a kind paired with values of other types throws
     * ClassCastException only when invoked, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Sets the in-memory flag first, then persists it under the "dark" key with
                // apply(), which writes asynchronously.
                val on = p1 as Boolean
                (primary as MutableState<Boolean>).value = on
                (secondary as SharedPreferences).edit().putBoolean("dark", on).apply()
            }

            // Captures the chosen template id as the secondary of a kind 2 handler, which
            // updateResume then uses as a document transformer.
            1 -> { p1 as String
                (secondary as ResumeViewModel).updateResume(
                ActionHandler(p1, 2, primary as BuilderUiState) as (ResumeDocData) -> ResumeDocData
            )
                Unit
            }

            2 -> { p1 as ResumeDocData
                val builderState = primary as BuilderUiState
                // Takes the first template whose id equals the captured id. If none matches or its
                // accent is blank, the document keeps its own accent, while the template name is
                // still switched.
                val tpl = builderState.templates.find { it.id == secondary }
            val accent = tpl?.accent?.takeIf { it.isNotBlank() } ?: p1.style.accent
            p1.copy(style = p1.style.copy(template = secondary as String, accent = accent)) }

            // Stores the text locally, then forwards the same value to the captured callback.
            3 -> { (primary as MutableState<String>).value = p1 as String
                (secondary as (String) -> Unit).invoke(p1)
                Unit }

            4 -> { p1 as String
                // The match is case-sensitive and uses the first track whose title contains the
                // text. When no track matches, the callback is not called.
                val slug = (secondary as CareerDetail).trackInfo.firstOrNull { it.title.contains(p1, ignoreCase = false) }?.slug
                if (slug != null) (primary as (String) -> Unit).invoke(slug)
                Unit }

            5 -> { p1 as String
                val tid = (primary as GapTarget).id
                val sv = secondary as PortfolioViewModel
                // Writes a new state copy so that observers see a change. Only the captured
                // target's id is stored.
                sv.mutableState.value = sv.mutableState.value.let { it.copy(targetId = tid) }
                Unit }

            6 -> { p1 as String
                val qid = (primary as GapQuestionDto).id
                val gv = secondary as PortfolioViewModel
                // Adding a pair replaces any earlier answer for the same question id, so the
                // latest text wins.
                gv.mutableState.value = gv.mutableState.value.let { it.copy(answers = it.answers + (qid to p1)) }
                Unit }

            7 -> { p1 as String
                val fsv = secondary as JobSearchViewModel
                // Any label other than this exact text toggles walk-in. The flipped value is read
                // from the captured filters object, and the other fields come from the view
                // model's current filters.
                if (p1 == "IT roles only") {
                    val dto = primary as JobFiltersDto
                    fsv.updateFilters(fsv.mutableState.value.filters.copy(itOnly = !dto.itOnly))
                } else {
                    val dto = primary as JobFiltersDto
                    fsv.updateFilters(fsv.mutableState.value.filters.copy(walkin = !dto.walkin))
                }
                Unit }

            8 -> { p1 as String
                // Resolves the label against experience facets first, then roles, and otherwise
                // treats it as a city. A label that matches both an experience and a role toggles
                // only the experience key.
                val ui = (primary as State<JobsUiState>).value
                val exp = ui.facets.experiences.firstOrNull { it.label == p1 }
                val jsv = secondary as JobSearchViewModel
                if (exp != null) jsv.toggleFilter("exp", exp.key)
                else {
                    val role = ui.facets.roles.firstOrNull { it.label == p1 }
                    if (role != null) jsv.toggleFilter("roles", role.key) else jsv.toggleFilter("cities", p1)
                }
                Unit }

            // Items are emitted in a fixed order: header, meta chips, notes keyed by id,
            // load-more, empty message, loading, then error. With 20 of 45 notes loaded, the
            // load-more button appears.
            9 -> { val scope = p1 as LazyListScope
                val vm = secondary as GoalViewModel
                val state = primary as MutableState<NotesUiState>
                scope.item { DetailHeader(vm, state) }
                val nd = state.value.data
                if (nd != null) {
                    scope.item { MetaChips(nd, vm, state) }
                    val notesList = nd.notes
                    scope.items(notesList, key = { it.id }) { note -> NoteCard(note, vm) }
                    if (notesList.size < nd.total) {
                        scope.item { LoadMoreNotesButton(vm, state) }
                    }
                    if (notesList.isEmpty()) scope.item { EmptyNotesMessage() }
                }
                // The loading message shows only before any data exists. The error row is added
                // whenever an error is set, even alongside data.
                if (state.value.data == null && state.value.loading) scope.item { NotesLoadingMessage() }
                val err = state.value.error
                if (err != null) scope.item { ErrorState(err) }
                Unit }

            10 -> { p1 as String
                val ov = secondary as GapViewModel
                // Updates the draft level in view model state and saves the same value through
                // LanguagePreference for the captured onboarding result.
                ov.mutableState.value = ov.mutableState.value.let { it.copy(draft = it.draft.copy(level = p1)) }
                LanguagePreference.save(primary as OnboardingResult, p1)
                Unit }

            11 -> { p1 as String
                val key = (primary as PfMissing).key
                val pv = secondary as PortfolioViewModel2
                // Stores the text under the captured item's key, overwriting any earlier value for
                // that key.
                pv.state.value = pv.state.value.let { st -> st.copy(extra = st.extra + (key to p1)) }
                Unit }

            12 -> { (primary as MutableState<String>).value = p1 as String
                (secondary as PortfolioViewModel2).updatePortfolio { doc -> doc.copy(content = p1) }
                Unit }

            13 -> { p1 as String
                val text = primary as MutableState<String>
                // Acts as a toggle. An empty field is filled with fixed sample text, while a
                // non-empty one is cleared and the quiz view model reset.
                if (text.value.isEmpty()) {
                    text.value = "Priya Sharma | Hyderabad | priya@example.com | +91 98765 43210\nSummary: Final-year B.Tech CSE student with internship experience in web development.\nExperience: Web Developer Intern, Brightwave Labs, Jun 2025 - Aug 2025. Built a React dashboard used by 40 internal users. Fixed 25 bugs in a Node.js API.\nProjects: Library Manager - Java and MySQL app with 3 roles. Weather App - React app using a public API.\nSkills: JavaScript, React, Node.js, SQL, Git, Java.\nEducation: B.Tech CSE, 2022-2026, CGPA 8.1."
                } else { text.value = ""; (secondary as QuizViewModel).reset() }
                Unit }

            14 -> { p1 as Context
                // Builds the WebView from the captured context, not the argument. The two refs
                // start empty and are shared with the chrome client to hold the fullscreen view
                // and its dialog.
                val ctx = secondary as Context; WebView(ctx).apply {
                val customView = Ref.ObjectRef<View>(); val dialog = Ref.ObjectRef<Dialog>()
                settings.javaScriptEnabled = true; settings.domStorageEnabled = true; settings.mediaPlaybackRequiresUserGesture = true; setBackgroundColor(android.graphics.Color.BLACK)
                webChromeClient = FullscreenVideoChromeClient(customView, ctx, dialog)
                webViewClient = FullscreenWebClient()
                loadUrl(primary as String)
            } }

            15 -> { p1 as CoachState
                // Clears busy and appends the trimmed question paired with the reply text to the
                // replies list.
                p1.copy(busy = false, replies = p1.replies + ((secondary as String).trim() to (primary as CoachResponse).reply)) }

            else -> { p1 as LearnUiState
                val response = secondary as OpenModuleResponse
                // Marks the module loaded and fills placeholders with -1, one per content slot, so
                // three slots give [-1, -1, -1]. Messages are replaced by the captured list.
                p1.copy(module = response, loadingModule = false, placeholders = List(response.content.slots.size) { -1 }, messages = primary as List<Nothing>) }
        }
    }
}
