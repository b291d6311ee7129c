/*
 * Lays out the roadmap progress sheet from values the caller computed. It shows an overall ring
 * with a topic count, three equally weighted stat tiles, a score row and progress bar per module,
 * and an optional continue button. The instance holds only these precomputed values and the
 * onContinue callback. drawSheet reads roadmap alongside them, so doneCount, learnedMinutes and
 * daysToFinish should agree with roadmap. drawSheet is a ColumnScope extension, so it can only be
 * called inside a Column.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.TopicStub

internal class RoadmapSheetContent(
    private val roadmap: RoadmapDto,
    private val nextTopic: Pair<Int, TopicStub>?,
    private val doneCount: Int,
    private val topics: ArrayList<TopicStub>,
    private val learnedMinutes: Int,
    private val daysToFinish: Int,
    private val hoursPerWeek: Int,
    private val onContinue: (Int, TopicStub) -> Unit,
) {
    @Composable
    fun ColumnScope.drawSheet() {
        val tm = MaterialTheme.typography
        Column(
            Modifier.padding(horizontal = 20.dp).padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ScoreRing(
                    roadmap.progress,
                    size = 84,
                )
                Column {
                    Text(text = "Your progress", style = tm.titleLarge)
                    // A progress of 100 or more overrides the count text, even if doneCount is
                    // below the topic total.
                    Text(
                        text = if (roadmap.progress >= 100) {
                            "Roadmap complete"
                        } else {
                            "$doneCount of ${topics.size} topics done"
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                val sections = roadmap.modules
                // Only an exact "done" status counts toward finished sections.
                val doneSections = sections.count { it.status == "done" }
                labeledValue(
                    "$doneSections/${sections.size}",
                    "sections done",
                    AppColors.textColor,
                    Modifier.weight(1f),
                )
                // Minutes are split into hours and remainder, so 135 becomes "2h 15m".
                labeledValue(
                    "${learnedMinutes / 60}h ${learnedMinutes % 60}m",
                    "learned",
                    AppColors.accent,
                    Modifier.weight(1f),
                )
                // Once the roadmap is complete the estimate is replaced by a dash.
                labeledValue(
                    if (roadmap.progress >= 100) "–" else "~$daysToFinish d",
                    "to finish at $hoursPerWeek h/week",
                    Color(0xFF3B82F6),
                    Modifier.weight(1f),
                )
            }

            Text(
                text = "Checkpoint scores",
                fontWeight = FontWeight.Bold,
            )
            roadmap.modules.forEach { module ->
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "${module.position + 1}. ${module.title}",
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )

                    val score = module.score
                    // A score wins over status, and a done module without a score shows "passed".
                    // Green is used only for a score of 80 or more. A null score counts as 0, so
                    // "passed" stays in the neutral color.
                    Text(
                        text = when {
                            score != null -> "$score%"
                            module.status == "done" -> "passed"
                            else -> "–"
                        },
                        color = if ((score ?: 0) >= 80) {
                            AppColors.success
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                        fontWeight = FontWeight.Bold,
                    )
                }

                val mt = module.topics
                // An empty topic list gives 0 instead of dividing by zero, which would yield NaN
                // for floats; 3 of 4 done gives 0.75.
                val moduleProgress = if (mt.isEmpty()) 0f else {
                    mt.count { it.done }.toFloat() / mt.size
                }
                progressBar(moduleProgress)
            }
            // The button appears only when the caller supplied a next topic, and passes its index
            // and topic back unchanged.
            nextTopic?.let { (idx, topic) ->
                PrimaryButton("Continue: ${topic.title} →") {
                    onContinue(idx, topic)
                }
            }
        }
    }
}
