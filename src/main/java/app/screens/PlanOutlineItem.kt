package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppColors
import com.meltalia.telmetia.data.PlanOutline

/** Compact recap: section count and estimated weeks. */
@Composable
fun PlanOutlineHeader(outline: PlanOutline) {
    val sections = outline.sections.size
    ScreenHeader(
        title = "Your path is ready",
        subtitle = "$sections sections, about ${outline.totalWeeks} weeks at your pace.",
    )
}

/** The plan summary inside a soft card. */
@Composable
fun PlanOutlineCard(outline: PlanOutline) {
    SoftCard(color = AppColors.cardColor) {
        PlanOutlineTimeline(outline)
    }
}

/** Role (or goal when blank), the time estimate, and the first two sentences of the summary. */
@Composable
fun PlanOutlineTimeline(outline: PlanOutline) {
    // A role that is empty or only whitespace falls back to the goal.
    val heading = outline.role.ifBlank { outline.goal }
    Text(
        text = heading,
        color = AppColors.textColor,
        style = MaterialTheme.typography.titleLarge,
    )
    Text(
        text = "About ${outline.totalWeeks} weeks at ${outline.hoursPerWeek} hours a " +
            "week \u00b7 ${outline.sections.size} sections",
        fontWeight = FontWeight.Medium,
    )
    if (outline.summary.isNotBlank()) {
        // The lookbehind splits on the whitespace after ".", "!" or "?", keeping the punctuation.
        // "Learn SQL. Build a project! Apply." gives "Learn SQL. Build a project!". A summary with
        // one sentence is shown whole.
        Text(
            text = Regex("(?<=[.!?])\\s+").split(outline.summary, 0).take(2).joinToString(" "),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
