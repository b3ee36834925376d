package com.gallabex.html.page2

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/**
 * Runs the Dashboard's three tabs as one page: the HTML with the CSS in a style element and the
 * JavaScript in a script element at the end of the body. "compile" is "empty" when the sample
 * code was hidden, so the page holds only what the user typed.
 */
class DisplayActivity : Activity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        val html = intent.getStringExtra("html").orEmpty()
        val style = "<style>\n${intent.getStringExtra("css").orEmpty()}\n</style>"
        val script = "<script>\n${intent.getStringExtra("js").orEmpty()}\n</script>"
        val page = when {
            html.contains("</head>", ignoreCase = true) -> html.replaceFirst(Regex("</head>", RegexOption.IGNORE_CASE), "$style\n</head>")
            else -> style + "\n" + html
        }.let {
            if (it.contains("</body>", ignoreCase = true)) it.replaceFirst(Regex("</body>", RegexOption.IGNORE_CASE), "$script\n</body>")
            else it + "\n" + script
        }
        title = if (intent.getStringExtra("compile") == "empty") "预览（无示例）" else "预览"
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
    }
}
