/*
 * Renders the resume step from a view model and a shared UI state: fields read uiState and write
 * back only through viewModel.setResume, and the non-zero kind reuses a kind-0 instance holding
 * the same view model and state.
 */
package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.PortfolioUi
import app.telmetia.ui.PortfolioViewModel2

/**
 * The resume entry card: kind 0 is the card's content, any other kind wraps that
 * content in a surface card as a list item.
 */
internal class ResumeCardContent(val viewModel: PortfolioViewModel2, val uiState: MutableState<PortfolioUi>, val kind: Int) {
    @Composable operator fun invoke() {
        when (kind) {
            0 -> {
                Text("Start from your resume", style = LocalAccountSettings.current.h)
                // Both this field and the row below are bound to resumeText and setResume.
                InputField(uiState.value.resumeText, false, viewModel::setResume)
                ClickableRow(
                    uiState.value.resumeText,
                    viewModel::setResume,
                    modifier = Modifier.fillMaxWidth(1f).heightIn(min = 110.dp),
                    label = ResumeCardLabels.resumeField,
                    shape = RoundedCornerShape(10.dp),
                )
                ConsentSection()
                // The button is disabled while uiState reports busy, so check cannot be started
                // again until that flag clears.
                OptionButton(viewModel::check, enabled = !uiState.value.busy) { RoadmapSectionContent(uiState, 11).invoke() }
            }

            else -> Components.SoftCard { ResumeCardContent(viewModel, uiState, 0).invoke() }
        }
    }
}
