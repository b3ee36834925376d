package com.gallabex.html.tools.http

/** One request or response header row; disabled rows are kept but not sent. */
data class HttpHeader(
    val name: String = "",
    val value: String = "",
    val enabled: Boolean = true
)
