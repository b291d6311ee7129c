/*
 * Renders one lazy-list row in one of two shapes: an interview turn (question bubble, optional
 * answer bubble, evaluation and coach feedback) or a selectable category chip. The two public
 * constructors set kind to 0 or 1 and store their arguments in untyped fields. render casts those
 * fields back according to kind, so the casts hold only for instances built by the matching
 * constructor. render extends LazyItemScope, so it is called from an item's content with an index
 * valid for the stored turns or categories.
 */
package app.screens

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalia.telmetia.data.InterviewDto
import app.telmetia.ui.InterviewUi
import app.telmetia.ui.InterviewViewModel
import app.telmetia.ui.CoachState
import app.ui.AppColors

/**
 * The constructor is private so that kind and the field types always arrive as a pair from one of
 * the two constructors below.
 */
class InterviewListItem private constructor(
    private val kind: Int,
    private val data: Any,
    private val selected: Any?,
    private val handler: Any?,
    private val state: Any?,
) {
    @Composable
    fun LazyItemScope.render(index: Int) {
        // Any kind other than 0 takes the chip branch.
        when (kind) {
            0 -> {
                val dto = data as InterviewDto
                // index must lie within dto.turns, or the list access throws.
                val turn = dto.turns[index]
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Question row: avatar and question bubble
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Box(
                            Modifier
                                .size(34.dp)
                                .clip(CircleShape)
                                .background(AppColors.surfaceColor()),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text("Q")
                        }
                        // weight(1f) gives the bubble the row width left after the 34dp avatar and
                        // 10dp gap, and the small top-start corner points it toward the avatar.
                        Column(
                            Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(4.dp, 18.dp, 18.dp, 18.dp))
                                .background(MaterialTheme.colorScheme.surface)
                                .bubbleBorder()
                                .padding(14.dp),
                        ) {
                            Text(turn.question)
                            // Answer shows only for an unanswered turn while the interview status
                            // is exactly "active"; once an answer exists, the answer bubble below
                            // takes its place.
                            if (turn.answer == null && dto.status == "active") {
                                // The remembered lambda is rebuilt only when turn or index
                                // changes, and a tap writes index into the selected state, e.g.
                                // tapping turn 2 sets it to 2.
                                val onAnswer: () -> Unit = remember(turn, index) {
                                    { (selected as MutableState<Int>).value = index }
                                }
                                TextButton(onClick = onAnswer, contentPadding = PaddingValues(0.dp)) {
                                    Text("Answer")
                                }
                            }
                        }
                    }
                    // Answer bubble, aligned to the end
                    turn.answer?.let { answer ->
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                            // Capped at 300dp and pushed to the end edge, with the small corner at
                            // top-end, mirroring the question bubble.
                            Box(
                                Modifier
                                    .widthIn(max = 300.dp)
                                    .clip(RoundedCornerShape(18.dp, 4.dp, 18.dp, 18.dp))
                                    .background(AppColors.accent)
                                    .padding(14.dp),
                            ) {
                                Text(answer, color = Color.White)
                            }
                        }
                    }
                    // The evaluation card and coach feedback appear only once the turn has an
                    // evaluation.
                    turn.evaluation?.let { eval ->
                        SoftCard(color = AppColors.surfaceColor()) {
                            EvaluationDetails(eval)
                        }
                        // The coach entry is read with the same index as turns; a turn without
                        // one gets an idle coach.
                        TurnFeedback(
                            index,
                            (state as State<InterviewUi>).value.coach[index] ?: CoachState(),
                            handler as InterviewViewModel,
                        )
                    }
                }
            }
            else -> {
                val counts = data as List<String>
                val category = counts[index]
                // Selection is by string equality with the stored selected value, so two equal
                // category strings would both highlight.
                val isSelected = category == selected as String
                // The background colour animates between accent and surface when selection
                // changes.
                val background by animateColorAsState(
                    if (isSelected) AppColors.accent else MaterialTheme.colorScheme.surface,
                    label = "sc",
                )
                // In this kind the state field holds the select callback and handler holds the
                // label function.
                val onSelect = state as (String) -> Unit
                // The click lambda is rebuilt only when onSelect or category changes, and it
                // passes this chip's category to onSelect.
                Box(
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(background)
                        .border(1.dp, if (isSelected) AppColors.accent else AppColors.outlineColor(), RoundedCornerShape(8.dp))
                        .clickableNoRipple(true, remember(onSelect, category) { { onSelect(category) } })
                        .padding(horizontal = 16.dp, vertical = 9.dp),
                ) {
                    // The label is the handler function applied to the raw category, kept to one
                    // line.
                    Text(
                        (handler as (String) -> String)(category),
                        color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }
    }

    /**
     * Turn form: selected receives the tapped turn index, while handler and state supply the
     * per-turn coach data for TurnFeedback.
     */
    constructor(data: InterviewDto, selected: MutableState<Int>, handler: InterviewViewModel, state: State<InterviewUi>) : this(
        kind = 0, data = data, selected = selected, handler = handler, state = state,
    )

    /**
     * Chip form: selected is the current category, state is called with a tapped category and
     * handler maps a category to its label.
     */
    constructor(data: List<String>, selected: String, state: (String) -> Unit, handler: (String) -> String) : this(
        kind = 1, data = data, selected = selected, handler = handler, state = state,
    )
}
