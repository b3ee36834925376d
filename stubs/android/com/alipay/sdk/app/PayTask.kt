// Stand-in for the Alipay SDK's PayTask (a payment service, not rebuilt here): no payment can be
// made, so every call answers as cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String?, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户取消")
}
