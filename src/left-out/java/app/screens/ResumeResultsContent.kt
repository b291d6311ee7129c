/*
 * Builds the items of a lazy list for the resume screen: an instance is passed where LazyListScope
 * content is expected, and invoke adds items in a fixed order. Whether result is null picks the
 * layout: with a result, the result, notes and action items come before Panel; without one, Panel
 * is followed by the header, actions, scores and suggestions. The MutableState flags are only
 * handed on to the composables.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.telmetia.ui.ResumeViewModel
import com.meltalia.telmetia.data.ResumeImproveResponse
import com.meltalia.telmetia.data.ResumeScores
import kotlinx.coroutines.CoroutineScope

class ResumeResultsContent(
    private val result: ResumeImproveResponse?,
    private val showActions: Boolean,
    private val scores: ResumeScores?,
    private val expanded: Boolean,
    private val tailoredState: MutableState<Boolean>,
    private val draft: ResumeViewModel,
    private val improver: CoroutineScope,
    private val lazyState: LazyListState,
    private val clipboard: Any,
    private val context: Context,
    private val summaryState: MutableState<Boolean>,
    private val notesState: MutableState<Boolean>,
    private val copyState: MutableState<Boolean>,
    private val scrollState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val feedbackState: MutableState<Boolean>,
    private val retrying: Boolean,
    private val onRetry: () -> Unit,
    private val suggestions: List<String>,
) : (LazyListScope) -> Unit {
    /**
     * Items appear on screen in the order they are added here, so moving a block moves it on
     * screen.
     */
    override fun invoke(lazy: LazyListScope) {

        // 1) İyileştirilmiş sonuç
        val r = result
        // r is a local copy, so the null check smart-casts for the item lambdas.
        if (r != null) {
            // Keys must be unique within the list, since Compose throws on a duplicate key, so
            // "result", "notes", "tailoredtext" and "score" must stay distinct.
            lazy.item(key = "result") {
                ResultPanel(r, tailoredState, expanded)
            }
            // With an empty notes collection there is no notes item, and the actions item follows
            // the result panel directly.
            if (r.notes.isNotEmpty()) {
                lazy.item(key = "notes") {
                    NotesPanel(
                        r,
                    ) //notes
                }
            }
            //tailored text
            lazy.item(key = "tailoredtext") {
                ResultActions(
                    r,
                    draft,
                    improver,
                    lazyState,
                    clipboard,
                    context,
                    summaryState,
                    notesState,
                    copyState,
                    tailoredState,
                    scrollState,
                )
            }
        }

        // 2) Always shown
        lazy.item {
            // Panel has no key, so it is tracked by position, which is 0 without a result and 2 or
            // 3 with one, depending on notes.
            Panel(
                draft,
                scrollState,
            )
        }

        // 3) Shown while there is no result yet
        if (result == null) {
            lazy.item {
                InitialHeader(
                    tailoredState,
                    errorState,
                )
            }
            // The score summary is added only when showActions is true.
            if (showActions) {
                lazy.item {
                    ScoreSummary(result, feedbackState)
                }
            }
            lazy.item {
                InitialActions(
                    expanded,
                    retrying,
                    showActions,
                    draft,
                    onRetry,
                    feedbackState,
                    scrollState,
                    errorState,
                    tailoredState,
                )
            }
        }

        // 4) Scores area
        val s = scores
        // Scores are shown only before a result exists; non-null scores alongside a result add
        // nothing.
        if (s != null && result == null) {
            lazy.item(key = "score") {
                ScoreHeader(s, expanded)
            }
            // Details need expanded and at least one non-empty keyword list, e.g. expanded with
            // both lists empty shows only the header.
            if (expanded && (s.matchedKeywords.isNotEmpty() || s.missingKeywords.isNotEmpty())) {
                lazy.item {
                    ScoreDetails(s)
                }
            }
        }

        // 5) Öneriler
        if (result == null) {
            // Suggestions come last, after the scores area.
            lazy.item {
                InitialSuggestions(suggestions)
            }
        }
    }
}
