/*
 * Cleans a lesson's HTML page and restyles it for reading, using jsoup. It removes scripts and
 * Prism stylesheet links, strips icon elements and trailing "#" marks from headings, and appends a
 * reader stylesheet at the end of the head. The result is serialized without reformatting. Each
 * call parses its own input and keeps no state between calls.
 */
package com.gallabex.html.learning

import org.jsoup.Jsoup
import org.jsoup.nodes.TextNode

object LegacyLessonRenderer {
    /**
     * Jsoup.parse always builds html, head and body elements, even for a fragment or an empty
     * string, so head() below always exists; empty input still returns a full document carrying
     * the style block.
     */
    fun render(source: String): String {
        val document = Jsoup.parse(source)

        // Drops every script element and every link whose href contains "prism", so that
        // stylesheet cannot compete with the hljs token colours set in READER_CSS.
        document.select("script, link[href*=prism]").remove()
        // Only each heading's direct text nodes are rewritten, so text inside nested elements such
        // as spans or links keeps any trailing "#"; for example a direct text "Lists #" becomes
        // "Lists".
        document.select("h1, h2, h3, h4, h5, h6").forEach { heading ->
            heading.select(".icon").remove()
            heading.childNodes()
                .filterIsInstance<TextNode>()
                .forEach { textNode ->
                    textNode.text(textNode.text().replace(Regex("""\s*#\s*$"""), ""))
                }
        }

        // Appended last in the head so these overrides follow the page's own stylesheets.
        document.head()
            .appendElement("style")
            .attr("data-reader-override", "true")
            .appendText(READER_CSS)

        // With pretty printing off, jsoup writes the parsed whitespace back unchanged, so code in
        // pre blocks and inline spacing are not reindented.
        document.outputSettings().prettyPrint(false)
        return document.outerHtml()
    }

    /**
     * Nearly every declaration is marked !important so it overrides the page's own rules whatever
     * their specificity. It hides tables of contents, nav, breadcrumbs and previous/next links,
     * and styles inline code separately from code inside pre. It recolours highlight.js token
     * classes. Below 600px width, margins, padding and font sizes shrink.
     */
    private const val READER_CSS = """
        html { background: #f7f8fb !important; }
        body {
          margin: 0 !important;
          padding: 0 !important;
          color: #222a3a !important;
          background: #f7f8fb !important;
          font-family: -apple-system, BlinkMacSystemFont, "Segoe UI", sans-serif !important;
          -webkit-font-smoothing: antialiased;
        }
        article.content, article.page, .content {
          width: auto !important;
          max-width: 820px !important;
          margin: 12px auto 28px !important;
          padding: 22px 18px 34px !important;
          color: #222a3a !important;
          background: #ffffff !important;
          border: 1px solid #e5e8ef !important;
          border-radius: 16px !important;
          box-shadow: 0 8px 28px rgba(25, 35, 55, .06) !important;
        }
        h1, h2, h3, h4, h5, h6 {
          color: #172033 !important;
          line-height: 1.35 !important;
          text-shadow: none !important;
        }
        h1 { font-size: 28px !important; margin: 4px 0 22px !important; }
        h2 { font-size: 22px !important; margin: 32px 0 12px !important; padding-top: 4px; }
        h3 { font-size: 18px !important; margin: 25px 0 10px !important; }
        p, li { color: #354056 !important; font-size: 16px !important; line-height: 1.85 !important; }
        ul, ol { padding-left: 24px !important; }
        ul { list-style: disc !important; }
        .article-toc, nav, .breadcrumb, .level-previous-next { display: none !important; }
        :not(pre) > code {
          padding: 2px 6px !important;
          color: #9f285f !important;
          background: #f3edf4 !important;
          border: 1px solid #eadde6 !important;
          border-radius: 5px !important;
          text-shadow: none !important;
          -webkit-text-stroke: 0 !important;
        }
        pre, pre.hljs {
          width: 100% !important;
          margin: 16px 0 20px !important;
          padding: 17px !important;
          overflow-x: auto !important;
          color: #e7edf7 !important;
          background: #111827 !important;
          border: 1px solid #263247 !important;
          border-radius: 12px !important;
          box-sizing: border-box !important;
          box-shadow: none !important;
          text-shadow: none !important;
          -webkit-text-stroke: 0 !important;
          white-space: pre !important;
        }
        pre code, pre code[class*="language-"] {
          display: block !important;
          padding: 0 !important;
          color: #e7edf7 !important;
          background: transparent !important;
          font: 14px/1.7 ui-monospace, SFMono-Regular, Menlo, Consolas, monospace !important;
          white-space: pre !important;
          word-break: normal !important;
          overflow-wrap: normal !important;
          text-shadow: none !important;
          -webkit-text-stroke: 0 !important;
        }
        .hljs-comment, .hljs-quote { color: #7f8ba5 !important; font-style: italic; }
        .hljs-tag, .hljs-name, .hljs-selector-tag { color: #7dd3fc !important; }
        .hljs-attr, .hljs-attribute { color: #f9a8d4 !important; }
        .hljs-string, .hljs-regexp { color: #a7f3d0 !important; }
        .hljs-keyword, .hljs-meta, .hljs-built_in { color: #c4b5fd !important; }
        .hljs-number, .hljs-literal { color: #fdba74 !important; }
        .hljs-title, .hljs-function, .hljs-variable { color: #fde68a !important; }
        a { color: #5b4bd8 !important; }
        img, video { max-width: 100% !important; height: auto !important; }
        @media (max-width: 600px) {
          article.content, article.page, .content { margin: 5px !important; padding: 18px 15px 28px !important; border-radius: 12px !important; }
          h1 { font-size: 25px !important; }
          h2 { font-size: 20px !important; }
          p, li { font-size: 15px !important; }
          pre code, pre code[class*="language-"] { font-size: 13px !important; }
        }
    """
}
