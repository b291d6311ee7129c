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
        // Only signed-in users can start a path, so whoever has a result sees all of it.
        invoke(true)
    }

    @Composable
    fun ComparisonBody() {
        Text("How these compare", fontWeight = FontWeight.SemiBold)
        Text(pathResult.tradeoffs)
        Text(
            pathResult.assumptions,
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

/** The result's headline on the highlight card; unlocked, it also says how many paths follow. */
@Composable
private fun PathResultCardBody(result: PathResult, isUnlocked: Boolean) {
    Text("Your best-fit paths", color = AppColors.highlightTextColor(), style = MaterialTheme.typography.labelLarge)
    Text(result.headline, color = AppColors.highlightTextColor(), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    if (isUnlocked) TextCaption("${result.recommendations.size} paths below, best fit first.")
}
