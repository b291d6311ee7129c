/*
 * Draws the card that lets the user resume an interview row. It shows the row's role and level and
 * a Continue button that opens that interview through the view model. Kind 0 draws the content,
 * and any other kind nests a kind-0 instance inside a surface-colored SoftCard.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.telmetia.ui.InterviewViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.InterviewRow

/** "Continue your interview" card: [kind] 0 draws the card body, any other value wraps it in a [SoftCard]. */
class InterviewCard(
    private val row: InterviewRow,
    private val viewModel: InterviewViewModel,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                Text(
                    text = "Continue your interview",
                    color = AppColors.textColor,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = row.role + " \u00b7 " + row.level,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The lambda is remembered per view model and row. Recompositions therefore pass
                // the same onClick instance, and a changed row gets a new lambda that opens its
                // own id.
                val onContinue = remember(viewModel, row) { { viewModel.openInterview(row.id) } }
                PrimaryButton(text = "Continue", onClick = onContinue)
            }
            else -> SoftCard(color = AppColors.surfaceColor()) {
                InterviewCard(row, viewModel, 0).Content()
            }
        }
    }
}
