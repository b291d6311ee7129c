/*
 * Renders one numbered plan section inside a soft card. A circular badge shows its one-based
 * position. A locked section then shows blurred placeholder lines and a hint. An unlocked section
 * shows its title, its objective or duration, and its topic list. A lock icon is added only when
 * the section is locked and the viewer is not signed in.
 */
package app.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import app.ui.AppColors
import com.meltalia.telmetia.data.PlanSection

@Composable
fun AnimatedVisibilityScope.PlanSectionCardContent(
    index: Int,
    section: PlanSection,
    signedIn: Boolean,
) {
    SoftCard {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first section's badge uses the primary color with white text, and every later
            // badge uses the accent color with its matching text color.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(if (index == 0) AppColors.colorPrimary else AppColors.accent),
                contentAlignment = Alignment.Center,
            ) {
                // The badge shows index plus one, so index 0 displays 1 and index 4 displays 5.
                Text(
                    (index + 1).toString(),
                    color = if (index == 0) Color.White else AppColors.onAccentColor,
                    fontWeight = FontWeight.Bold,
                )
            }
            // A locked section never shows its title, objective or topics; only the estimated days
            // come through.
            if (section.locked) {
                // weight(1f) lets the text column take the row width left between the badge and
                // the optional lock icon.
                Column(modifier = Modifier.weight(1f)) {
                    // Blurred placeholder lines stand in for the hidden section content
                    Text(
                        "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588 \u2588\u2588\u2588\u2588\u2588\u2588\u2588 \u2588\u2588\u2588\u2588\u2588\u2588",
                        modifier = Modifier.blur(6.dp).alpha(0.45f),
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "\u2588\u2588\u2588\u2588\u2588\u2588 \u2588\u2588\u2588\u2588 \u2588\u2588\u2588\u2588\u2588\u2588\u2588 \u2588\u2588\u2588\u2588\u2588\u2588",
                        modifier = Modifier.blur(6.dp).alpha(0.45f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Joins an optional duration prefix with a hint that depends on sign-in. For
                    // example, estDays 5 while signed in gives "about 5 days · shown once your
                    // roadmap is built", and estDays 0 drops the prefix entirely.
                    Text(
                        (if (section.estDays > 0) "about " + section.estDays + " days · " else "") +
                            (if (signedIn) "shown once your roadmap is built" else "sign in to see what it covers"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                Column(modifier = Modifier.weight(1f)) {
                    Text(section.title, fontWeight = FontWeight.Bold)
                    // A non-blank objective takes priority. The day estimate appears only when the
                    // objective is blank and estDays is positive, so the two never show together.
                    if (!section.objective.isBlank()) {
                        Text(
                            section.objective,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    } else if (section.estDays > 0) {
                        Text(
                            "about " + section.estDays + " days",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Each topic becomes its own bullet line, and an empty topic list adds nothing
                    // below the header.
                    val topics = section.topics.iterator()
                    while (topics.hasNext()) {
                        val topic = topics.next()
                        Text("· " + topic.title, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            // The icon appears only for a locked section with a signed-out viewer, so signed-in
            // users see locked sections without it.
            if (section.locked && !signedIn) {
                Icon(
                    Icons.Outlined.Lock,
                    "Unlocks with an account",
                    Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.outline,
                )
            }
        }
    }
}
