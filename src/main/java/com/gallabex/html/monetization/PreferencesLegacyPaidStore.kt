/*
 * Reads and sets an older "payed" flag in the "default" preferences file, accepting whatever type
 * that key was stored with.
 */
package com.gallabex.html.monetization

import android.content.Context

class PreferencesLegacyPaidStore(context: Context) : LegacyPaidStore {
    private val preferences = context.applicationContext
        .getSharedPreferences("default", Context.MODE_PRIVATE)

    override fun isPaid(): Boolean {
        // Reading through all avoids a type error from the typed getters; blank, "0", "false",
        // false or zero all count as unpaid.
        val value = preferences.all["payed"] ?: return false
        return when (value) {
            is String -> value.isNotBlank() && value != "0" && !value.equals("false", ignoreCase = true)
            is Boolean -> value
            is Number -> value.toInt() != 0
            else -> false
        }
    }

    override fun markPaid() {
        // The legacy flag is stored as the string "1".
        preferences.edit().putString("payed", "1").commit()
    }
}
