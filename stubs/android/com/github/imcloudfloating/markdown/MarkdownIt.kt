// Stand-in for the MarkdownIt view (not served by any registry here): renders the markdown with
// commonmark to HTML and shows it as styled text.
package com.github.imcloudfloating.markdown

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

class MarkdownIt @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    fun setMarkdownString(markdown: String) {
        val html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown))
        text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    }
}
