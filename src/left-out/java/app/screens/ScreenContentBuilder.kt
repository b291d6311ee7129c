/*
 * Fills a LazyListScope for one of two screens chosen by kind: 0 builds the learn screen and any
 * other value builds the history screen. The eight untyped constructor slots mean different things
 * in each branch and are cast inside invoke or inside item lambdas. A cast in an item lambda fails
 * only when that item is composed. showExtras gates the roadmap section on the learn screen and
 * the whole run list on the history screen.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.telmetia.ui.HistoryUiState
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.LearnViewModel
import app.telmetia.ui.ThemeViewModel
import app.common.IndexKeyLambda

class ScreenContentBuilder(
  private val showExtras: Boolean,
  private val primary: Any?,
  private val secondary: Any?,
  private val tertiary: Any?,
  private val quaternary: Any?,
  private val fifth: Any?,
  private val sixth: Any?,
  private val seventh: Any?,
  private val eighth: Any?,
  private val kind: Int,
) : Function1<LazyListScope, Unit> {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(lazyList: LazyListScope) {
  when (kind) {
    0 -> {
            // The four callbacks in secondary to fifth each get their own item. Each cast runs
            // lazily when that item is composed.
            lazyList.item { ContentLambda3(secondary as Function0<Unit>, 9) }
            lazyList.item { ContentLambda3(tertiary as Function0<Unit>, 10) }
            lazyList.item { ContentLambda3(quaternary as Function0<Unit>, 11) }
            lazyList.item { ContentLambda3(fifth as Function0<Unit>, 12) }
                val vm = sixth as LearnViewModel
                val u2 = primary as LearnUiState
                val showExt = showExtras
                val sel = seventh as Function1<Any?, Unit>
                val nav = eighth as Function1<Any?, Unit>
                lazyList.item { ClickAction(u2, vm, showExt, sel, nav) }
                // The roadmap header and rows are added only when showExtras is true and the
                // roadmaps list is non-null and non-empty; otherwise the section is skipped
                // entirely.
                if (showExtras) {
                      val courses = u2.roadmaps
                      if (courses != null && courses.isNotEmpty()) {
                          lazyList.item { LearnRoadmapsHeader() }
                          lazyList.items(count = courses.size, key = IndexKeyLambda(RowKeySelector(7), 18, courses), contentType = ListIndexLambda(18, courses), itemContent = { index ->
                              RoadmapItemContent(courses, nav, vm, 2)(this, index)
                          })
                      }
                }
                lazyList.item { LearnTopicsHeader() }
                val topics = LearnTopics.all
                // A null key makes the lazy list key these topic rows by position, unlike the
                // roadmap rows, which get explicit keys.
                lazyList.items(count = topics.size, key = null, contentType = ListIndexLambda(19, topics), itemContent = { index ->
                  ContentItemRenderer(3, topics)(this, index)
                })
    }
        else -> {
                lazyList.item { HistoryTitle() }
                // Without extras the history screen shows only its title and a notice, and returns
                // before the state cast.
                if (!showExtras) {
                      lazyList.item { HistoryUnavailableNotice() }
                      return
                }
                val h2 = primary as MutableState<HistoryUiState>
                val runs = h2.value.runs
                // The run list has three exclusive states, each ending the build early: null shows
                // a loading notice, empty shows an empty notice, and anything else becomes rows.
                if (runs == null) {
                      lazyList.item { HistoryLoadingNotice() }
                      return
                }
                val runs2 = h2.value.runs!!
                if (runs2.isEmpty()) {
                      lazyList.item { HistoryEmptyNotice() }
                      return
                }
                val runs3 = h2.value.runs!!
                // Every row receives the whole run list, the state holder and the remaining slots.
                // In this branch sixth must be a Context and secondary a ThemeViewModel.
                lazyList.items(count = runs3.size, key = IndexKeyLambda(RowKeySelector(14), 22, runs3), contentType = ListIndexLambda(28, runs3), itemContent = { index ->
                  ResumeRunListItem(runs3, secondary as ThemeViewModel, h2, tertiary, quaternary, fifth, sixth as Context, seventh, eighth)(this, index)
                })
            }
    }
  }
}
