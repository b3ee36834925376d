/*
 * Implements EntitlementStore on a private SharedPreferences file, where each property reads or
 * writes one key on every access and nothing is cached. Most setters use apply(), while the
 * trial-count setter uses commit().
 */
package com.gallabex.html.monetization

import android.content.Context

class PreferencesEntitlementStore(context: Context) : EntitlementStore {
    private val preferences = context.applicationContext
        .getSharedPreferences("monetization_access_v2", Context.MODE_PRIVATE)

    override var permanentUnlocked: Boolean
        get() = preferences.getBoolean("permanent_unlocked", false)
        set(value) { preferences.edit().putBoolean("permanent_unlocked", value).apply() }

    override var permanentUnlockSource: String?
        get() = preferences.getString("permanent_unlock_source", null)
        set(value) { preferences.edit().putString("permanent_unlock_source", value).apply() }

    override var usedTrials: Set<String>
        get() = preferences.getStringSet("used_trials", emptySet())?.toSet().orEmpty()
        set(value) { preferences.edit().putStringSet("used_trials", value.toSet()).apply() }

    override var trialUseCounts: Map<String, Int>
        get() = preferences.getStringSet("trial_use_counts", emptySet())
            .orEmpty()
            .mapNotNull { encoded ->
                val splitAt = encoded.lastIndexOf('=')
                if (splitAt <= 0) return@mapNotNull null
                val count = encoded.substring(splitAt + 1).toIntOrNull() ?: return@mapNotNull null
                encoded.substring(0, splitAt) to count.coerceAtLeast(0)
            }
            .toMap()
        set(value) {
            // Negative counts are written as 0, and the whole map replaces the old set.
            val encoded = value.map { (feature, count) -> "$feature=${count.coerceAtLeast(0)}" }.toSet()
            // Unlike the other keys, the quota change is written synchronously.
            preferences.edit().putStringSet("trial_use_counts", encoded).commit()
        }

    override var trialPolicyVersion: Int
        get() = preferences.getInt("trial_policy_version", 0)
        set(value) { preferences.edit().putInt("trial_policy_version", value).apply() }

    override var pendingOrderNo: String?
        get() = preferences.getString("pending_order_no", null)
        set(value) { preferences.edit().putString("pending_order_no", value).apply() }

    override var lastVerifiedOrderNo: String?
        get() = preferences.getString("last_verified_order_no", null)
        set(value) { preferences.edit().putString("last_verified_order_no", value).apply() }
}
