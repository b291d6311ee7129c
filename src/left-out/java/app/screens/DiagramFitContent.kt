/*
 * Draws a diagram scene on a canvas sized to the available box, with pinch zoom, drag panning and
 * a double-tap reset. The fitted scale is computed first and keys both the zoom and offset state,
 * so a new scene or fit resets them. The gesture handlers change that shared state, and the canvas
 * redraws from it.
 */
package app.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import com.meltalia.telmetia.data.DiagramScene
import kotlin.math.min

/** Fits [scene] to the available width/height with uniform scaling (clamped to 0.2..1.6) and draws it centred on a canvas. */
class DiagramFitContent(
    val scene: DiagramScene,
    val density: B0.L_2,
    val fillColor: Long,
    val strokeColor: Long,
    val highlightColor: Long,
    val labelColor: Long,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val wPx = N0.a_2.h(scope.constraints)
        val maxHpx = N0.a_2.g(scope.constraints)
        // An unbounded height falls back to 80% of the width.
        val regionHpx = maxHpx.takeIf { it < 100000f } ?: (wPx * 0.8f)

        // For example, a region 400 px wide and 300 px high with a 1000 by 500 scene gives sx 0.4
        // and sy 0.6, so the scale is 0.4. The 1f floor keeps a zero-sized scene from dividing by
        // zero.
        val scale =
            remember(scene, wPx, regionHpx) {
                val sx = wPx / scene.width.coerceAtLeast(1f)
                val sy = regionHpx / scene.height.coerceAtLeast(1f)
                val raw = min(sx, sy)
                val capped = min(raw, 1.6f)
                capped.coerceAtLeast(0.2f)
            }

        val zoom = remember(scene, scale) { mutableFloatStateOf(scale) }
        val offset =
            remember(scene, scale) {
                // Each offset is half the leftover space on its axis, and it is negative when the
                // scaled scene is larger than the region.
                val left = (wPx - scene.width * scale) / 2f
                val top = (regionHpx - scene.height * scale) / 2f
                mutableStateOf(Offset(left, top))
            }

        val rootModifier =
            Modifier.fillMaxSize().pointerInput(scene, scale) {
                // Zoom can grow freely but never drops below the fitted scale, and pan is added
                // without any bound.
                detectTransformGestures { _, pan, gestureZoom, _ ->
                    zoom.floatValue = (zoom.floatValue * gestureZoom).coerceAtLeast(scale)
                    offset.value += pan
                }
            }
        val contentModifier =
            rootModifier.pointerInput(scene, scale) {
                // Double tap restores the fitted scale and the centred position.
                detectTapGestures(onDoubleTap = {
                    zoom.floatValue = scale
                    offset.value = Offset((wPx - scene.width * scale) / 2f, (regionHpx - scene.height * scale) / 2f)
                })
            }

        Canvas(modifier = contentModifier) {
            // The offset and zoom state are read here, so each gesture update triggers a redraw.
            drawDiagramScene(offset.value, zoom.floatValue, scene, density, fillColor, strokeColor, highlightColor, labelColor)
        }
    }
}
