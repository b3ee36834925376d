/*
 * Immutable state of one request being edited. History keeps its method, URL, headers and content
 * type, but never its body.
 */
package com.gallabex.html.tools.http

data class HttpRequestDraft(
    val method: HttpMethodOption = HttpMethodOption.GET,
    val url: String = "https://httpbin.org/get",
    val headers: List<HttpHeader> = listOf(HttpHeader("Accept", "application/json")),
    val contentType: String = "application/json; charset=utf-8",
    val body: String = "",
    val saveToHistory: Boolean = true
)
