/*
 * Polls the order-check endpoint once per timer run for the fragment's out_trade_no. A true answer
 * cancels the timer and sets "payed" to "1". The answer arrives through OrderCheckCallback on
 * OkHttp's callback thread, not the UI thread.
 */
package ui.pay

import com.gallabex.html.PayFragment
import com.gallabex.html.ServiceEndpoint

import android.content.Context
import android.util.Log

import okhttp3.OkHttpClient
import okhttp3.Request

import java.util.Timer
import java.util.TimerTask

class OrderPollTask(val fragment: PayFragment, val timer: Timer) : TimerTask() {

    override fun run() {
        val callback: (Boolean) -> Unit = { isValid ->

            if (isValid)
            {
                // Cancelling stops later runs, but requests already sent by earlier runs can still
                // call back.
                timer.cancel()
                Log.d("pay", "服务端返回成功")
                val context = fragment.requireContext()
                if (!"1".isBlank()) {
                    if (PrefsHolder.prefs == null) {
                        PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
                    }
                    val edi = PrefsHolder.prefs!!.edit()
                    edi.putString("payed", "1")
                    edi.commit()
                }
            }
            else
                Log.d("pay", "服务端没有返回成功")

        }

        // Each run builds a new OkHttpClient and a new request.
        val call = OkHttpClient().newCall(Request.Builder().apply { get(); url(ServiceEndpoint.url("https://www.orders.example/check_order.php?out_trade_no=${fragment.out_trade_no}")) }.build())
        call.enqueue(OrderCheckCallback(callback))
    }
}
