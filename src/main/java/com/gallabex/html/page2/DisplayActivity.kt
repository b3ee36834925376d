package com.gallabex.html.page2

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.gallabex.html.workspace.ProjectFile
import com.gallabex.html.workspace.ProjectRuntime

/**
 * Runs the Dashboard's three tabs as one page, built by ProjectRuntime as the project preview is:
 * the CSS inlined in the head and the JavaScript at the end of the body. "compile" is "empty" when the sample
 * code was hidden, so the page holds only what the user typed.
 */
class DisplayActivity : Activity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        val now = System.currentTimeMillis()
        val files = listOf(
            ProjectFile("index.html", intent.getStringExtra("html").orEmpty(), now),
            ProjectFile("style.css", intent.getStringExtra("css").orEmpty(), now),
            ProjectFile("script.js", intent.getStringExtra("js").orEmpty(), now),
        )
        val page = ProjectRuntime.build(files, dynamic = true).html
        title = if (intent.getStringExtra("compile") == "empty") "预览（无示例）" else "预览"
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
    }
}
