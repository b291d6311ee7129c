/*
 * Builds composable content lambdas for an achievements card and a quick-wins card, returning them
 * instead of drawing them so callers can pass them into a FlowRow, a Column or a lazy list item.
 * achievementsContent shows an earned-of-total header and then gives badgeChips to a FlowRow as
 * its content. quickWinsItem wraps quickWinsContent in SoftCard. Each badge or win is styled by
 * one boolean, earned or ok.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

// One chip per badge; locked badges are dimmed and show their description.
@OptIn(ExperimentalLayoutApi::class)
internal fun badgeChips(badges: List<Badge>): @Composable FlowRowScope.() -> Unit = {
    badges.forEach { badge ->
        val e = badge.earned
        // Clip comes before background so the fill follows the rounded corners. Padding comes last
        // so it sits inside the drawn border. Only earned chips get a visible accent border.
        Row(
            Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(if (e) AppColors.surfaceColor() else MaterialTheme.colorScheme.surfaceVariant)
                .border(1.dp, if (e) AppColors.accent else Color.Transparent, RoundedCornerShape(14.dp))
                .alpha(if (e) 1f else 0.7f)
                .padding(horizontal = 10.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A locked badge shows a lock in place of its own icon. The icon has no content
            // description, so it is decorative and the title text carries the meaning.
            Icon(
                if (e) badge.icon else Icons.Outlined.Lock,
                contentDescription = null,
                Modifier.size(16.dp),
                tint = if (e) AppColors.accent else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Column {
                Text(badge.title, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
                // The hint appears only while the badge is locked, telling the user what is still
                // needed.
                if (!e) {
                    Text(badge.hint, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
                }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
internal fun achievementsContent(badges: List<Badge>): @Composable ColumnScope.() -> Unit = {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Achievements", style = MaterialTheme.typography.titleMedium)
        // The count is recomputed on each recomposition. For example, three earned out of five
        // gives "3 of 5". An empty list gives "0 of 0" and an empty FlowRow.
        val earned = badges.count { it.earned }
        val total = badges.size
        Text("$earned of $total", color = AppColors.accent, fontWeight = FontWeight.ExtraBold)
    }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = badgeChips(badges),
    )
}

internal fun quickWinsContent(wins: List<WinOutcome>): @Composable ColumnScope.() -> Unit = {
    Text("Quick wins", style = MaterialTheme.typography.titleMedium)
    wins.forEach { w ->
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is a 22 dp round marker. Passed wins get the surface fill with an accent check
            // mark, and the rest get the highlight fill with a warning-colored "!".
            Box(
                Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(
                        if (w.ok) AppColors.surfaceColor() else AppColors.highlightColor(),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    if (w.ok) "\u2713" else "!",
                    color = if (w.ok) AppColors.accent else AppColors.warning,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Each WinOutcome carries two texts, and ok chooses good or bad. Unmet wins use the
            // stronger onSurface color, so they stand out against the muted passed rows.
            Text(
                if (w.ok) w.good else w.bad,
                style = MaterialTheme.typography.bodyMedium,
                color = if (w.ok) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}

/**
 * This lets a lazy list item host the quick-wins card.
 */
internal fun quickWinsItem(wins: List<WinOutcome>): @Composable LazyItemScope.() -> Unit = {
    SoftCard(content = quickWinsContent(wins))
}
