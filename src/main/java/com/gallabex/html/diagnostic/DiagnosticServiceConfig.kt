/*
 * Holds the remote service's key, endpoint and model, and decides whether remote checking is
 * enabled.
 */
package com.gallabex.html.diagnostic

import java.net.URI

object DiagnosticServiceConfig {
    const val API_KEY: String = "YOUR_API_KEY"
    const val API_ENDPOINT: String = "https" + "://" +
        "ark.cn-beijing.volces.com/api/v3/responses"

    const val MODEL: String = "YOUR_MODEL_ENDPOINT_ID"

    val BACKEND_ENDPOINT: String
        get() = API_ENDPOINT

    /**
     * True only when the endpoint passes the check below and the key is not blank.
     */
    val remoteEnabled: Boolean
        get() = isValidDirectEndpoint(BACKEND_ENDPOINT) &&
            API_KEY.isNotBlank()

    // Only the exact HTTPS responses endpoint without embedded credentials is accepted
    internal fun isValidDirectEndpoint(value: String): Boolean =
        runCatching {
            val uri = URI(value)
            // A URI that fails to parse yields false. So does any mismatch, such as an http scheme
            // or a different path.
            uri.scheme.equals("https", ignoreCase = true) &&
                uri.host.equals("ark.cn-beijing.volces.com", ignoreCase = true) &&
                uri.path == "/api/v3/responses" &&
                uri.userInfo.isNullOrBlank()
        }.getOrDefault(false)

    val disabledNotice: String
        get() = "增强检查服务配置无效，当前已完成本地检查。"
}
