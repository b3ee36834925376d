/*
 * Stores diagnostic reports as one JSON array under a single key in private shared preferences,
 * reached through one lazily created instance. save reads the whole history through list, adds the
 * new report and writes it back; find and clear work on the same key.
 */
package com.gallabex.html.diagnostic

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DiagnosticRepository private constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("diagnostic_history_v1", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun save(report: DiagnosticReport) {
        // With 30 reports stored, adding one gives 31 sorted newest first, and take drops the
        // oldest. A report with an existing id is appended, not replaced.
        val reports = (list() + report)
            .sortedByDescending { it.createdAt }
            .take(MAX_REPORTS)

        preferences.edit().putString(KEY_REPORTS, gson.toJson(reports)).apply()
    }

    fun list(): List<DiagnosticReport> {
        // Unreadable or corrupted history is treated as empty
        return (runCatching {
            val type = object : TypeToken<List<DiagnosticReport>>() {}.type
            gson.fromJson<List<DiagnosticReport>>(preferences.getString(KEY_REPORTS, "[]"), type)
        }.getOrNull() ?: emptyList())
            .sortedByDescending { it.createdAt }
    }

    fun find(id: String): DiagnosticReport? =
        list().firstOrNull { it.id == id }

    fun clear() {
        preferences.edit().remove(KEY_REPORTS).apply()
    }

    companion object {
        private const val KEY_REPORTS = "reports"
        private const val MAX_REPORTS = 30

        @Volatile
        private var instance: DiagnosticRepository? = null

        /**
         * The volatile read skips the lock once the instance is set, and the second check stops
         * two threads from building two instances.
         */
        fun from(context: Context): DiagnosticRepository =
            instance ?: synchronized(this) {
                instance ?: DiagnosticRepository(context).also { instance = it }
            }
    }
}
