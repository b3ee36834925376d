/*
 * Reads the response body as a Boolean and calls the callback on OkHttp's callback thread.
 */
package ui.pay

import android.util.Log

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

import java.io.IOException

class OrderCheckCallback(val callback: (Boolean) -> Unit) : Callback {

    override fun onResponse(call: Call, response: Response) {
        val body: ResponseBody? = response.body
        // Only the text "true", in any case, gives true; a null body throws here.
        val isValid = body!!.string().toBoolean()
        callback(isValid)
    }

    /**
     * On failure the callback is never invoked.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.d("aaa", "$e")
    }
}
