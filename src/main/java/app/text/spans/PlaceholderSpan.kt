/*
 * Replaces a span of text with nothing drawn while keeping line metrics. getSize copies the
 * paint's font metrics into fm, sets width and height, marks the span laid out and returns the
 * width; only after that call does getHeight stop throwing.
 */
package app.text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan
import kotlin.math.ceil

class PlaceholderSpan : ReplacementSpan() {
    var laidOut = false
    var width = 0
    var heightField = 0
    lateinit var fontMetrics: FontMetricsInt

    fun getHeight(): Int {
        check(laidOut) { "PlaceholderSpan is not laid out yet." }
        return heightField
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: FontMetricsInt?,
    ): Int {
        laidOut = true
        paint.textSize
        fontMetrics = paint.fontMetricsInt
        // Metrics whose descent is not above ascent throw IllegalArgumentException before width,
        // height or fm change.
        if (!(fontMetrics.descent > fontMetrics.ascent)) {
            throw IllegalArgumentException("Invalid fontMetrics: line height can not be negative.")
        }
        width = ceil(0.0f).toInt()
        heightField = ceil(0.0f).toInt()
        fm?.let {
            it.ascent = fontMetrics.ascent
            it.descent = fontMetrics.descent
            it.leading = fontMetrics.leading
            // Raises ascent to at least the height above the baseline; with height 0 an ascent of
            // -12 stays, and only a positive ascent is pulled to 0.
            if (it.ascent > -getHeight()) {
                it.ascent = -getHeight()
            }
            it.top = minOf(fontMetrics.top, it.ascent)
            it.bottom = maxOf(fontMetrics.bottom, it.descent)
        }
        check(laidOut) { "PlaceholderSpan is not laid out yet." }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) = Unit
}
