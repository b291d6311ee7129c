/*
 * Renders one row of a lazy list, where the constructor's kind code fixes both the item type read
 * from items and what the untyped extra holds: a callback, a view model, a mutable state, a
 * Context or a coroutine scope. invoke is called once per index from a LazyItemScope. The index
 * must be in range, and the element must have the type its branch casts to, or invoke throws
 * ClassCastException. Kind 0 draws a chat bubble with an optional source label and action chips.
 * The other kinds wrap their row in a SoftCard, and most of those cards are clickable through
 * remembered handlers.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.state.ActionChipLabel
import app.ui.AppColors
import com.meltalia.telmetia.data.EvidenceDto
import com.meltalia.telmetia.data.InterviewRow
import com.meltalia.telmetia.data.NoteDto
import com.meltalia.telmetia.data.ResumeDocRow
import com.meltalia.telmetia.data.ReviewItem
import com.meltalia.telmetia.data.TopicResource
import app.telmetia.ui.ResumeViewModel
import app.telmetia.ui.InterviewViewModel
import app.telmetia.ui.GoalViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The suppression covers the casts of extra to a function type and of items to ArrayList<Any?>. At
 * runtime these casts check only the raw class, not the type arguments.
 */
@Suppress("UNCHECKED_CAST")
class DetailListItemContent(private val items: List<Any?>, private val extra: Any?, private val kind: Int) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // kind is fixed for each instance, so every index in one list takes the same branch. Any value
    // outside 0 to 5 falls through to the note branch at the end.
    when (kind) {
      0 -> {
        val message = items[index] as ChatMessage2
        // Own messages sit on the end side, others on the start side
        Column(
          modifier = Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.spacedBy(6.dp),
          horizontalAlignment = if (message.mine) Alignment.End else Alignment.Start,
        ) {
             Box(
               modifier = Modifier.widthIn(max = 320.dp)
                 .clip(RoundedCornerShape(16.dp))
                 .background(if (message.mine) AppColors.colorPrimary else MaterialTheme.colorScheme.surfaceVariant)
                 .padding(12.dp)
             ) {
                Text(
                  text = message.text,
                  color = if (message.mine) Color.White else MaterialTheme.colorScheme.onSurface,
                  style = MaterialTheme.typography.bodyMedium,
                )
             }
             // The source label appears only under other people's messages, and only when the
             // source is non-empty. Own messages never show it.
             if (!message.mine && message.source.length > 0) {
                Text(
                  text = message.source,
                  color = MaterialTheme.colorScheme.onSurfaceVariant,
                  style = MaterialTheme.typography.labelSmall,
                )
             }

             if (message.actions.isNotEmpty()) {
                // extra is cast only when a message has actions. A message with no actions never
                // touches extra.
                val onAction = extra as () -> Unit
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                   // At most three chips are drawn. For example, a message with five actions shows
                   // only its first three.
                   message.actions.take(3).forEach { action ->
                      val onClick = remember(onAction, action) { ActionClickHandler(action, 1, onAction) }
                      // The handler is remembered with the callback and the action as keys, so
                      // recomposition reuses it until one of them changes.
                      AssistChip(onClick = onClick, label = { ActionChipLabel(action, 1) })
                   }
                }
             }
        }
      }

      1 -> {
         val item = items[index] as ResumeDocRow
         val vm = extra as ResumeViewModel
         // Keying remember on both the view model and the row keeps the same click handler across
         // recompositions of an unchanged row.
         val onClick = remember(vm, item) { RowClickAction(vm, item, 0) }
         SoftCard(modifier = Modifier.enabledClickable(true, onClick), content = { CardBody(vm, 1, item) })
      }

      2 -> {
         // This branch needs items to be an ArrayList at runtime; any other List implementation
         // throws ClassCastException here.
         val course = (items as ArrayList<Any?>)[index] as TopicResource
         val onSelect = extra as MutableState<*>
         val onClick = remember(course) { ActionClickHandler(course, 3, onSelect) }
         SoftCard(modifier = Modifier.clickable(onClick = onClick), content = { ResourceRowContent(course, 0) })
      }

      // Evidence cards take no click modifier, and the Context in extra is handed on to the card
      // body.
      3 -> {
         val row = items[index] as EvidenceDto
         SoftCard(content = { CardBody(row, 7, extra as Context) })
      }

      4 -> {
         val item = items[index] as ReviewItem
         // Finished review items use the surface colour; unfinished ones use the card colour.
         SoftCard(
           color = if (item.done) AppColors.surfaceColor() else AppColors.cardColor,
           content = { CardBody(item, 9, extra as CoroutineScope) },
         )
      }

      5 -> {
         val row = items[index] as InterviewRow
         val vm = extra as InterviewViewModel
         // The handler is remembered per view model and row, so each interview row keeps its own
         // click action.
         val onClick = remember(vm, row) { ActionClickHandler(vm, 11, row) }
         SoftCard(modifier = Modifier.enabledClickable(true, onClick), content = { InterviewRowContent(row, 1) })
      }

      else -> {
         // This fallback expects NoteDto items and a GoalViewModel in extra.
         val item = items[index] as NoteDto
         val vm = extra as GoalViewModel
         val onClick = remember(vm, item) { ActionClickHandler(vm, 15, item) }
         SoftCard(modifier = Modifier.enabledClickable(true, onClick), content = { NoteRowContent(item, 13) })
      }
    }
  }
}
