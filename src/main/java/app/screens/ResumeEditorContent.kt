/*
 * Draws parts of the resume builder from a BuilderUiState and sends clicks to ResumeViewModel.
 * Kind picks the part, and the card kind renders a kind-1 instance inside a SoftCard. The
 * secondary constructor takes its arguments in the other order and always builds the status row.
 */
package app.screens

import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.ResumeViewModel
import com.meltalia.telmetia.data.ResumeRunSummary
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppColors

// kind 0: status row, 1: body of the "start from one of yours" card, else: that card itself
class ResumeEditorContent(
    private val uiState: BuilderUiState,
    private val viewModel: ResumeViewModel,
    private val kind: Int,
) {
    constructor(viewModel: ResumeViewModel, uiState: BuilderUiState) : this(uiState, viewModel, 0)

    @Composable
    fun renderSection(scope: Any) {
        when (kind) {
            0 -> {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Save is enabled whatever the dirty flag says. The label beside it uses the
                    // warning colour for unsaved changes and the success colour otherwise.
                    TextButton(onClick = { viewModel.save() }) {
                        Text("Save")
                    }
                    Text(
                        if (uiState.dirty) "Unsaved changes" else "Saved",
                        color = if (uiState.dirty) AppColors.warning else AppColors.success,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            1 -> {
                Text("Start from one of yours", style = MaterialTheme.typography.titleMedium)
                Text(
                    "Pick the template and design on a resume you already have.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )

                // Copying to a local val lets the null check smart-cast it, so the click lambda
                // captures the non-null text.
                val primary = uiState.primaryText
                if (primary != null) {
                    // Every start button is disabled while uiState.busy is true, so no start can
                    // be clicked again while one is running.
                    OutlinedButton(
                        onClick = { viewModel.startFromResume(primary) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.busy,
                    ) {
                        Text("Tailor to position")
                    }
                }

                // There is one button per tailored run, labelled with its role. For example, two
                // runs give two buttons after the primary one.
                uiState.tailored.forEach { tailored: ResumeRunSummary ->
                    OutlinedButton(
                        onClick = { viewModel.startFromRun(tailored) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.busy,
                    ) {
                        Text("Tailored \u2013 " + tailored.role)
                    }
                }

                // The hint appears only when both sources are empty, that is, when no button above
                // was drawn.
                if (uiState.primaryText == null && uiState.tailored.isEmpty()) {
                    Text(
                        "Add your resume on the Home tab, or tailor one in RocketCV, and it will show up here.",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            else -> {
                Components.SoftCard {
                    // Kind 1 is fixed here so that the card body is drawn instead of another card.
                    // The scope argument is not read.
                    ResumeEditorContent(uiState, viewModel, 1).renderSection(this)
                }
            }
        }
    }
}
