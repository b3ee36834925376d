/*
 * Fetches a short-lived access token from a server-side proxy. The accessToken getter checks the
 * proxy URL with parseProxyUrl and sends a GET built by buildRequest through one shared client. It
 * then reads the access_token field from the JSON reply, and failures in that reply are raised as
 * IOException.
 */
package com.gallabex.muban.page2

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/** 通过服务端代理获取短期令牌，客户端不保存 API Key 或 Secret。 */
object AccessTokenProvider {
    /**
     * One client serves all calls, so its connection pool and threads are reused across token
     * fetches.
     */
    private val HTTP_CLIENT = OkHttpClient()

    /** 代理地址为空，默认拒绝出站请求。 */
    val accessToken: String
        /**
         * Each read blocks on a synchronous network call via execute, so it must not run on the
         * Android main thread.
         */
        @Throws(IOException::class)
        get() {
            val proxyUrl = parseProxyUrl("")
                ?: throw IOException("图像服务默认关闭：请配置不含凭据的 HTTPS 服务端代理；客户端不会保存 API Key 或 Secret")

            val request = buildRequest(proxyUrl)
            HTTP_CLIENT.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("图像服务代理请求失败（HTTP ${response.code}）")
                }
                // A missing body becomes an empty payload, and malformed JSON is caught by
                // runCatching. Either case, like a missing field, ends as a blank token and is
                // rejected below.
                val payload = response.body?.string().orEmpty()
                val token = runCatching { JSONObject(payload).optString("access_token") }
                    .getOrDefault("")
                if (token.isBlank()) {
                    throw IOException("图像服务代理未返回有效的短期令牌")
                }
                return token
            }
        }

    /** Fail-closed parser for the server-side proxy. Secrets in the URL are intentionally rejected. */
    internal fun parseProxyUrl(value: String): HttpUrl? {
        val url = value.trim().toHttpUrlOrNull() ?: return null
        return if (url.isHttps && url.username.isBlank() && url.password.isBlank()) url else null
    }

    /** Builds a plain GET request to the proxy. */
    internal fun buildRequest(proxyUrl: HttpUrl): Request = Request.Builder()
        .url(proxyUrl)
        .get()
        .build()
}
