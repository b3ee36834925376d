// Stand-in for the editorkit library's plugin base (not served by any registry here): a plugin
// is attached to one TextProcessor and may take its touch events and draw beside the text.
package plugins

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import com.blacksquircle.ui.editorkit.widget.TextProcessor

abstract class TextProcessorPlugin(val pluginId: String) {

    var textProcessor: TextProcessor? = null

    /** The caller adds the plugin to the processor's plugins first. */
    fun onAttach(processor: TextProcessor) {
        onAttached(processor)
    }

    open fun onAttached(processor: TextProcessor) {
        textProcessor = processor
    }

    open fun onTouchEvent(event: MotionEvent): Boolean = false

    open fun onDraw(canvas: Canvas) {
    }

    fun requireContext(): Context = textProcessor!!.context
}
