/*
 * Paints a four-step cycle: boxes near each corner of the canvas, dashed lines linking their
 * centres clockwise, and a dot that moves along those lines. The box at the index held by
 * resumeWeight is filled in. The numeric value of density places the dot: its integer part picks
 * the edge and its fraction gives the position along that edge.
 */
package app.screens

import android.graphics.DashPathEffect
import drawing.CanvasScope
import drawing.StrokeStyle
import font.FontWeights
import geometry.Point
import graphics.ColorValues
import graphics.GraphicsUtils
import graphics.NativePathEffect
import measure.SizePacking
import runtime.AuthModeState
import runtime.StateReader
import text.StyledText
import text.TextMeasurer
import text.TextStyleSpec
import theme.ThemeMode
import ui.UiValues
import util.TextDrawing

/**
 * Draws four labelled boxes joined by a dashed loop, highlights the selected box
 * and places a marker that moves along the loop with the current progress.
 */
class DotPatternDrawer(
    val onBackground: Long,
    val textMeasurer: TextMeasurer,
    val primary: Long,
    val resumeWeight: AuthModeState,
    val density: StateReader,
) : Function1<CanvasScope, Unit> {
    override fun invoke(p1: CanvasScope) {
        val boxW = p1.size.width * 0.34f
        val boxH = p1.toPx(36f)
        val left = p1.size.width * 0.04f
        // Both side margins match. With width 1000, boxW is 340 and left is 40, so the right
        // column starts at 620 and ends at 960.
        val right = p1.size.width - boxW - left
        val top = p1.toPx(8f)
        val bottom = p1.size.height - boxH - p1.toPx(8f)
        val corners = listOf(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom))
        val centeredCorners = listOf(Point(left + boxW / 2f, top + boxH / 2f), Point(right + boxW / 2f, top + boxH / 2f), Point(right + boxW / 2f, bottom + boxH / 2f), Point(left + boxW / 2f, bottom + boxH / 2f))
        for (i in 0 until 4) {
            val from = centeredCorners[i]
            // The modulo closes the loop by joining the bottom-left centre back to top-left; each
            // dash is 2 long with a gap of 14.
            val to = centeredCorners[(i + 1) % 4]
            p1.drawLine(color = ColorValues.withAlpha(0.35f, onBackground), start = from, end = to, strokeWidth = p1.toPx(3f), cap = 1, pathEffect = NativePathEffect(DashPathEffect(floatArrayOf(2f, 14f), 0f)))
        }
        corners.forEachIndexed(MapIndexedLambda(resumeWeight, onBackground, primary, textMeasurer, p1, boxW, boxH))
        // toInt truncates toward zero, then the edge index is clamped to 0..3. For 2.25 the edge
        // runs from the bottom-right centre to the bottom-left centre, at phase 0.25.
        val segment = (density.value as Number).toFloat().toInt().coerceIn(0, 3)
        val phase = (density.value as Number).toFloat() - segment
        val from = centeredCorners[segment % 4]
        val to = centeredCorners[(segment + 1) % 4]
        // Phase is clamped to 0..1. So 5.0 gives segment 3 with phase 2 and pins the dot on the
        // top-left centre, and -0.5 also pins it at top-left.
        val pointer = Point(x = from.x + phase.coerceIn(0f, 1f) * (to.x - from.x), y = from.y + phase.coerceIn(0f, 1f) * (to.y - from.y))
        p1.drawCircle(color = GraphicsUtils.color(4294096645L), radius = p1.toPx(7f), center = pointer)
        // The smaller circle is drawn second, so it sits on top of the larger one as an inner dot.
        p1.drawCircle(color = ColorValues.CONTRAST, radius = p1.toPx(3f), center = pointer)
    }

    private class MapIndexedLambda(
        private val resumeWeight: AuthModeState,
        private val onBackground: Long,
        private val primary: Long,
        private val textMeasurer: TextMeasurer,
        private val p1: CanvasScope,
        private val boxW: Float,
        private val boxH: Float,
    ) : Function2<Int, Point, Unit> {
        override fun invoke(index: Int, corner: Point) {
            // Only the box whose index equals resumeWeight is filled with onBackground and gets
            // contrast-coloured text.
            val active = index == resumeWeight.intValue()
            val fill = if (active) onBackground else ColorValues.withAlpha(if (ThemeMode.isDarkMode()) 0.08f else 0.92f, ColorValues.CONTRAST)
            val boxSize = SizePacking.sizeOf(boxW, boxH)
            val halfHeight = boxH / 2f
            // A corner radius of half the box height gives fully rounded ends; the outline is
            // drawn over the fill with a stroke 2 units wide.
            p1.drawRoundRect(color = fill, topLeft = corner, size = boxSize, cornerRadius = UiValues.cornerRadius(halfHeight, halfHeight))
            p1.drawRoundRect(color = onBackground, topLeft = corner, size = SizePacking.sizeOf(boxW, boxH), cornerRadius = UiValues.cornerRadius(halfHeight, halfHeight), style = StrokeStyle(width = p1.toPx(2f)))
            val label = (StepLabels.labels[index] as Pair<*, *>).first as String
            val style = TextStyleSpec(color = if (active) ColorValues.CONTRAST else primary, fontSize = TextDrawing.sp(13), fontWeight = FontWeights.EMPHASIS)
            val layout = textMeasurer.measure(text = StyledText(label), style = style, overflow = 1, softWrap = true, maxLines = Int.MAX_VALUE, constraints = UiValues.constraints(0, 0, 15), layoutDirection = textMeasurer.layoutDirection, density = textMeasurer.density, fontFamilyResolver = textMeasurer.fontFamilyResolver, skipCache = false)
            // The measured size packs width in the high and height in the low 32 bits
            val textSize = layout.size
            // The label is centred in its box: for boxW 340 and a text width of 100, it starts 120
            // to the right of the box's left edge.
            TextDrawing.drawText(p1, layout, Point((boxW - (textSize shr 32).toInt()) / 2f + corner.x, (boxH - (textSize and 0xffffffffL).toInt()) / 2f + corner.y))
        }
    }
}
