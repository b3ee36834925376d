/*
 * Turns the order-check reply into a Boolean and hands it to the UI thread through
 * CallbackRunnable. A network failure posts IndexedRunnable(9, fragment) instead.
 */
package ui.pay

import com.gallabex.html.PayFragment

import common.IndexedRunnable

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

import java.io.IOException

class PurchaseCheckCallback(
    val fragment: PayFragment, val callback: (Boolean) -> Unit
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        val body: ResponseBody? = response.body
        val isValid = body!!.string().toBoolean()

        // When the fragment has no activity, the result is dropped and the callback never runs.
        fragment.activity?.runOnUiThread(CallbackRunnable(callback, isValid))
    }

    override fun onFailure(call: Call, e: IOException) {
        fragment.activity?.runOnUiThread(IndexedRunnable(9, fragment))
    }
}
