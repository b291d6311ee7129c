package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppColors
import com.meltalia.telmetia.data.RoadmapBrief

/**
 * The role card of a roadmap brief: summary, scope, timeline, basics,
 * what you'll learn and where it gets you.
 */
fun LazyListScope.RoadmapBriefContent(brief: RoadmapBrief) {
    // The whole card is one lazy item, so it is composed and scrolled as a single block.
    item {
        // The role summary, scope and what you'll learn.
        SoftCard {
            Text("The role", style = MaterialTheme.typography.titleMedium)
            Text(brief.summary, style = MaterialTheme.typography.bodyMedium)
            if (!brief.scope.isNullOrBlank()) {
                // Not-covered items appear only after a non-blank scope; with a blank scope they
                // are never shown. Example: scope "Backend", not covered ["Mobile", "Design"]
                // gives "Scope: Backend Not covered here: Mobile, Design."
                Text(
                    "Scope: ${brief.scope}${if (brief.notCovered.isNotEmpty()) " Not covered here: ${brief.notCovered.joinToString(", ")}." else ""}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Timeline card: total weeks, hours/week and pace note; only shown when a pace note is set.
            if (!brief.paceNote.isNullOrBlank()) {
                SoftCard(color = AppColors.highlightColor()) {
                    Text(
                        "Timeline: ${brief.totalWeeks} weeks at about ${brief.hoursPerWeek} h/week. ${brief.paceNote}",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.errorColor,
                    )
                }
            }
            // Each heading is emitted only with a non-empty list, so no heading stands alone.
            if (brief.basics.isNotEmpty()) {
                Text("Basics you'll need", fontWeight = FontWeight.SemiBold)
                brief.basics.forEach { Text("•  $it", style = MaterialTheme.typography.bodyMedium) }
            }
            if (brief.toLearn.isNotEmpty()) {
                Text("What you'll learn", fontWeight = FontWeight.SemiBold)
                brief.toLearn.forEach { Text("•  $it", style = MaterialTheme.typography.bodyMedium) }
            }
            if (brief.outcomes.isNotEmpty()) {
                Text("Where this gets you", fontWeight = FontWeight.SemiBold)
                brief.outcomes.forEach { Text("→  $it", style = MaterialTheme.typography.bodyMedium) }
            }
        }
    }
}
