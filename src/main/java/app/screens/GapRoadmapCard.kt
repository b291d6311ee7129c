/*
 * Draws a card whose main action depends on whether the gap snapshot already has a roadmap: if it
 * does, the card offers opening it and re-checking progress; if not, it offers building one. The
 * work is done by the recheck, buildRoadmap and reset calls on recheckState. The busy string in
 * inputState turns off the action buttons while any action runs and changes the label of the one
 * that is running. The tailor and practise links are drawn in both cases.
 */
package app.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.telmetia.ui.GapUiState
import app.telmetia.ui.GapAnalysisViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.GapSnapshotDto

/** The roadmap call-to-action card shown for a gap snapshot. */
val GapRoadmapCard: @Composable (
    GapSnapshotDto,
    (GapSnapshotDto) -> Unit,
    GapAnalysisViewModel,
    () -> Unit,
    () -> Unit,
    State<GapUiState>,
) -> Unit =
    { dto, onOpenRoadmap, recheckState, onTailor, onPractise, inputState ->
        SoftCard {
            // A non-null roadmapId means a roadmap already exists, so the card offers to open it
            // and re-check progress instead of building one.
            if (dto.roadmapId != null) {
                Text("Your roadmap for this gap", style = MaterialTheme.typography.titleMedium)
                PrimaryButton("Open my roadmap") { onOpenRoadmap(dto) }
                // The label changes only when busy is "recheck", but the button below is enabled
                // only while busy is empty, so any running action turns it off.
                val busy = inputState.value.busy == "recheck"
                // The label says free only when rechecks is exactly 0; any other count shows the
                // plain label.
                val free = dto.rechecks == 0
                SecondaryButton(
                    if (busy) "Checking…" else if (free) "Re-check my progress (free)" else "Re-check my progress",
                    enabled = inputState.value.busy.isEmpty(),
                ) { recheckState.recheck() }
            } else {
                Text("Happy with this?", style = MaterialTheme.typography.titleMedium)
                Text(
                    "The roadmap teaches only what is missing, one section at a time. " +
                        "It uses one roadmap try.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Building needs weeks above zero and no running action: with weeks = 0 the button
                // stays off even when idle.
                PrimaryButton(
                    if (inputState.value.busy == "roadmap") "Starting…" else "Build my roadmap",
                    enabled = dto.weeks > 0 && inputState.value.busy.isEmpty(),
                ) { recheckState.buildRoadmap(onOpenRoadmap) }
            }
            Text(
                "Tailor my resume to this job →",
                color = AppColors.textColor,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.tappable(true, onTailor).padding(vertical = 6f.dp),
            )
            Text(
                "Practise an interview for this role →",
                color = AppColors.textColor,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.tappable(true, onPractise).padding(vertical = 6f.dp),
            )
            // reset is called on the same recheckState that runs recheck and buildRoadmap.
            Text(
                "Compare another",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.tappable(true) { recheckState.reset() }.padding(vertical = 6f.dp),
            )
        }
    }
