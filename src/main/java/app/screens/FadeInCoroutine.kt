package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * Gives a long-press haptic tick, then springs [alpha] up to 1.
 */
suspend fun fadeInCoroutine(
    haptic: HapticFeedback,
    alpha: Animatable<Float, *>,
) {
    // The haptic tick fires before the animation suspends, so it comes at the start.
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    // A damping ratio below 1 lets alpha briefly overshoot 1 before it settles.
    alpha.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 300f))
}
