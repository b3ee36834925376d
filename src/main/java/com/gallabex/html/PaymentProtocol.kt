/*
 * Turns payment-service reply text into model objects, throwing via error on anything malformed or
 * missing. Order replies come as either a JSON object with explicit fields or a form-encoded
 * string whose biz_content parameter holds URL-encoded JSON; in that second case the whole raw
 * body becomes sdkOrderInfo. Verification replies are either a bare true or false,
 * case-insensitive, or a JSON object with a required paid flag.
 */
package com.gallabex.html

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object PaymentProtocol {
    fun parsePaymentOrder(body: String): PaymentOrder {
        val rawBody = body.trim()
        // Only a leading brace selects the JSON path; any other body is read as a form string.
        if (rawBody.startsWith("{")) {
            val root = parseObject(rawBody)
            return PaymentOrder(
                merchantOrderNo = root.string("merchant_order_no"),
                price = root.string("price"),
                currency = root.optionalString("currency") ?: "CNY",
                sdkOrderInfo = root.string("sdk_order_info")
            )
        }

        // The value must start the body or follow an ampersand and runs to the next ampersand,
        // e.g. "a=1&biz_content=%7B%7D" yields "%7B%7D", decoded below to "{}".
        val rawBizContent = Regex("(?:^|&)biz_content=([^&]+)")
            .find(rawBody)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim('"')
            ?: error("订单响应缺少 biz_content")
        val decodedBizContent = URLDecoder.decode(rawBizContent, StandardCharsets.UTF_8.name())
        val bizContent = parseObject(decodedBizContent)
        return PaymentOrder(
            merchantOrderNo = bizContent.string("out_trade_no"),
            price = bizContent.string("total_amount"),
            currency = "CNY",
            sdkOrderInfo = rawBody
        )
    }

    fun parsePaymentVerification(body: String): PaymentVerification {
        val rawBody = body.trim()
        if (rawBody.equals("true", ignoreCase = true)) {
            // A bare true grants the permanent entitlement with no product id.
            return PaymentVerification(paid = true, entitlement = "permanent")
        }
        if (rawBody.equals("false", ignoreCase = true)) {
            return PaymentVerification(paid = false)
        }
        val root = parseObject(rawBody)
        // A missing paid key throws; a present value goes through Gson's asBoolean.
        val paid = root.get("paid")?.asBoolean ?: error("订单状态响应缺少 paid")
        return PaymentVerification(
            paid = paid,
            entitlement = root.optionalString("entitlement"),
            productId = root.optionalString("product_id")
        )
    }

    private fun parseObject(value: String): JsonObject =
        JsonParser.parseString(value).takeIf { it.isJsonObject }?.asJsonObject ?: error("响应不是 JSON 对象")

    private fun JsonObject.string(name: String): String =
        optionalString(name)?.takeIf { it.isNotBlank() } ?: error("响应缺少 $name")

    private fun JsonObject.optionalString(name: String): String? =
        get(name)?.takeIf { !it.isJsonNull }?.asString
}
