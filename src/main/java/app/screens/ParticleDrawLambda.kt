/*
 * Supplies the drawing and layer callbacks for a burst animation, both driven by one Animatable
 * whose value is read on each call as progress. The kind fixed at construction picks the role.
 * Kind 0 treats its argument as a DrawScope and paints the particles. Any other value treats it as
 * a GraphicsLayerScope and fades and slides the layer. The argument is cast without a check, so
 * each instance must be given the scope its kind expects.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import kotlin.math.cos
import kotlin.math.sin

/** The burst's palette, taken in turn by particle index: the brand green, amber, coral and red. */
val particleColors: List<Color> =
    listOf(AppColors.colorSurface, AppColors.colorPrimary, AppColors.colorCoral, AppColors.colorHighlight)

class ParticleDrawLambda(
    private val kind: Int,
    private val progress: Animatable<Float, AnimationVector1D>
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as DrawScope
                val center = Offset(
                    x = scope.size.width / 2f,
                    y = scope.size.height / 2f
                                   )
                val value = progress.value
                // 26 particles spread outward on an ellipse as the animation advances
                for (i in 0 until 26) {
                    // Direction in radians: a fixed step per index, plus 0, 0.12 or 0.24 chosen by
                    // i % 3.
                    val angle = i % 3 * 0.12 + i * 0.241660973353061
                    val base = with(scope) { 40.dp.toPx() }
                    val ring = (i % 4).toFloat()
                    // Particles sit on four rings by i % 4: the distance is 40dp plus 14dp per
                    // ring, scaled by progress, e.g. ring 3 at progress 0.5 gives (40 + 42) * 0.5
                    // = 41dp.
                    val distance = (with(scope) { 14.dp.toPx() } * ring + base) * value
                    // Opacity falls as progress rises and is clamped, so progress above 1 gives
                    // invisible particles rather than a negative alpha.
                    val alpha = (1f - value).coerceIn(0f, 1f)
                    val c = particleColors[i % particleColors.size]
                        .copy(alpha = alpha)
                    // Radius shrinks from 5dp at progress 0 to 2dp at progress 1 and never drops
                    // below one pixel.
                    val radius = ((1f - 0.6f * value) * with(scope) { 5.dp.toPx() }).coerceAtLeast(1f)
                    // The horizontal offset is multiplied by 1.9, which stretches the directions
                    // into a wide ellipse.
                    scope.drawCircle(
                        color = c,
                        radius = radius,
                        center = Offset(
                            x = center.x +
                                    (cos(angle) * distance * 1.9).toFloat(),
                            y = center.y +
                                    (sin(angle) * distance).toFloat()
                        )
                                    )
                }
            }
            else -> {
                val layer = p1 as GraphicsLayerScope
                // The layer fades in with progress and rises into place from 36 pixels below; at
                // progress 1 it is fully opaque and has no offset.
                layer.alpha = progress.value
                layer.translationY = (1f - progress.value) * 36f
            }
        }
    }
}
