/*
 * Records one sent request with its response status, timing and size, and can turn it back into an
 * editable request draft.
 */
package com.gallabex.html.tools.http

data class HttpHistoryEntry(
    val id: Long,
    val createdAt: Long,
    val method: HttpMethodOption,
    val url: String,
    val headers: List<HttpHeader>,
    val contentType: String,
    val statusCode: Int,
    val elapsedMs: Long,
    val bodyBytes: Long
) {
    /**
     * The body is not stored, so the draft's body is empty; no headers become one blank header.
     */
    fun restoredDraft(): HttpRequestDraft =
        HttpRequestDraft(
            method = method,
            url = url,
            headers = headers.ifEmpty { listOf(HttpHeader()) },
            contentType = contentType,
            body = ""
        )
}
