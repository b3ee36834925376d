/*
 * Holds one finished response: its status, final URL, headers, pretty and raw body text, timing,
 * size and truncation flag.
 */
package com.gallabex.html.tools.http

data class HttpResponseResult(
    val statusCode: Int,
    val statusMessage: String,
    val finalUrl: String,
    val headers: List<HttpHeader>,
    val prettyBody: String,
    val rawBody: String,
    val elapsedMs: Long,
    val bodyBytes: Long,
    val truncated: Boolean,
    val contentType: String?
)
