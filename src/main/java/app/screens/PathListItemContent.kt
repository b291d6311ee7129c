/*
 * Draws one row of a lazy list as a SoftCard holding either a path recommendation or a career
 * stage. PathListItemContent.invoke picks the body by kind, casts the item at the given index, and
 * passes onPathSelect down as that body's callback. The two body composables only read their DTO
 * and keep no state of their own. The only way out of them is that callback, which receives a goal
 * string from the roadmap button or a certificate slug from a certificate row.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.meltalia.telmetia.data.CareerStageDto
import com.meltalia.telmetia.data.PathRecommendation

/** Item content for lazy lists of path recommendations ([kind] 0) or career stages. */
class PathListItemContent(
    private val paths: List<Any?>,
    private val onPathSelect: (String) -> Unit,
    private val kind: Int,
) {
    /**
     * Called once per item by the lazy list with that item's index, so the index must lie within
     * paths.
     */
    @Composable
    fun invoke(lazyItem: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // Kind 0 requires every item in paths to be a PathRecommendation; any other type
                // makes this cast throw.
                val path = paths[index] as PathRecommendation
                // onPathSelect gets the recommendation's roadmap goal.
                SoftCard { PathRecommendationBody(path, onPathSelect) }
            }
            else -> {
                // Any other kind casts to CareerStageDto and gives onPathSelect to the certificate
                // rows, so there it receives a certificate slug rather than a goal.
                val stage = paths[index] as CareerStageDto
                SoftCard { CareerStageBody(stage, onPathSelect) }
            }
        }
    }
}

/**
 * One recommended path: title and fit, why it fits, pay now and later, first role, honest risks,
 * first steps, and "Build my career roadmap", which hands [onBuild] the path's roadmap goal.
 */
@Composable
fun PathRecommendationBody(path: PathRecommendation, onBuild: (String) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(path.title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        ScoreRing(path.fit, 56, "Fit")
    }
    Text(path.why, style = MaterialTheme.typography.bodyMedium)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        labeledValue(path.salaryEntry, "Starting (indicative)", AppColors.accent, Modifier.weight(1f))
        labeledValue(path.salaryGrowth, "After ~3 years", AppColors.colorSurface, Modifier.weight(1f))
    }
    Text("First role: " + path.entryRole + " · Ready in " + path.timeToReady, style = MaterialTheme.typography.bodySmall)
    // Cities, risks and first steps are each skipped, heading included, when their list is empty.
    if (path.cities.isNotEmpty()) TextCaption("Cities: " + path.cities.joinToString(", "))
    if (path.risks.isNotEmpty()) {
        Text("Honest risks", fontWeight = FontWeight.SemiBold)
        path.risks.forEach { Text("•  $it", style = MaterialTheme.typography.bodySmall) }
    }
    if (path.firstSteps.isNotEmpty()) {
        Text("First steps", fontWeight = FontWeight.SemiBold)
        path.firstSteps.forEach { Text("•  $it", style = MaterialTheme.typography.bodyMedium) }
    }
    // A blank roadmapGoal falls back to a goal built from the title; for example, title "Data
    // Analyst" with a blank roadmapGoal hands onBuild "Become a Data Analyst".
    PrimaryButton("Build my career roadmap") { onBuild(path.roadmapGoal.ifBlank { "Become a " + path.title }) }
}

/**
 * One step of a career's certificate path: its name, why it matters and its certificates; a
 * certificate's "Practice ›" hands [onOpen] the certificate's slug.
 */
@Composable
fun CareerStageBody(stage: CareerStageDto, onOpen: (String) -> Unit) {
    Text(stage.name, color = AppColors.colorSecondaryValue(), style = MaterialTheme.typography.titleMedium)
    Text(stage.why, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    // With no certs this message stands alone, because the loop below then draws nothing.
    if (stage.certs.isEmpty()) Text("No certificate needed here.", fontWeight = FontWeight.SemiBold)
    for (cert in stage.certs) {
        Row(Modifier.fillMaxWidth().tappable(true) { onOpen(cert.slug) }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(cert.name, fontWeight = FontWeight.SemiBold)
                // Blank vendor or level values are dropped before joining; for example, vendor
                // "V", level "" and handsOn true give "V · hands-on exam".
                TextCaption(listOf(cert.vendor, cert.level).filter { it.isNotBlank() }.joinToString(" · ") + if (cert.handsOn) " · hands-on exam" else "")
            }
            Text("Practice ›", color = AppColors.colorSecondaryValue())
        }
    }
}
