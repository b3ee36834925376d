/*
 * Immutable snapshot of entitlement data built by the access manager; unlimited simply mirrors
 * permanentUnlocked.
 */
package com.gallabex.html.monetization

data class EntitlementState(
    val permanentUnlocked: Boolean,
    val permanentUnlockSource: UnlockSource?,
    val usedTrials: Set<PaidFeature>,
    val trialUseCounts: Map<PaidFeature, Int>,
    val trialPolicyVersion: Int,
) {
    val unlimited: Boolean get() = permanentUnlocked
}
