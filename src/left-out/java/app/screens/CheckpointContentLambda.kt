/*
 * Renders one of five screens for an animated stage switcher. The stage's ordinal chooses the
 * screen. Each screen gets click handlers built over the mutable states passed to the class, and
 * each handler is tagged with an integer code. Seven handlers across stages 0 and 1 share
 * answerState.
 */
package app.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.sections.ReportOverview
import app.sections.ReportSortBy
import app.sections.ReportUserProfile
import app.telmetia.ui.AccountState
import app.telmetia.ui.RoadmapViewModel

class CheckpointContentLambda(
    private val lazyListState: LazyListState,
    private val callbacks: RoadmapViewModel,
    private val enabled: Boolean,
    private val valueState: MutableState<AccountState>,
    private val questionState: MutableState<Any?>,
    private val answerState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val onAction: MutableState<Any?>,
    private val onClose: MutableState<Any?>,
) {

  /** AnimatedContent body: each stage, picked by its ordinal, shows its own screen. */
  val content: @Composable AnimatedContentScope.(ScreenStage) -> Unit = { stage ->
    Box(Modifier.fillMaxSize()) {
      // Dispatch goes by ordinal, not by constant, so reordering ScreenStage's constants changes
      // which screen each stage shows. Any ordinal above 4 reaches the else branch and throws.
      when (stage.ordinal) {
        0 -> {
          val value = valueState.value
          // These keyless remember calls keep the handler built on the branch's first composition,
          // even if a later instance passes different states. Only roadmapHandler is rebuilt when
          // callbacks changes.
          val questionHandler = remember { TwoStateCallback(questionState, answerState, 3) }
          val selectionHandler = remember { TwoStateCallback(selectedState, answerState, 5) }
          val actionHandler = remember { StateCallback(onAction, 25) }
          val firstAnswerHandler = remember { StateCallback(answerState, 26) }
          val secondAnswerHandler = remember { StateCallback(answerState, 27) }
          val closeHandler = remember { StateCallback(onClose, 28) }
          val roadmapHandler = remember(callbacks) {
            RoadmapStateCallback(callbacks, questionState, answerState, 0)
          }
          // The nine arguments are positional, so their order must match the screen's parameters.
          ReportScrollAccountScreen(
              value,
              lazyListState,
              questionHandler,
              selectionHandler,
              actionHandler,
              firstAnswerHandler,
              secondAnswerHandler,
              closeHandler,
              roadmapHandler,
          )
        }
        // Stage 1 tags its handlers with codes 20, 4 and 21, which stage 0 does not use, yet it
        // reuses stage 0's onAction, selectedState and answerState holders.
        1 -> {
          val actionHandler = remember { StateCallback(onAction, 20) }
          val selectionHandler = remember { TwoStateCallback(selectedState, answerState, 4) }
          val answerHandler = remember { StateCallback(answerState, 21) }
          ReportProfileScrollSortOptions(enabled, actionHandler, selectionHandler, answerHandler, callbacks)
        }
        // Stages 2 to 4 pass only enabled and an onAction handler, differing just in code 22, 23
        // or 24.
        2 -> {
          val actionHandler = remember { StateCallback(onAction, 22) }
          ReportSortBy(enabled, actionHandler)
        }
        3 -> {
          val actionHandler = remember { StateCallback(onAction, 23) }
          ReportUserProfile(enabled, actionHandler)
        }
        4 -> {
          val actionHandler = remember { StateCallback(onAction, 24) }
          ReportOverview(enabled, actionHandler)
        }
        else -> throw NoWhenBranchMatchedException()
      }
    }
  }
}
