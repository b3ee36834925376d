/*
 * Stores strings in the app's "default" preferences file. Writes commit synchronously, and null or
 * blank values are skipped, leaving any earlier value for that key unchanged.
 */
package com.gallabex.html

import android.content.Context

object SharePayed{
    fun putString(key: String, value: String?, context: Context) {
        if (value == null || value.isBlank()) return
        val preferences = context.applicationContext.getSharedPreferences("default", Context.MODE_PRIVATE)
        preferences.edit().putString(key, value).commit()
    }
    fun getString(key: String, context: Context): String? {
        val preferences = context.applicationContext.getSharedPreferences("default", Context.MODE_PRIVATE)
        return preferences.getString(key, null)
    }
}
