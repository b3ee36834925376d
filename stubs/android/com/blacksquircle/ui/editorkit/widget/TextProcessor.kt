// Stand-in for the editorkit library's code editor (not served by any registry here): an EditText
// that keeps its attached plugins, answers whether one is attached, and records edits in
// the undo and redo stacks.
package com.blacksquircle.ui.editorkit.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import c2.ColorSchemes
import plugins.TextProcessorPlugin
import ui.text.TextChange
import ui.text.UndoHistory

class TextProcessor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    val plugins: MutableList<TextProcessorPlugin> = ArrayList()
    var colorScheme: ColorSchemes? = null
        set(value) {
            field = value
            value?.let { setTextColor(it.textColor); setBackgroundColor(it.backgroundColor) }
        }
    var language: Any? = null
    var undoStack = UndoHistory()
    var redoStack = UndoHistory()
    private var pending: TextChange? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                pending = TextChange(start, s.subSequence(start, start + count).toString())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                pending?.newText = s.subSequence(start, start + count).toString()
            }

            override fun afterTextChanged(s: Editable) {
                pending?.let { undoStack.record(it) }
                pending = null
            }
        })
    }

    fun hasPlugin(pluginId: String): Boolean = plugins.any { it.pluginId == pluginId }

    fun setTextContent(text: CharSequence) {
        setText(text)
        undoStack = UndoHistory()
        redoStack = UndoHistory()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        for (plugin in plugins) {
            if (plugin.onTouchEvent(event)) return true
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        plugins.forEach { it.onDraw(canvas) }
    }
}
