/*
 * Renders interview rows as cards. InterviewRow marks an interview still in progress and makes the
 * whole card tappable through onClick. InterviewHistoryRow shows a finished interview with its
 * category, its date and, when set, a score ring.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppColors
import com.meltalia.telmetia.data.InterviewRow

@Composable
internal fun InterviewRow(row: InterviewRow, onClick: () -> Unit) {
    SoftCard(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(
            "Interview in progress",
            color = AppColors.accentColor(),
            style = MaterialTheme.typography.bodySmall,
        )
        Text(row.role, color = AppColors.accentColor(), fontWeight = FontWeight.Bold)
        Text(
            "Tap to continue in MPI",
            color = AppColors.accentColor(),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

// A past interview: title, category and date, plus its score when there is one.
@Composable
internal fun InterviewHistoryRow(row: InterviewRow) {
    SoftCard {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text the leftover width, so the score ring keeps its size at
            // the right edge.
            Column(Modifier.weight(1f)) {
                Text(row.role, fontWeight = FontWeight.SemiBold)
                Text(
                    "${row.level} · ${row.createdAt.take(10)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            val score = row.finalScore
            if (score != null) {
                // The score is multiplied by ten before drawing, so a finalScore of 7 reaches
                // ScoreRing as 70; rows with no score show no ring.
                ScoreRing(score * 10, 48)
            }
        }
    }
}
