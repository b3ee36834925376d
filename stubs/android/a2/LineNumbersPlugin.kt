// Stand-in for the editorkit library's line numbers: draws each line's number in a left gutter.
package a2

import android.graphics.Canvas
import android.graphics.Paint
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import plugins.TextProcessorPlugin

class LineNumbersPlugin : TextProcessorPlugin("line-numbers") {
    var enabled = true
    var fixedWidth = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onAttached(processor: TextProcessor) {
        super.onAttached(processor)
        if (enabled) {
            paint.textSize = processor.textSize * 0.8f
            paint.color = processor.currentTextColor
            processor.setPadding((paint.measureText("9999") + 16).toInt(), processor.paddingTop,
                processor.paddingRight, processor.paddingBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val processor = textProcessor ?: return
        val layout = processor.layout ?: return
        if (!enabled) return
        var number = 1
        for (line in 0 until layout.lineCount) {
            val start = layout.getLineStart(line)
            if (line == 0 || processor.text?.getOrNull(start - 1) == '\n') {
                canvas.drawText(number.toString(), 8f,
                    (layout.getLineBaseline(line) + processor.totalPaddingTop).toFloat(), paint)
                number++
            }
        }
    }
}
