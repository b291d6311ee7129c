/*
 * Draws small animated line icons on a square canvas, or replaces one project's diagram in a
 * portfolio, depending on the painter's variant. For variant 0 the input is a DrawScope and the
 * payload is the animation progress, and frame picks one of six icons. For any other variant the
 * input is a portfolio and the payload is a diagram reference. Icon geometry is given as fractions
 * of the canvas's shorter side. Most motion follows cycleFraction, while a few effects read the
 * raw progress.
 */
package app.screens

import android.graphics.PathMeasure
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import com.meltalia.telmetia.data.DiagramRef
import com.meltalia.telmetia.data.PortfolioDto
import kotlin.math.floor

/**
 * How far [progress] is through its current cycle, from 0 to 1: the fractional part of its value,
 * so a value that counts whole cycles (2.25) gives 0.25. A whole number of cycles (1, 2) counts as
 * the end of the last one, so a progress that stops at 1 leaves the icon drawn complete.
 */
fun cycleFraction(progress: State<Float>): Float {
  val value = progress.value
  val fraction = value - floor(value)
  // Negative values wrap as well: -0.25 floors to -1 and gives 0.75, while exactly 0 gives 0.
  return if (fraction == 0f && value > 0f) 1f else fraction
}

/** A straight stroke from [from] to [to] with round ends, [stroke] pixels wide. */
fun DrawScope.drawSegment(from: Offset, to: Offset, color: Color, stroke: Float) {
  drawLine(color, from, to, stroke, StrokeCap.Round)
}

// Variant 0 draws the animated icon selected by [frame]; any other variant
// replaces the diagram of the project at index [frame].
class PortfolioIconPainter(
  private val frame: Int,
  private val variant: Int,
  private val payload: Any?,
) : Function1<Any, Any> {
  /**
   * The input must be a DrawScope for variant 0 and a PortfolioDto otherwise, or the cast throws;
   * the result is Unit or the updated portfolio.
   */
  override fun invoke(input: Any): Any =
      when (variant) {
        0 -> {
          val drawScope = input as DrawScope
          // Coordinates start at the top-left, so on a 200×100 canvas side is 100 and the icon
          // fills the left 100×100 square around (50, 50).
          val side = drawScope.size.minDimension
          val half = side / 2f
          val center = Offset(half, half)
          val ink = Color.White
          val stroke = side * 0.07f
          @Suppress("UNCHECKED_CAST")
          val progress = payload as State<Float>
          with(drawScope) {
            when (frame) {
              0 -> {
                drawCircle(ink, side * 0.3f, center, style = Stroke(stroke))
                drawCircle(ink.copy(alpha = 0.6f), side * 0.17f, center, style = Stroke(stroke * 0.9f))
                // This ring fades as the cycle advances, while its radius grows with raw progress,
                // from 0.3 side at 0 to 0.42 side at 1.
                drawCircle(ink.copy(alpha = 1.0f - cycleFraction(progress)),
                  (progress.value * 0.12f + 0.3f) * side,
                  center,
                  style = Stroke(stroke * 0.6f))
                // The dot slides in from the upper right and reaches the centre at progress 0.625;
                // at 0.3, collapse is 0.48 and the offset is about 0.11 side.
                val collapse = (progress.value * 1.6f).coerceAtMost(1.0f)
                val shift = (1 - collapse) * (side * 0.22f)
                drawCircle(ink, side * 0.055f, Offset(center.x + shift, center.y - shift), style = Fill)
              }
              1 -> {
                val left = 0.27f * side
                val right = 0.73f * side
                val top = side * 0.18f
                val height = 0.82f * side - top
                val corner = side * 0.06f
                drawRoundRect(ink, Offset(left, top), Size(right - left, height), CornerRadius(corner, corner), style = Stroke(stroke))
                for (i in 0 until 3) {
                  // The text lines sit 0.18, 0.31 and 0.44 side below the page top, and the third
                  // stops 0.1 side short.
                  val lineY = (i * 0.13f + 0.18f) * side + top
                  val lineStart = Offset(left + stroke, lineY)
                  val lineEnd = Offset(right - stroke - (if (i == 2) side * 0.1f else 0.0f), lineY)
                  drawLine(ink.copy(alpha = 0.7f), lineStart, lineEnd, stroke * 0.8f, StrokeCap.Round)
                }
                // The highlight sweeps from 10% to 90% of the page height, so halfway through a
                // cycle it sits at mid-page.
                val highlightY = (cycleFraction(progress) * 0.8f + 0.1f) * height + top
                val highlightInset = side * 0.03f
                val start = Offset(left - highlightInset, highlightY)
                val end = Offset(right + highlightInset, highlightY)
                drawLine(Color(0xFFFFE08A), start, end, stroke * 0.9f, StrokeCap.Round)
              }
              2 -> {
                val bodyHalf = 0.09f * side
                val bodyWidth = side * 0.18f
                drawRoundRect(ink, Offset(center.x - bodyHalf, side * 0.16f), Size(bodyWidth, 0.34f * side), CornerRadius(bodyHalf, bodyHalf))
                val arcTop = side * 0.3f
                // Compose measures angles clockwise from three o'clock, so 0 to 180 degrees is the
                // lower half, a cradle under the body.
                drawArc(ink, 0.0f, 180.0f, false, Offset(center.x - bodyWidth, arcTop), Size(side * 0.36f, arcTop), style = Stroke(stroke))
                drawSegment(Offset(center.x, side * 0.6f), Offset(center.x, 0.76f * side), ink, stroke)
                val baseHalf = 0.1f * side
                val baseY = side * 0.78f
                drawSegment(Offset(center.x - baseHalf, baseY), Offset(center.x + baseHalf, baseY), ink, stroke)
                for (i in 0 until 2) {
                  // The two waves run half a cycle apart: at fraction 0.7 the phases are 0.7 and
                  // 0.2. Each wave grows from 0.26 to 0.46 side and fades from alpha 0.7 to 0, on
                  // a right-facing arc offset 0.2 side.
                  val phase = (i * 0.5f + cycleFraction(progress)) % 1.0f
                  val radius = (phase * 0.2f + 0.26f) * side
                  val waveColor = ink.copy(alpha = (1 - phase) * 0.7f)
                  val topLeft = Offset(0.2f * side + (center.x - radius), center.y - radius)
                  val diameter = radius * 2f
                  drawArc(waveColor, -50.0f, 100.0f, false, topLeft, Size(diameter, diameter), style = Stroke(stroke * 0.7f))
                }
              }
              3 -> {
                val dial = 0.72f * side
                drawArc(ink.copy(alpha = 0.55f), 180.0f, 180.0f, false, Offset(0.14f * side, side * 0.26f), Size(dial, dial), style = Stroke(stroke))
                // The cosine term eases from 0 to 1 and back each cycle, so the angle swings
                // between 1.18π at fraction 0 and 1.82π at fraction 0.5. Sine is negative there,
                // which keeps the tip above the pivot.
                val angle = ((0.5 - Math.cos(cycleFraction(progress) * 2f * Math.PI) * 0.5) * 0.64 + 0.18 + 1.0) * Math.PI
                val pivotY = side * 0.62f
                val pivot = Offset(center.x, pivotY)
                val needle = (side * 0.3f).toDouble()
                val tip = Offset(center.x + (Math.cos(angle) * needle).toFloat(), (Math.sin(angle) * needle).toFloat() + pivotY)
                drawLine(ink, pivot, tip, stroke * 1.1f, StrokeCap.Round)
                drawCircle(ink, side * 0.06f, Offset(center.x, pivotY))
              }
              4 -> {
                val route = Path()
                route.moveTo(side * 0.16f, side * 0.78f)
                val endX = side * 0.84f
                val endY = side * 0.24f
                route.cubicTo(side * 0.36f, side * 0.3f, side * 0.52f, side * 0.96f, endX, endY)
                val dash = PathEffect.dashPathEffect(floatArrayOf(stroke, stroke), 0.0f)
                drawPath(route, ink.copy(alpha = 0.6f), style = Stroke(width = stroke, cap = StrokeCap.Round, pathEffect = dash))
                // getPosTan writes the point at that distance along the curve into position, so
                // the marker travels the whole curve once per cycle.
                val measure = PathMeasure(route.asAndroidPath(), false)
                val position = FloatArray(2)
                measure.getPosTan(cycleFraction(progress) * measure.length, position, null)
                drawCircle(Color(0xFFFFE08A), side * 0.075f, Offset(position[0], position[1]))
                drawCircle(ink, side * 0.05f, Offset(endX, endY))
              }
              else -> {
                val mid = side * 0.52f
                val endX = side * 0.84f
                val endY = side * 0.24f
                val points = listOf(
                  Offset(0.14f * side, 0.74f * side),
                  Offset(side * 0.36f, mid),
                  Offset(mid, side * 0.62f),
                  Offset(endX, endY),
                )
                // The three segments are revealed in turn: at fraction 0.5, reveal is 1.5, so
                // segment 0 is full, segment 1 is half drawn and segment 2 is not drawn.
                val reveal = cycleFraction(progress) * 3.0f
                for (i in 0 until 3) {
                  val t = (reveal - i).coerceIn(0.0f, 1.0f)
                  if (t > 0.0f) {
                    val from = points[i]
                    val to = points[i + 1]
                    val reached = Offset((to.x - from.x) * t + from.x, (to.y - from.y) * t + from.y)
                    drawLine(ink, from, reached, stroke * 1.1f, StrokeCap.Round)
                  }
                }
                // The arrowhead depends on raw progress, not the cycle fraction, so it appears
                // only once progress passes 0.85.
                if (progress.value > 0.85f) {
                  drawSegment(Offset(endX, endY), Offset(0.66f * side, side * 0.26f), ink, stroke)
                  drawSegment(Offset(endX, endY), Offset(side * 0.82f, 0.42f * side), ink, stroke)
                }
              }
            }
          }
          Unit
        }
        else -> {
          val doc = input as PortfolioDto
          val data = doc.data
          val projects = data.projects
              .mapIndexed { index, project ->
                if (index == frame) {
                  project.copy(diagramId = (payload as DiagramRef).id)
                }
                else {
                  project
                }
              }
          doc.copy(data = data.copy(projects = projects))
        }
      }
}
