/*
 * Recolours an Editable with regex rules. Every existing ForegroundColorSpan is removed first,
 * then each rule's matches get a colour span. Rules run in list order, so the string and comment
 * spans, added last, sit over any tag, property or keyword spans on the same text.
 */
package com.gallabex.html.code

import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Colours the editor text in place by language (html, css, javascript, typescript, json; anything
 * else stays plain): tags, properties and keywords, then strings and comments over them.
 */
object CodeSyntaxHighlighter {
    private val tag = Regex("</?[a-zA-Z][\\w-]*|/?>")
    private val attribute = Regex("\\s([a-zA-Z-:]+)=")
    private val property = Regex("([a-zA-Z-]+)\\s*:")
    private val keyword = Regex("\\b(const|let|var|function|return|if|else|for|while|class|new|import|export|from|async|await|true|false|null|undefined|interface|type)\\b")
    private val string = Regex("\"[^\"\\n]*\"|'[^'\\n]*'|`[^`]*`")
    private val comment = Regex("<!--[\\s\\S]*?-->|/\\*[\\s\\S]*?\\*/|//[^\\n]*")

    fun apply(text: Editable?, language: String) {
        text ?: return
        // Old spans are cleared before the language check, so text in an unlisted language loses
        // earlier colours and stays plain.
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach { text.removeSpan(it) }
        val rules = when (language) {
            "html" -> listOf(tag to Color.rgb(198, 40, 40), attribute to Color.rgb(21, 101, 192))
            "css" -> listOf(property to Color.rgb(21, 101, 192))
            "javascript", "typescript" -> listOf(keyword to Color.rgb(91, 75, 216))
            "json" -> emptyList()
            else -> return
        } + listOf(string to Color.rgb(46, 125, 50), comment to Color.rgb(120, 128, 140))
        val source = text.toString()
        for ((pattern, color) in rules) {
            pattern.findAll(source).forEach {
                // With a capture group, only group 1 is coloured. For attribute, " class=" colours
                // just "class". Tag has no group, so the whole match is coloured.
                val range = (if (it.groups.size > 1) it.groups[1]?.range else null) ?: it.range
                // range.last is inclusive, while setSpan takes an exclusive end, hence the +1.
                text.setSpan(ForegroundColorSpan(color), range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
