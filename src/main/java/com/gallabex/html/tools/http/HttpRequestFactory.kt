/*
 * Builds an OkHttp Request from an HttpRequestDraft, checking the URL, body, Content-Type and
 * headers in that order. It throws IllegalArgumentException with a user-facing message at the
 * first rule the draft breaks. The URL must be HTTPS and must not carry credentials. The body is
 * encoded once as UTF-8 and reused for both the size check and the request body.
 */
package com.gallabex.html.tools.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object HttpRequestFactory {
    const val MAX_HEADERS = 20
    private const val MAX_URL_LENGTH = 8 * 1024
    private const val MAX_HEADER_NAME_LENGTH = 256
    private const val MAX_HEADER_VALUE_LENGTH = 8 * 1024
    private const val MAX_REQUEST_BODY_BYTES = 1024 * 1024
    private const val DEFAULT_CONTENT_TYPE = "text/plain; charset=utf-8"

    fun create(draft: HttpRequestDraft): Request {
        val rawUrl = draft.url.trim()
        require(rawUrl.isNotBlank()) { "请输入 HTTPS 请求地址" }
        require(rawUrl.length <= MAX_URL_LENGTH) { "请求地址过长" }
        val url = rawUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("请求地址格式不正确")
        require(url.scheme == "https") { "为保护数据，调试台仅允许 HTTPS 请求" }
        require(url.username.isBlank() && url.password.isBlank()) { "请不要在 URL 中携带账号或密码，请使用 Authorization 请求头" }

        val bodyBytes = draft.body.toByteArray(Charsets.UTF_8)
        // The limit applies to UTF-8 bytes, not characters, so a body of 400,000 three-byte
        // characters (1,200,000 bytes) is rejected.
        require(bodyBytes.size <= MAX_REQUEST_BODY_BYTES) { "请求正文不能超过 1 MiB" }
        require(!(draft.method == HttpMethodOption.GET || draft.method == HttpMethodOption.HEAD) || draft.body.isBlank()) { "${draft.method.name} 请求不支持正文" }
        // The Content-Type is parsed even when no body will be sent, so a malformed value fails
        // every method.
        val mediaType = draft.contentType.trim().ifBlank { DEFAULT_CONTENT_TYPE }.toMediaTypeOrNull()
            ?: throw IllegalArgumentException("Content-Type 格式不正确")
        val methodSupportsBody = draft.method in setOf(
            HttpMethodOption.POST,
            HttpMethodOption.PUT,
            HttpMethodOption.PATCH
        )
        val bodyPermittedButEmpty = draft.method !in setOf(HttpMethodOption.GET, HttpMethodOption.HEAD)
        // POST, PUT and PATCH always get a body, even an empty one, because OkHttp requires a body
        // for these methods. Other methods outside GET and HEAD get one only when the bytes are
        // non-empty: DELETE with "" sends null.
        val requestBody = if (methodSupportsBody || bodyPermittedButEmpty && bodyBytes.isNotEmpty()) {
            bodyBytes.toRequestBody(mediaType)
        } else {
            null
        }

        val builder = Request.Builder().url(url)
        val enabledHeaders = draft.headers.filter { it.enabled }
        // The count is taken before blank rows are skipped, so blank enabled rows still count
        // toward the limit.
        require(enabledHeaders.size <= MAX_HEADERS) { "请求头数量不能超过 $MAX_HEADERS 个" }
        enabledHeaders.forEach { header ->
            val name = header.name.trim()
            if (name.isBlank() && header.value.isBlank()) return@forEach
            require(name.isNotBlank()) { "请求头名称不能为空" }
            require(name.length <= MAX_HEADER_NAME_LENGTH) { "请求头名称过长" }
            require(header.value.length <= MAX_HEADER_VALUE_LENGTH) { "请求头 $name 的值过长" }
            require(!name.equals("Content-Length", ignoreCase = true)) { "Content-Length 由调试台自动计算" }
            // OkHttp's addHeader rejects names and values with illegal characters; its original
            // message is replaced by one naming the header.
            try {
                builder.addHeader(name, header.value)
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("请求头 $name 包含非法字符")
            }
        }
        // The enum constant's name is used as the HTTP method string.
        return builder.method(draft.method.name, requestBody).build()
    }
}
