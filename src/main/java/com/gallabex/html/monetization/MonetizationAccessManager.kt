/*
 * Decides whether a paid feature may run, either through a permanent unlock or through a
 * per-feature free-trial quota, and records trial use and unlocks. state() turns the raw strings
 * from the EntitlementStore into an EntitlementState, and both access and markSucceeded start from
 * that snapshot. Construction first reconciles the permanent flag with the legacy store, then
 * raises the stored policy version.
 */
package com.gallabex.html.monetization

import android.content.Context

class MonetizationAccessManager(
    private val store: EntitlementStore,
    private val legacyPaidStore: LegacyPaidStore,
    private val currentPolicyVersion: Int,
) {
    private val lock = Any()
    init {
        migratePermanentAccess()
        // The version is only raised, never lowered, and raising it does not reset any trial
        // counts.
        if (store.trialPolicyVersion < currentPolicyVersion) {
            store.trialPolicyVersion = currentPolicyVersion
        }
    }

    fun state(): EntitlementState {
        val used = store.usedTrials.mapNotNull { name ->
            PaidFeature.entries.find { it.name == name }
        }.toSet()
        // Unknown names are dropped, and each count is the stored value clamped at zero, but at
        // least 1 for a feature listed in usedTrials.
        val counts = PaidFeature.entries.associateWith { feature ->
            maxOf(store.trialUseCounts[feature.name]?.coerceAtLeast(0) ?: 0, if (feature in used) 1 else 0)
        }
        val source = store.permanentUnlockSource?.let { name -> UnlockSource.entries.find { it.name == name } }
        return EntitlementState(
            permanentUnlocked = store.permanentUnlocked,
            permanentUnlockSource = source,
            usedTrials = used,
            trialUseCounts = counts,
            trialPolicyVersion = store.trialPolicyVersion,
        )
    }

    fun access(feature: PaidFeature): AccessDecision {
        val current = state()
        // A permanent unlock wins, and otherwise downloads are always blocked. For example,
        // CODE_DIAGNOSIS with 2 uses against a limit of 3 still runs as a trial.
        return when {
            current.permanentUnlocked -> AccessDecision(true, AccessSource.PERMANENT)
            // 资料下载没有免费试用额度。
            feature == PaidFeature.RESOURCE_DOWNLOAD -> AccessDecision(false, AccessSource.BLOCKED)
            current.trialUseCounts.getOrDefault(feature, 0) < trialLimit(feature) ->
                AccessDecision(true, AccessSource.FREE_TRIAL)
            else -> AccessDecision(false, AccessSource.BLOCKED)
        }
    }

    /**
     * Counts one use and returns true, or returns false without writing when permanently unlocked
     * or out of quota. The lock stops two callers from both writing the same used + 1.
     */
    fun markSucceeded(feature: PaidFeature): Boolean = synchronized(lock) {
        val current = state()
        if (current.unlimited) return false
        val used = current.trialUseCounts.getOrDefault(feature, 0)
        if (used >= trialLimit(feature)) return false
        // 免费试用主键保持原 PaidFeature 名称；已有 usedTrial 记录的功能至少按 1 次计入。
        store.trialUseCounts = store.trialUseCounts + (feature.name to used + 1)
        store.usedTrials = store.usedTrials + feature.name
        true
    }

    /**
     * Also sets the legacy flag so both stores agree, and clears any pending order.
     */
    fun grantPermanentUnlock(source: UnlockSource, orderNo: String? = null) = synchronized(lock) {
        store.permanentUnlocked = true
        store.permanentUnlockSource = source.name
        if (!orderNo.isNullOrBlank()) store.lastVerifiedOrderNo = orderNo
        store.pendingOrderNo = null
        legacyPaidStore.markPaid()
    }

    fun pendingOrderNo(): String? = store.pendingOrderNo

    fun savePendingOrder(orderNo: String?) {
        store.pendingOrderNo = orderNo?.takeIf { it.isNotBlank() }
    }

    /**
     * A permanent unlock without a source is labelled LEGACY and copied to the legacy store, while
     * a legacy flag alone creates a LEGACY unlock.
     */
    private fun migratePermanentAccess() = synchronized(lock) {
        when {
            store.permanentUnlocked -> {
                if (store.permanentUnlockSource.isNullOrBlank()) {
                    store.permanentUnlockSource = UnlockSource.LEGACY.name
                }
                legacyPaidStore.markPaid()
            }
            legacyPaidStore.isPaid() -> {
                store.permanentUnlocked = true
                store.permanentUnlockSource = UnlockSource.LEGACY.name
            }
        }
    }

    private fun trialLimit(feature: PaidFeature) = when (feature) {
        PaidFeature.CODE_DIAGNOSIS -> CODE_DIAGNOSIS_TRIAL_LIMIT
        else -> 1
    }

    companion object {
        const val TRIAL_POLICY_VERSION: Int = 3
        const val CODE_DIAGNOSIS_TRIAL_LIMIT: Int = 3

        @Volatile private var instance: MonetizationAccessManager? = null

        /**
         * The second null check inside the lock keeps two threads from both constructing the
         * manager, and so both migrating, at once.
         */
        fun from(context: Context): MonetizationAccessManager {
            return instance ?: synchronized(this) {
                instance ?: MonetizationAccessManager(
                    PreferencesEntitlementStore(context),
                    PreferencesLegacyPaidStore(context),
                    TRIAL_POLICY_VERSION,
                ).also { instance = it }
            }
        }
    }
}
