/*
 * Talks to a remote payment service over HTTP. createPaymentOrder posts a form with fixed app,
 * product and channel fields plus a per-install identifier, and PaymentProtocol parses the reply
 * into a PaymentOrder. verifyPayment and restorePurchase both go through verify, which queries an
 * order by number and rejects a reply naming another product. All calls run on Dispatchers.IO and
 * pass through execute, which throws on a failed status or blank body.
 */
package com.gallabex.html

import android.content.Context
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Connects are bounded at 10 s and reads and writes at 15 s unless another client is injected.
 */
class PaymentGateway(
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()
) {
    suspend fun createPaymentOrder(context: Context): PaymentOrder = withContext(Dispatchers.IO) {
        val body = FormBody.Builder()
            .add("app_id", "com.gallabex.html")
            .add("product_id", "html_frontend_permanent")
            .add("channel", "huawei")
            .add("client_install_id", installId(context))
            .build()
        val request = Request.Builder()
            .url("http://www.pay-service.example/htmlpay1.php")
            .post(body)
            .build()
        val response = execute(request)
        PaymentProtocol.parsePaymentOrder(response)
    }

    suspend fun verifyPayment(orderNo: String): PaymentVerification =
        verify(orderNo, "http://www.pay-service.example/check_order.php")

    suspend fun restorePurchase(orderNo: String): PaymentVerification =
        verify(orderNo, "http://www.pay-service.example/check_order.php")

    private suspend fun verify(orderNo: String, endpointUrl: String): PaymentVerification = withContext(Dispatchers.IO) {
        require(orderNo.isNotBlank()) { "订单号不能为空" }
        // A URL that cannot be parsed throws IllegalStateException here.
        val baseUrl = endpointUrl.toHttpUrlOrNull() ?: error("订单查询地址未配置")
        val url = baseUrl.newBuilder()
            .addQueryParameter("merchant_order_no", orderNo)
            .addQueryParameter("out_trade_no", orderNo)
            .addQueryParameter("app_id", "com.gallabex.html")
            .addQueryParameter("product_id", "html_frontend_permanent")
            .build()
        val request = Request.Builder().url(url).get().build()
        val verification = PaymentProtocol.parsePaymentVerification(execute(request))
        // Only a present, different product id fails; a null productId, as from a bare "true"
        // reply, passes.
        if (verification.productId != null && verification.productId != "html_frontend_permanent") {
            error("订单商品不匹配")
        }
        verification
    }

    private fun execute(request: Request): String {
        // use closes the response even when error throws inside the block.
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                error("服务暂不可用（${response.code}）")
            }
            // A null body and a whitespace-only body both count as empty and throw.
            return response.body?.string()?.takeIf { it.isNotBlank() } ?: error("服务返回为空")
        }
    }

    private fun installId(context: Context): String {
        val preferences = context.applicationContext.getSharedPreferences("monetization_install", Context.MODE_PRIVATE)
        // apply saves in the background; the new value is returned at once.
        return preferences.getString("install_id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("install_id", it).apply()
        }
    }
}
