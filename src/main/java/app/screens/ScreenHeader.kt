/*
 * Draws a screen header: an optional row of action slots, then a centered block. The block has a
 * pulsing sweep-gradient glow, a star badge that pops in, the title and an optional subtitle.
 * invoke only lays out these two parts and forwards title and subtitle to showHeader, which owns
 * the animation state.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

object ScreenHeader {
    /**
     * ScreenHeader(...) as a call: a row with [actions] (such as a back button) when given, then
     * the animated title block of [showHeader] when [title] is not null.
     */
    @Composable
    operator fun invoke(
        title: String?,
        subtitle: String? = null,
        modifier: Modifier = Modifier,
        actions: (@Composable RowScope.() -> Unit)? = null,
    ) {
        // The caller's modifier goes to this outer column; showHeader is called with its default
        // Modifier.
        Column(modifier.fillMaxWidth()) {
            if (actions != null) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, content = actions)
            }
            // With a null title only the actions row appears; with both null the column is empty.
            if (title != null) showHeader(title, subtitle)
        }
    }

    /**
     * Built once when the object is first used, so AppColors.textColor is read a single time and later
     * changes are not picked up.
     */
    val colors =
        listOf(
            AppColors.colorPrimary,
            AppColors.accent,
            AppColors.colorSurface,
            Color(0xFF3B82F6),
            AppColors.textColor,
        )

    @Composable
    fun showHeader(
        title: String,
        subtitle: String?,
        modifier: Modifier = Modifier,
    ) {
        // glowProgress doubles as the glow's alpha, from 0 (invisible) to 1.
        val glowProgress = remember { Animatable(0f) }
        // The badge starts at 30% of its size and grows to full size in the first effect.
        val iconScale = remember { Animatable(0.3f) }
        val haptics = LocalHapticFeedback.current

        // Pop the icon in, then give a short haptic tick
        LaunchedEffect(Unit) {
            // Both effects are keyed on Unit, so they start once when the header enters
            // composition, are cancelled when it leaves, and are not restarted by recomposition.
            iconScale.animateTo(1f)
            // The haptic tick waits for the pop-in, because animateTo suspends until the target is
            // reached.
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
        }
        // Background glow keeps pulsing while the header is shown
        LaunchedEffect(Unit) {
            // Kept in its own effect so it runs alongside the pop-in; this animation never
            // completes, so code after it in the same block would never run. With tween(2400) and
            // Reverse, alpha goes from 0 to 1 over 2.4 seconds, back over the next 2.4, and
            // repeats.
            glowProgress.animateTo(1f, infiniteRepeatable(tween(2400), RepeatMode.Reverse))
        }

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(112.dp),
                contentAlignment = Alignment.Center,
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // Reading glowProgress.value inside the draw lambda makes each animation frame
                    // redraw the canvas. drawCircle with no radius centers itself and uses half
                    // the smaller side, so in the 112 dp tall box its radius is 56 dp.
                    drawCircle(brush = Brush.sweepGradient(colors), alpha = glowProgress.value)
                }
                // scale comes before clip and background, so the whole 64 dp circle shrinks with
                // it: at the starting scale of 0.3 it is drawn about 19 dp across.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .scale(iconScale.value)
                        .clip(CircleShape)
                        .background(AppColors.colorPrimary),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = Color.White,
                    )
                }
            }
            Text(
                title,
                color = AppColors.textColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // No subtitle text is emitted when subtitle is null.
            subtitle?.let { body ->
                Text(
                    body,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
