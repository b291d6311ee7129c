package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.telmetia.ui.GuestUiState
import app.telmetia.ui.IntakeViewModel
import app.text.meaningfulLength

/** Goal entry card; [kind] 0 draws the card body, any other kind wraps it in a [SoftCard]. */
class GoalCardContent(
    private val viewModel: IntakeViewModel,
    private val uiState: MutableState<GuestUiState>,
    private val kind: Int,
) {
    @Composable
    fun invoke(scope: Any) {
        // A non-zero kind re-enters with kind 0 inside a SoftCard, so the card body is defined
        // only once.
        when (kind) {
            0 -> {
                Text("What do you want to become?", style = MaterialTheme.typography.titleMedium)
                // The field shows the goal from uiState. Edits go to viewModel.updateGoal and are not
                // written to uiState here.
                OutlinedTextField(
                    value = uiState.value.goal,
                    onValueChange = viewModel::updateGoal,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Target role") },
                    singleLine = true,
                    shape = RoundedCornerShape(12),
                )
                // Picking a suggestion goes through updateGoal, the same path as typing.
                optionChips(options = roleTitles, selected = "", onSelect = { viewModel.updateGoal(it) })
                // The button stays disabled until meaningfulLength of the goal reaches 3.
                val canAsk = meaningfulLength(uiState.value.goal) >= 3
                PrimaryButton(
                    text = "Ask me the right questions",
                    enabled = canAsk,
                    onClick = { viewModel.submitGoal(uiState.value.goal) },
                )
                // A null error hides the message line.
                uiState.value.error?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
            else -> SoftCard { GoalCardContent(viewModel, uiState, 0).invoke(this) }
        }
    }
}
