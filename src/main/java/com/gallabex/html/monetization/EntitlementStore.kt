/*
 * Raw persisted entitlement fields, with enums kept as name strings that the access manager
 * converts.
 */
package com.gallabex.html.monetization

interface EntitlementStore {
    var permanentUnlocked: Boolean
    var permanentUnlockSource: String?
    var usedTrials: Set<String>
    var trialUseCounts: Map<String, Int>
    var trialPolicyVersion: Int
    var pendingOrderNo: String?
    var lastVerifiedOrderNo: String?
}
