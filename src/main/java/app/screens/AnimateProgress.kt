/*
 * Runs a progress Animatable up to full over 420 ms with an ease-out curve. It waits 55 ms per
 * index, so rows fill one after another.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

// Fills to 1f, staggered by index (capped at eight steps).
internal suspend fun Animatable<Float, AnimationVector1D>.animateProgress(index: Int) {
        // Index 3 waits 165 ms, and index 12 is capped at 440 ms.
        animateTo(
            1f,
            tween(
                durationMillis = 420,
                delayMillis = minOf(8, index) * 55,
                easing = FastOutSlowInEasing,
            ),
        )
    }
