/*
 * A Compose content lambda that draws one of three card bodies from a ResumeHomeUiState, picked by
 * kind; its own argument is ignored. Kinds 0 and 1 hand off to resumeStatusSection and
 * achievementBadges. Any other kind builds a progress summary. The summary has two side-by-side
 * columns for resume and interview scores, each with the latest value, the change since the first
 * score and a trend chart. Below a divider it shows roadmap, streak and points counts.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.state.ResumeHomeUiState
import app.ui.AppColors

internal class ProgressCardContent(private val kind: Int, private val state: ResumeHomeUiState) :
	@Composable (Any) -> Unit {
	@Composable
	override fun invoke(p1: Any) {
		// Every value other than 0 and 1, including negatives, falls through to the summary
		// branch.
		when (kind) {
			0 -> resumeStatusSection(state)
			1 -> achievementBadges(state)
			
			else -> {
				Text("Your progress", style = MaterialTheme.typography.titleMedium)
				val s = state
				// Change between the first and the latest score, once there are at least two
				val drx = if (s.resumeScores.size >= 2) s.resumeScores.last() - s.resumeScores.first() else null
				// With interview scores [60, 72, 70] the change is 70 - 60 = 10. With only one
				// score it stays null.
				val dry = if (s.interviewScores.size >= 2) s.interviewScores.last() - s.interviewScores.first() else null
				Row(
					Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(10.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
						Text(
							"Resume score",
							color = MaterialTheme.colorScheme.onSurfaceVariant,
							style = MaterialTheme.typography.labelMedium
						)
						// An empty score list shows an en dash instead of a number.
						Text(
							if (s.resumeScores.isEmpty()) "\u2013" else s.resumeScores.last().toString(),
							fontSize = 26.sp,
							
							fontWeight = FontWeight.Bold
						)
						// A null change means there are fewer than two scores, so a prompt is
						// shown instead. Zero or more gets a plus sign and the success colour, so
						// 5 reads "+5 since first check"; -3 reads "-3 since first check" in the
						// highlight colour.
						Text(
							drx?.let { dv -> "${if (dv >= 0) "+" else ""}$dv since first check" }
								?: "Check it to get a score",
							color = if ((drx ?: 0) >= 0) AppColors.success else AppColors.colorHighlight,
							style = MaterialTheme.typography.bodySmall
						)
						// Only the last eight scores are charted, so older ones drop off once the
						// list grows past eight.
						trendChart(
							s.resumeScores.takeLast(8), Modifier
								.fillMaxWidth()
						)
					}
					Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
						Text(
							"Interview score",
							color = MaterialTheme.colorScheme.onSurfaceVariant,
							style = MaterialTheme.typography.labelMedium
						)
						Text(
							if (s.interviewScores.isEmpty()) "\u2013" else s.interviewScores.last().toString(),
							fontSize = 26.sp,
							
							fontWeight = FontWeight.Bold
						)
						// With fewer than two interview scores, this line falls back to the number
						// of sessions, not the number of scores.
						Text(
							dry?.let { dv -> "${if (dv >= 0) "+" else ""}$dv since first" }
								?: "${s.interviewSessions.size} completed",
							color = if ((dry ?: 0) >= 0) AppColors.success else AppColors.colorHighlight,
							style = MaterialTheme.typography.bodySmall
						)
						trendChart(
							s.interviewScores.takeLast(8), Modifier
								.fillMaxWidth(),
							lineColor = AppColors.accent
						)
					}
				}
				HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f))
				Row(
					Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(10.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					// Modules are counted across all roadmaps, and only a status of exactly "done"
					// counts as finished, so 3 of 10 reads "3/10". With no modules at all, an en
					// dash is shown.
					val tot = s.roadmaps.sumOf { it.modules.size }
					val done = s.roadmaps.sumOf { r -> r.modules.count { it.status == "done" } }
					Components.labeledValue(
						if (tot == 0) "\u2013" else "$done/$tot",
						"roadmap sections",
						AppColors.textColor,
						Modifier.weight(1f)
					)
					// When rewards is null, both the streak and the points show 0.
					Components.labeledValue(
						(s.rewards?.streakDays ?: 0).toString(),
						"day streak",
						AppColors.accent,
						Modifier.weight(1f)
					)
					Components.labeledValue(
						(s.rewards?.points ?: 0).toString(),
						"points",
						Color(0xFF3B82F6),
						
						Modifier.weight(1f)
					)
				}
			}
		}
	}
}
