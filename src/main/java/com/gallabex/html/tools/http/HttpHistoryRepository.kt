/*
 * Keeps a short, newest-first history of sent HTTP requests as one JSON array in private shared
 * preferences. Each add builds an entry from the draft and its response, passing the URL and
 * headers through HttpHistorySecurity, then merges it with the stored list and rewrites the whole
 * array. All three operations hold the same lock, so read-merge-write cycles in one instance don't
 * interleave.
 */
package com.gallabex.html.tools.http

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HttpHistoryRepository(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val lock = Any()

    fun add(draft: HttpRequestDraft, response: HttpResponseResult) {
        synchronized(lock) {
            val now = System.currentTimeMillis()
            // The entry keeps no request body, and the content type is cut to 160 characters.
            val entry = HttpHistoryEntry(
                id = now,
                createdAt = now,
                method = draft.method,
                url = HttpHistorySecurity.redactedUrl(draft.url),
                headers = HttpHistorySecurity.persistedHeaders(draft.headers),
                contentType = draft.contentType.take(MAX_CONTENT_TYPE_LENGTH),
                statusCode = response.statusCode,
                elapsedMs = response.elapsedMs,
                bodyBytes = response.bodyBytes
            )
            // Sorting newest-first before distinctBy keeps the newest entry for each method and
            // redacted URL, so a repeated GET replaces its older copy; two URLs differing only in
            // a redacted token also collapse into one. Then only 30 are kept.
            val updated = (list() + entry)
                .sortedByDescending { it.createdAt }
                .distinctBy { "${it.method}:${it.url}" }
                .take(MAX_HISTORY)
            // apply writes to disk in the background, but list reads the in-memory preferences and
            // sees the new value at once.
            preferences.edit().putString(KEY_HISTORY, gson.toJson(updated)).apply()
        }
    }

    fun list(): List<HttpHistoryEntry> = synchronized(lock) {
        // A missing key reads as "[]"; a parse error or a null result gives an empty list instead
        // of throwing.
        runCatching {
            val type = object : TypeToken<List<HttpHistoryEntry>>() {}.type
            gson.fromJson<List<HttpHistoryEntry>>(preferences.getString(KEY_HISTORY, "[]"), type).orEmpty()
        }
            .getOrDefault(emptyList())
            .sortedByDescending { it.createdAt }
    }

    fun clear() = synchronized(lock) {
        preferences.edit().remove(KEY_HISTORY).apply()
    }

    companion object {
        /**
         * Renaming this file or the key below leaves earlier history unread.
         */
        private const val PREFERENCES = "frontend_http_history_v1"
        private const val KEY_HISTORY = "history"
        private const val MAX_HISTORY = 30
        private const val MAX_CONTENT_TYPE_LENGTH = 160
    }
}
