/*
 * Shows a roadmap module's learned topics, each with an optional summary and up to the three
 * latest notes stored for it in the view model held by vm. Kind 0 emits the list directly. Any
 * other kind calls this function again with kind 0 inside a SoftCard, so both paths share one
 * layout.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meltalia.telmetia.data.RoadmapModuleDto
import app.telmetia.ui.InterviewViewModel

// Kind 0 lists the module's topics with their notes; any other kind wraps that list in a SoftCard.
@Composable
fun RoadmapModuleContent(
    dto: RoadmapModuleDto,
    vm: MutableState<Any?>,
    kind: Int,
) {
    when (kind) {
        0 -> {
            Text("What you've learned", style = MaterialTheme.typography.titleMedium)
            for (topic in dto.topics) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text("✓ ${topic.title}", fontWeight = FontWeight.Medium)
                    // A blank summary is skipped, so that topic shows only its title line.
                    if (topic.summary.isNotBlank()) {
                        Text(
                            topic.summary,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // vm must already hold an InterviewViewModel; a null or any other type throws
                    // here. The cast runs again for each topic.
                    val ui = vm.value as InterviewViewModel
                    // Notes are keyed by the module slug and topic position joined by a colon. A
                    // missing key gives an empty list, so no bullets appear.
                    val notes = ui.notes["${dto.slug}:${topic.pos}"] ?: emptyList()
                    // takeLast keeps the last three notes in list order, and fewer than three are
                    // all shown.
                    for (note in notes.takeLast(3)) {
                        Text("•  $note", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
        else -> SoftCard {
            RoadmapModuleContent(dto, vm, 0)
        }
    }
}
