package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppColors
import com.meltalia.telmetia.data.PathResult

class PathResultContent(
    private val pathResult: PathResult,
) {
    /**
     * Draws the result on the highlight-coloured card; isUnlocked is passed straight through, so
     * the same card serves both locked and unlocked states.
     */
    @Composable
    operator fun invoke(isUnlocked: Boolean) {
        SoftCard(color = AppColors.highlightColor()) {
            PathResultCardBody(pathResult, isUnlocked)
        }
    }

    // List item whose card content depends on whether the feature is unlocked
    @Composable
    fun GatedItem() {
        // The gate supplies isUnlocked to the lambda, so this class keeps no unlock state of its
        // own.
        UnlockGate(0) { isUnlocked ->
            invoke(isUnlocked)
        }
    }

    @Composable
    fun ComparisonBody() {
        Text("How these compare", fontWeight = FontWeight.SemiBold)
        Text(pathResult.comparison)
        Text(
            pathResult.note,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * Uses SoftCard's default colour, not the highlight colour used by invoke.
     */
    @Composable
    fun ComparisonItem() {
        SoftCard {
            ComparisonBody()
        }
    }
}
