/*
 * Renders one of two card bodies for a list entry, chosen by index: 0 shows a career path
 * recommendation, and any other value shows a resume score comparison. The value and responseId
 * arguments are untyped and are cast inside invoke, so what they must hold depends on index. For 0
 * they must be a PathRecommendation and a (PathRecommendation) -> Unit callback. For every other
 * index they must be a ResumeImproveResponse and a MutableState. isUnlocked is passed straight on
 * to RevealText or ScoreComparison.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.meltalia.telmetia.data.PathRecommendation
import com.meltalia.telmetia.data.ResumeImproveResponse

class RoadmapContent(
    private val index: Int,
    private val value: Any,
    private val responseId: Any,
    private val isUnlocked: Boolean,
) {
    /**
     * The suppression covers the casts to the function type and to MutableState<*>, whose type
     * arguments cannot be checked at runtime because of erasure; a value of the wrong class for
     * the index makes a cast throw ClassCastException during composition.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                val pathResult = value as PathRecommendation
                // For index 0, responseId carries a callback rather than an id, and only the
                // button at the end calls it.
                val onBuildRoadmap = responseId as (PathRecommendation) -> Unit
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        pathResult.id,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    BigNumber(pathResult.fit, 60, "Fit")
                }
                RevealText(
                    pathResult.summary,
                    isUnlocked,
                    false,
                    MaterialTheme.typography.bodyMedium,
                    MaterialTheme.colorScheme.onSurface,
                    previewLines = 9L,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    SalaryTile(pathResult.startingSalary, "Starting (indicative)", AppColors.textColor, Modifier.weight(1f))
                    SalaryTile(pathResult.salaryAfterThreeYears, "After ~3 years", AppColors.colorSurface, Modifier.weight(1f))
                }
                Text(
                    "First role: " + pathResult.entryRole + " · " + "Ready in " + pathResult.timeToReady,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Each optional section (skills, risks, first steps) is left out entirely, heading
                // included, when its list is empty.
                if (!pathResult.skills.isEmpty()) {
                    ChipRow(pathResult.skills, true)
                }
                if (!pathResult.risks.isEmpty()) {
                    Text("Honest risks", fontWeight = FontWeight.SemiBold)
                    for (risk in pathResult.risks) {
                        Text("•  " + risk, style = MaterialTheme.typography.bodySmall)
                    }
                }
                if (!pathResult.firstSteps.isEmpty()) {
                    Text("First steps", fontWeight = FontWeight.SemiBold)
                    for (firstStep in pathResult.firstSteps) {
                        Text("•  " + firstStep, style = MaterialTheme.typography.bodyMedium)
                    }
                }

                // The button hands back the same PathRecommendation this card displays, so the
                // callback receives the path the user chose.
                PrimaryButton("Build my career roadmap") {
                    onBuildRoadmap(pathResult)
                }
            }
            else -> {
                // Every index other than 0 lands here, so a negative or out-of-range index still
                // expects a ResumeImproveResponse.
                val resumeImproveResponse = value as ResumeImproveResponse
                val state = responseId as MutableState<*>
                SoftCard(color = AppColors.highlightColor()) {
                    ScoreComparison(
                        resumeImproveResponse.preScores,
                        resumeImproveResponse.postScores,
                        state,
                        isUnlocked,
                    )
                }
            }
        }
    }
}
