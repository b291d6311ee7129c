/*
 * Lays out the live resume score inside a column: a ring with the overall score sits beside a
 * headline and a one-line verdict, and a row of metric tiles follows. The hasJob flag decides
 * whether the job-match and keyword tiles appear or a prompt to add job details is shown instead.
 * The ATS tile appears in both cases.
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
import androidx.compose.ui.unit.sp
import app.ui.AppColors
import com.meltalia.telmetia.data.ResumeScores

@Composable
fun ColumnScope.ScoreSection(hasJob: Boolean, scores: ResumeScores, headline: String, color: Color) {
                                                        Text("Your score, live", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                                                        Row(horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.CenterVertically) {
                                                            // The overall score is truncated, not rounded, so
                                                            // 79.9 shows as 79.
                                                            ScoreRing(scores.overall.toInt(), 112)
                                                            Column {
                                                                Text(headline, color = color, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                                                                // The verdict compares the unrounded score, so it
                                                                // agrees with the ring: 79.9 shows 79 and the second
                                                                // message, while 80.0 shows the first.
                                                                Text(if (scores.overall >= 80.0) "Recruiters will find what they need quickly." else "A few targeted fixes will move this a lot.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                                                            }
                                                        }
                                                        Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                                            // Each tile gets weight 1, so the row splits evenly.
                                                            // The ATS tile fills the full width when it is alone
                                                            // and takes a third when the two job tiles join it.
                                                            labeledValue(scores.ats.toInt().toString(), "ATS", AppColors.accent, Modifier.weight(1f))
                                                            if (hasJob) {
                                                                labeledValue(scores.jd.toInt().toString(), "Job match", Color(0xFF3B82F6), Modifier.weight(1f))
                                                                // The keyword percentage is also truncated, so 66.7
                                                                // becomes 66%.
                                                                labeledValue("${scores.keywordMatchPct.toInt()}%", "Keywords", AppColors.warning, Modifier.weight(1f))
                                                            }
                                                        }
                                                        // This prompt shows only when the job tiles are
                                                        // hidden, so exactly one of the two appears.
                                                        if (!hasJob) Text("Add a job link, a role or a summary below to see how well you match it.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}
