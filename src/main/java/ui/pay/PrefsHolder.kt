/*
 * Opens the "default" SharedPreferences once, caches them in prefs, and reads or writes string
 * values by name through that cached instance.
 */
package ui.pay

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the "default" preferences, where the paid state ("payed") lives.
 */
object PrefsHolder {
    var prefs: SharedPreferences? = null

    /**
     * The first call fills prefs, and later calls reuse it, whatever context they pass.
     */
    private fun of(context: Context): SharedPreferences =
        prefs ?: context.getSharedPreferences("default", Context.MODE_PRIVATE).also { prefs = it }

    fun key(context: Context, name: String): String? = of(context).getString(name, null)

    fun save(context: Context, name: String, value: String) {
        of(context).edit().putString(name, value).commit()
    }
}
