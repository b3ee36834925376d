/*
 * Wraps one OkHttpClient. enqueue records a start time, builds the request through
 * HttpRequestFactory and hands the Call to OkHttp's asynchronous dispatch. On a response, read
 * takes at most MAX_BODY_BYTES of the body and decodes them as UTF-8. It packs status, headers,
 * timing and both the raw and formatted body into HttpResponseResult. Network failures and
 * IOExceptions while reading both go to onFailure. onSuccess receives only a response that was
 * read.
 */
package com.gallabex.html.tools.http

import com.gallabex.html.tools.transform.TransformEngine
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Sends a draft built by HttpRequestFactory and reports the result: status, final URL, headers,
 * elapsed time and the body (at most 1 MiB kept, JSON pretty-printed). Callbacks run on OkHttp's
 * thread; the returned Call can be cancelled.
 */
class HttpExecutor(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
) {
    fun enqueue(draft: HttpRequestDraft, onSuccess: (HttpResponseResult) -> Unit, onFailure: (Throwable) -> Unit): Call {
        // nanoTime is monotonic, and elapsedMs is taken after the body is read. It therefore spans
        // queueing, transfer and reading, not just the time until headers arrive.
        val started = System.nanoTime()
        val call = client.newCall(HttpRequestFactory.create(draft))
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onFailure(e)

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use { read(it, started) }
                } catch (e: IOException) {
                    onFailure(e)
                    // Returning here keeps a failed read from also reaching onSuccess.
                    return
                }
                onSuccess(result)
            }
        })
        return call
    }

    private fun read(response: Response, started: Long): HttpResponseResult {
        val source = response.body?.source()
        // Okio's request(n) is true only if n bytes can be buffered, so asking for one byte past
        // the limit tells whether the body is larger. A 2 MiB body sets truncated and keeps the
        // first 1,048,576 bytes. A body of exactly 1 MiB is kept whole.
        val truncated = source != null && source.request(MAX_BODY_BYTES + 1)
        val bytes = source?.let { if (truncated) it.readByteArray(MAX_BODY_BYTES) else it.readByteArray() } ?: ByteArray(0)
        // Decoded as UTF-8 regardless of the Content-Type header. bodyBytes counts the kept bytes,
        // not characters.
        val raw = String(bytes, Charsets.UTF_8)
        val contentType = response.header("Content-Type")
        return HttpResponseResult(
            statusCode = response.code,
            statusMessage = response.message,
            finalUrl = response.request.url.toString(),
            headers = response.headers.map { HttpHeader(it.first, it.second) },
            prettyBody = pretty(raw),
            rawBody = raw,
            elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - started),
            bodyBytes = bytes.size.toLong(),
            truncated = truncated,
            contentType = contentType
        )
    }

    private fun pretty(raw: String): String =
        if (raw.trimStart().startsWith("{") || raw.trimStart().startsWith("[")) {
            runCatching { TransformEngine.formatJson(raw) }.getOrDefault(raw)
        } else raw

    private companion object {
        const val MAX_BODY_BYTES = 1024L * 1024L
    }
}
