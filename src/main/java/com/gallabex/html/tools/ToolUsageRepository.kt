/*
 * Keeps a most-recently-used list of tools in private SharedPreferences, stored as one
 * comma-separated string of routes. markUsed rewrites the string. recent reads it back and
 * resolves each route through ToolId and ToolCatalog, dropping routes that no longer match a tool.
 */
package com.gallabex.html.tools

import android.content.Context

class ToolUsageRepository(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(
        PREFERENCES,
        Context.MODE_PRIVATE
    )

    // Most recently used route goes first; duplicates are dropped and the list is capped.
    fun markUsed(id: ToolId) {
        // For example, if "json,url" is stored, marking URL gives "url,json".
        val updated = (listOf(id.route) + recentRoutes())
            .distinct()
            .take(MAX_RECENT)
        // apply writes to disk asynchronously, but the preferences change in memory at once, so a
        // recent() call right afterwards sees the new list.
        preferences.edit().putString(KEY_RECENT, updated.joinToString(SEPARATOR)).apply()
    }

    fun recent(): List<ToolDefinition> =
        recentRoutes().mapNotNull { ToolId.fromRoute(it)?.let(ToolCatalog::find) }

    /**
     * When the key is absent the result is an empty string, which splits into one blank piece that
     * the filter removes, giving an empty list.
     */
    private fun recentRoutes(): List<String> =
        preferences.getString(KEY_RECENT, "")
            .orEmpty()
            .split(SEPARATOR)
            .map(String::trim)
            .filter(String::isNotBlank)

    companion object {
        private const val PREFERENCES = "frontend_tool_usage_v1"
        private const val KEY_RECENT = "recent"
        private const val SEPARATOR = ","
        private const val MAX_RECENT = 6
    }
}
