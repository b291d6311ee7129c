/*
 * DiagramPanel works out a fit scale and a centred offset from its constraints, keeps the live
 * zoom and offset as Compose state, and passes both to drawDiagramScene on each draw. Gestures
 * only change that state; drawing only reads it. Zoom and offset are keyed on the scene and the
 * fit scale, so a new scene or a new size resets the view to the fit. drawDiagramScene draws in
 * scene units under one translate-and-scale transform, then draws the notes outside it in screen
 * pixels.
 */
package app.diagram

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.meltalia.telmetia.data.DiagramScene
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Draws [scene] fitted to the space it gets: a uniform scale, clamped to 0.2..1.6, centred (an
 * unbounded height falls back to 80% of the width). Pinching zooms around the fingers, never below
 * the fit; dragging pans; a double tap restores the fit. A panel that is not [interactive] (a
 * preview in a scrolling list) leaves every gesture to its parent.
 */
@Composable
fun DiagramPanel(scene: DiagramScene, modifier: Modifier = Modifier, interactive: Boolean = true) {
    val measurer = rememberTextMeasurer()
    // The order must match drawDiagramScene: fill, stroke, client and label are destructured from
    // the first four entries, and entries 4 and 5 fill data and external boxes. A list shorter
    // than six entries fails while drawing.
    val colors = listOf(AppColors.surfaceColor(), AppColors.accent, AppColors.highlightColor(), MaterialTheme.colorScheme.onSurface,
        AppColors.warmSurfaceColor(), MaterialTheme.colorScheme.surfaceVariant)
    BoxWithConstraints(modifier) {
        val wPx = constraints.maxWidth.toFloat()
        // For example, an unbounded column 1000 px wide gets a canvas 800 px high.
        val hPx = if (constraints.hasBoundedHeight) constraints.maxHeight.toFloat() else wPx * 0.8f
        val scale = remember(scene, wPx, hPx) {
            // Scene sizes are floored at 1 so an empty scene cannot divide by zero. For example, a
            // 500×400 scene in 1000×800 px gives min(2.0, 2.0) = 2.0, which the cap lowers to 1.6.
            min(min(wPx / scene.width.coerceAtLeast(1f), hPx / scene.height.coerceAtLeast(1f)), 1.6f).coerceAtLeast(0.2f)
        }
        // Continuing the example, the scene drawn at 1.6 is 800×640, so the offset is
        // ((1000−800)/2, (800−640)/2) = (100, 80).
        val centred = Offset((wPx - scene.width * scale) / 2f, (hPx - scene.height * scale) / 2f)
        val zoom = remember(scene, scale) { mutableFloatStateOf(scale) }
        val offset = remember(scene, scale) { mutableStateOf(centred) }
        Canvas(
            Modifier.fillMaxWidth().height(with(LocalDensity.current) { hPx.toDp() }).clipToBounds()
                .pointerInput(scene, scale, interactive) {
                    if (interactive) detectTransformGestures { centroid, pan, gestureZoom, _ ->
                        val next = (zoom.floatValue * gestureZoom).coerceIn(scale, scale * 6f)
                        // The point under the fingers stays put while the scale changes.
                        offset.value = centroid - (centroid - offset.value) * (next / zoom.floatValue) + pan
                        // The zoom is written after the offset, because the offset formula needs
                        // the old zoom to get the ratio next / zoom.
                        zoom.floatValue = next
                    }
                }
                .pointerInput(scene, scale, interactive) {
                    // Each detector loops until it is cancelled, so each one needs its own
                    // pointerInput. A double tap puts back the same fit values the remember keys
                    // start from.
                    if (interactive) detectTapGestures(onDoubleTap = { zoom.floatValue = scale; offset.value = centred })
                }
                .semantics {
                    contentDescription = "Diagram: " + scene.nodes.joinToString(", ") { it.label }
                    // The zoom is reported relative to the fit. For example, zoom 3.2 with a fit
                    // of 1.6 reads "Zoom 200%".
                    stateDescription = "Zoom ${(zoom.floatValue / scale * 100).roundToInt()}%"
                },
        ) { drawDiagramScene(offset.value, zoom.floatValue, scene, measurer, colors) }
    }
}

/**
 * Draws the scene at [offset] scaled by [zoom]: groups, lifelines, edges with arrowheads and
 * labels, then the boxes coloured by kind; notes go in the top-left corner, unscaled. [colors] are
 * the box fill, stroke, client fill, label colour, data fill and external fill.
 */
fun DrawScope.drawDiagramScene(offset: Offset, zoom: Float, scene: DiagramScene, measurer: TextMeasurer, colors: List<Color>) {
    // Only the first four colours are destructured; the data and external fills are read by index
    // further down.
    val (fill, stroke, client, label) = colors
    // Text is sized in scene units, so it scales with the boxes.
    fun text(s: String, x: Float, y: Float, w: Float, size: Float, bold: Boolean = false, center: Boolean = false) {
        // The width is floored at 1 px so a box narrower than its padding still gives valid
        // constraints. For example, a node 10 wide gives 10 − 12 = −2, which becomes 1.
        val layout = measurer.measure(s, TextStyle(color = label, fontSize = size.toSp(), fontWeight = if (bold) FontWeight.SemiBold else null,
            textAlign = if (center) TextAlign.Center else TextAlign.Start), constraints = Constraints(maxWidth = w.coerceAtLeast(1f).toInt()))
        drawText(layout, topLeft = Offset(x, y))
    }
    // The scene is scaled about the origin after the translate, so a scene point p lands at offset
    // + p·zoom. This is the mapping the pinch formula in DiagramPanel assumes.
    withTransform({ translate(offset.x, offset.y); scale(zoom, zoom, Offset.Zero) }) {
        scene.groups.forEach { g ->
            drawRoundRect(stroke.copy(alpha = 0.5f), Offset(g.x, g.y), Size(g.w, g.h), CornerRadius(12f), Stroke(1.5f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 6f))))
            text(g.label, g.x + 8f, g.y + 4f, g.w - 16f, 11f, bold = true)
        }
        scene.lifelines.forEach { l ->
            drawLine(stroke.copy(alpha = 0.6f), Offset(l.x, l.y1), Offset(l.x, l.y2), 1.5f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f)))
        }
        scene.edges.forEach { e ->
            val pts = e.pts.filter { it.size >= 2 }.map { Offset(it[0], it[1]) }
            if (pts.size < 2) return@forEach
            val path = Path().apply { moveTo(pts[0].x, pts[0].y); pts.drop(1).forEach { lineTo(it.x, it.y) } }
            // Only edges of kind "main" are solid; every other kind is dashed.
            val dashed = if (e.kind == "main") null else PathEffect.dashPathEffect(floatArrayOf(8f, 6f))
            drawPath(path, stroke, style = Stroke(2f, pathEffect = dashed))
            // The arrowhead points along the last segment.
            val (a, b) = pts.takeLast(2)
            val angle = atan2(b.y - a.y, b.x - a.x)
            val head = Path().apply {
                moveTo(b.x, b.y)
                // Each side of the head runs 10 units back from the tip, 0.45 rad to either side
                // of the last segment's direction.
                lineTo(b.x - 10f * cos(angle - 0.45f), b.y - 10f * sin(angle - 0.45f))
                lineTo(b.x - 10f * cos(angle + 0.45f), b.y - 10f * sin(angle + 0.45f))
                close()
            }
            drawPath(head, stroke)
            // The edge label sits 7 units above its anchor and wraps at 140 units.
            e.label?.let { text(it, e.lx, e.ly - 7f, 140f, 11f) }
        }
        scene.nodes.forEach { n ->
            val bg = when (n.kind) { "client" -> client; "data" -> colors[4]; "external" -> colors[5]; else -> fill }
            drawRoundRect(bg, Offset(n.x, n.y), Size(n.w, n.h), CornerRadius(10f))
            drawRoundRect(stroke, Offset(n.x, n.y), Size(n.w, n.h), CornerRadius(10f), Stroke(1.5f))
            // Without a subtitle the label is roughly centred vertically (h/2 − 9). With a
            // subtitle the label starts 8 units from the top and the subtitle at 28.
            text(n.label, n.x + 6f, n.y + if (n.sub == null) n.h / 2f - 9f else 8f, n.w - 12f, 14f, bold = true, center = true)
            n.sub?.let { text(it, n.x + 6f, n.y + 28f, n.w - 12f, 11f, center = true) }
        }
    }
    // The notes are drawn after the transform block, so zoom and pan never move them. Their
    // spacing and font size are converted from dp, and each note wraps to the canvas width.
    scene.notes.forEachIndexed { i, note ->
        text(note.title + ": " + note.items.joinToString(", "), 8f, 8f + i * 18.dp.toPx(), size.width - 16f, 12.dp.toPx())
    }
}
