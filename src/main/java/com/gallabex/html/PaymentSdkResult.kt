/*
 * Holds an SDK status; cancelled matches exactly one status code.
 */
package com.gallabex.html

private data class PaymentSdkResult(val status: String) {
    val cancelled: Boolean get() = status == "6001"
}
