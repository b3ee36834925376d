/*
 * Order data from createPaymentOrder: order number, price text, SDK payload.
 */
package com.gallabex.html

data class PaymentOrder(
    val merchantOrderNo: String,
    val price: String,
    val currency: String,
    val sdkOrderInfo: String
)
