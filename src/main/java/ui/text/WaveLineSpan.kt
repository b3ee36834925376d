/*
 * Draws a red zigzag along the bottom of each line it covers, as wide as that line's text measured
 * from the left edge.
 */
package ui.text

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

class WaveLineSpan : LineBackgroundSpan {

    /**
     * Values in pixels scaled by density plus 0.5. At density 2, the stroke is 2.5 px and the wave
     * is 6.5 px high, so each zigzag spans 13 px.
     */
    val strokeWidth = 1 * Resources.getSystem().displayMetrics.density + 0.5f
    val waveHeight = 3 * Resources.getSystem().displayMetrics.density + 0.5f
    val lineColor = Color.RED

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int) {
        
        val textWidth = paint.measureText(text, start, end)

        // A copy is changed so the text paint passed in keeps its own color and width.
        val wavePaint = Paint(paint).apply {
            this.color = lineColor
             this.strokeWidth = this@WaveLineSpan.strokeWidth
        }
        var currentX = left.toFloat()
        val endX = left.toFloat() + textWidth
        val y = bottom.toFloat()
        // 沿行底部绘制锯齿形波浪线
        while (currentX < endX) {
            canvas.drawLine(currentX, y, currentX + waveHeight , y - waveHeight, wavePaint)
            canvas.drawLine(currentX + waveHeight , y-waveHeight, currentX + 2 * waveHeight, y, wavePaint)
            // The last zigzag is drawn whole, so it can pass endX by up to one period.
            currentX += 2 * waveHeight
        }
        
    }
}
