/*
 * Suspending function object that animates the wrapped Animatable from its current value to 1.0
 * over 1200 ms with fast-out-slow-in easing.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

/**
 * Animates [animatable] to 1 over 1200 ms.
 */
class PulseAnimation(
    val animatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * animateTo suspends until the animation ends or is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(
            targetValue = 1.0f,
            animationSpec = tween(durationMillis = 1200, easing = androidx.compose.animation.core.FastOutSlowInEasing),
        )
    }
}
