/*
 * Result of an order check; absent entitlement or product stay null.
 */
package com.gallabex.html

data class PaymentVerification(
    val paid: Boolean,
    val entitlement: String? = null,
    val productId: String? = null
)
