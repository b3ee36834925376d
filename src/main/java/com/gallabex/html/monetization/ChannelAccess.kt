/*
 * Queries a remote endpoint with this channel's id and records a permanent unlock on the given
 * MonetizationAccessManager when the JSON reply's status is "payed". refresh skips the network
 * once the unlock is held and serializes requests with a mutex. responseGrantsPermanentAccess does
 * the reply parsing.
 */
package com.gallabex.html.monetization

import com.gallabex.html.ServiceEndpoint
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

object ChannelAccess {
    const val CHANNEL_ID = "huawei"

    private const val CHANNEL_ACCESS_URL = "https://www.vendor-check.example/panduanzhifu/html12.php"
    /**
     * Shared by every refresh call, so at most one request is in flight at a time.
     */
    private val requestMutex = Mutex()
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(4, TimeUnit.SECONDS)
            .readTimeout(6, TimeUnit.SECONDS)
            .writeTimeout(4, TimeUnit.SECONDS)
            .build()

    /**
     * Returns true only when this call granted the unlock. Being already unlocked, an unsuccessful
     * reply, a timeout, or any network or parse error gives false.
     */
    suspend fun refresh(access: MonetizationAccessManager): Boolean {
        if (access.state().permanentUnlocked) return false
        return requestMutex.withLock {
            // Checked again: another caller may have unlocked while this one waited for the lock.
            if (access.state().permanentUnlocked) return@withLock false
            val unlocked = withContext(Dispatchers.IO) {
                runCatching {
                    val url = ServiceEndpoint.url(CHANNEL_ACCESS_URL).toHttpUrl().newBuilder()
                        .addQueryParameter("channel", CHANNEL_ID)
                        .build()
                    val request = Request.Builder().url(url).get().build()
                    httpClient.newCall(request).execute().use { response ->
                        response.isSuccessful && response.body?.string()?.let(::responseGrantsPermanentAccess) == true
                    }
                }.getOrDefault(false)
            }
            if (unlocked) access.grantPermanentUnlock(UnlockSource.CHANNEL)
            unlocked
        }
    }

    /**
     * Trims the body first; non-JSON, a non-object, a missing or null status, or any other value
     * gives false.
     */
    internal fun responseGrantsPermanentAccess(body: String): Boolean = runCatching {
        JsonParser.parseString(body.trim()).asJsonObject
            .get("status")
            ?.takeIf { !it.isJsonNull }
            ?.asString == "payed"
    }.getOrDefault(false)
}
