/*
 * Fills a lazy list for an interview screen, with a different layout depending on whether an
 * interview is open. With none, it shows the first active history row as a card, then the setup
 * content, a top bar only when hints are on, the practice content, and a header over up to six
 * finished history rows. With an interview, it shows the answered-turn count, one row per turn,
 * and a busy indicator while busy. It then shows either the answer panel or the result and career
 * items, depending on the interview's status. The state holders and callbacks are only passed on
 * to the item composables.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.telmetia.ui.InterviewUi
import app.telmetia.ui.InterviewViewModel
import com.meltalia.telmetia.data.InterviewDto

class InterviewListContent(
  private val interview: InterviewDto?,
  private val showHints: Boolean,
  private val uiState: MutableState<InterviewUi>,
  private val callbacks: InterviewViewModel,
  private val selectedState: MutableState<Set<String>>,
  private val draftState: MutableState<String>,
  private val scrollTarget: H.g0_2,
  private val listState: H.g0_2,
  private val turnsState: MutableState<Int>,
  private val notesState: MutableState<Int>,
  private val infoState: MutableState<Boolean>,
  private val scrollState: i0.a_2,
  private val launcher: () -> Unit,
  private val focusState: MutableState<Int>,
  private val statusState: MutableState<String>,
  private val onAction: c.k_2,
  private val dialogState: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(scope: LazyListScope) {
        val state = uiState
        val callbacks = this.callbacks
        val current = interview
        val hints = showHints
        if (current == null) {
          // Only the first history row whose status is "active" becomes a card; with none, no item
          // is added.
          state.value.history.firstOrNull { it.status == "active" }?.let { active ->
            scope.item {
              InterviewCard(row = active, callbacks = callbacks)
            }
          }
          scope.item {
            InterviewSetupContent(selectedState = selectedState, draftState = draftState, state = state, scrollTarget = scrollTarget, listState = listState, turnsState = turnsState, notesState = notesState, infoState = infoState)
          }
          if (hints) {
            scope.item {
              TopBarContent(state = state)
            }
          }
          scope.item {
            CertPracticeContent(hints = hints, scrollState = scrollState, callbacks = callbacks, launcher = launcher, state = state, selectedState = selectedState, scrollTarget = scrollTarget, notesState = notesState, infoState = infoState, draftState = draftState, listState = listState)
          }
          val rows = state.value.history
          // True exactly when at least one history row is not active, since taking six cannot
          // empty a non-empty list.
          val isNotEmpty = rows
              .filter { it.status != "active" }
              .let { list ->
                list.take(6)
              }
              .isNotEmpty()
          if (isNotEmpty) {
            // The first six non-active rows in history order: with nine finished rows, only the
            // first six are listed.
            val finished = rows
                .filter {
                  it.status != "active"
                }
                .let {
                  it.take(6)
                }
            with(scope) {
              item(content = EmptyStateItem.finishedHeader)
              // Rows are keyed by id, and the lazy list requires keys to be unique, so two rows
              // sharing an id would fail.
              items(finished, { it.id }) {
                DetailListItemContent(row = it, callbacks = callbacks)
              }
            }
          }
        }
        else {
          // Counts only turns that have an answer, so an unanswered last turn is left out of the
          // count.
          val count = current.turns.count { it.answer != null }
          scope.item {
            TurnCountItem(count = count, interview = current)
          }
          val turns = current.turns
          scope.items(turns.size) { index ->
            InterviewListItem(interview = current, index = index, focusState = focusState, callbacks = callbacks, state = state)
          }
          if (state.value.busy) {
            scope.item(content = EmptyStateItem.busyIndicator)
          }
          if (current.status == "active") {
            scope.item {
              AnswerPanel(statusState = statusState, onAction = onAction, dialogState = dialogState, state = state, callbacks = callbacks)
            }
          }
          else {
            scope.item {
              InterviewResultLambda(current = current, callbacks = callbacks, hints = hints, state = state, statusState = statusState)
            }
          }
          if (current.status != "active") {
            scope.item {
              CareerScreenLambda(callbacks = callbacks, hints = hints)
            }
          }
        }
  }
}
