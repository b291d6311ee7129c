/*
 * Shifts an ellipsized last line sideways without reserving any margin. getLeadingMargin always
 * returns 0, while drawLeadingMargin acts only on the layout's last line, and only when that line
 * has ellipsized characters. It then translates the canvas horizontally by the sum of g2.a_2.E and
 * g2.a_2.F.
 */
package app.text.spans

import C0.G_2
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class EllipsisIndentSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        if (layout != null && p != null) {
            val line = layout.getLineForOffset(start)
            // Only the last line of the text can carry the ellipsis.
            if (line == layout.lineCount - 1) {
                G_2.a
                if (layout.getEllipsisCount(line) > 0) {
                    val dy = g2.a_2.E(layout, line, p) + g2.a_2.F(layout, line, p)
                    // A zero sum skips the translate; the shift is not undone within this method.
                    if (dy != 0.0f) {
                        c!!.translate(dy, 0.0f)
                    }
                }
            }
        }
    }
}
