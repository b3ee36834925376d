/*
 * Older paid flag that the access manager reads and keeps in step.
 */
package com.gallabex.html.monetization

interface LegacyPaidStore {
    fun isPaid(): Boolean
    fun markPaid()
}
