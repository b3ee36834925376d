// Stand-in for the editorkit library's auto indentation: a new line keeps the previous line's
// indent, and an opening bracket gets its closing one.
package x1

import android.text.Editable
import android.text.TextWatcher
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import plugins.TextProcessorPlugin

class AutoIndentation : TextProcessorPlugin("auto-indent") {
    var enabled = true
    var indentOnEnter = true
    var closeBrackets = true
    private var insert: Pair<Int, String>? = null

    override fun onAttached(processor: TextProcessor) {
        super.onAttached(processor)
        processor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!enabled || count != 1 || insert != null) return
                val typed = s[start]
                if (typed == '\n' && indentOnEnter) {
                    val lineStart = s.lastIndexOf('\n', start - 1) + 1
                    val indent = s.subSequence(lineStart, start).takeWhile { it == ' ' || it == '\t' }
                    if (indent.isNotEmpty()) insert = start + 1 to indent.toString()
                } else if (closeBrackets) {
                    val closing = when (typed) { '(' -> ")"; '[' -> "]"; '{' -> "}"; else -> null }
                    if (closing != null) insert = start + 1 to closing
                }
            }

            override fun afterTextChanged(s: Editable) {
                val (at, text) = insert ?: return
                s.insert(at, text)
                if (!text.isBlank()) processor.setSelection(at) else processor.setSelection(at + text.length)
                insert = null
            }
        })
    }
}
