/*
 * Handles the dialog's confirm button. An order number already stored in "UsedOrderNumbers" is
 * refused with a toast. Any other number goes to the order-check endpoint asynchronously, and
 * PurchaseCheckCallback returns the answer on the UI thread. A true answer marks the number used
 * and sets "payed" to "1" in the "default" preferences, and the final message is shown as a toast.
 */
package ui.pay

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast

import com.gallabex.html.PayFragment
import com.gallabex.html.ServiceEndpoint

import okhttp3.OkHttpClient
import okhttp3.Request

import java.net.URLEncoder

class OrderNumberDialogListener(
    val editText: EditText,
    val fragment: PayFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // 获取用户输入的订单号
        val orderNumber = editText.text.toString()

        // 判断订单号是否已经使用过
        val sharedPreferences = fragment.requireContext().getSharedPreferences("UsedOrderNumbers", Context.MODE_PRIVATE)
        // The raw entered text is the preference key, so the same number entered twice is caught
        // here.
        if (sharedPreferences.getBoolean(orderNumber, false)) {
            Toast.makeText(fragment.context, "该订单号已经过期，请不要重复兑换", Toast.LENGTH_SHORT).show()
        } else {
            // 订单校验结果的回调
            val callback: (Boolean) -> Unit = { isValid ->
                val message = when {
                    // Runs on the UI thread because PurchaseCheckCallback posts it with
                    // runOnUiThread.
                    isValid -> {
                        val editor = fragment.requireContext().getSharedPreferences("UsedOrderNumbers", Context.MODE_PRIVATE).edit()
                        // The number is stored only after the server confirms it, so a false or
                        // failed check can be retried.
                        editor.putBoolean(orderNumber, true)
                        editor.apply()
                        val context = fragment.requireContext()
                        if (!"1".isBlank()) {
                            if (PrefsHolder.prefs == null) {
                                // The "default" preferences are created once and kept in
                                // PrefsHolder for later calls.
                                PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
                            }
                            val edi = PrefsHolder.prefs!!.edit()
                            edi.putString("payed", "1")
                            // commit writes synchronously, unlike the apply on the order-number
                            // editor above.
                            edi.commit()
                        }
                        "成功恢复购买，感谢您的支持"
                    }
                    else -> "订单号不存在，请购买后解锁会员"
                }

                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
            }

            // 异步请求服务端校验订单号
            val client = OkHttpClient()
            val request = Request.Builder()
                .get()
                .url(ServiceEndpoint.url("https://www.orders.example/check_order.php?out_trade_no=" + URLEncoder.encode(orderNumber, "UTF-8")))
                .build()
            // enqueue returns at once, and the dialog closes before the answer arrives.
            client.newCall(request).enqueue(PurchaseCheckCallback(fragment, callback))
        }
    }
}
