/*
 * Reserves horizontal room equal to a number of spaces in the current font and draws nothing
 * there.
 */
package ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class FixedWidthSpan(
    val spaceCount: Int
) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // Reserves space only; nothing is drawn.
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // For example, 4 spaces at 5.6 px each measure 22.4 and truncate to 22. A negative
        // spaceCount makes repeat throw. fm is left untouched, so the line height stays the same.
        return paint.measureText(" ".repeat(spaceCount)).toInt()
    }
}
