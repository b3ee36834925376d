/*
 * Handles the OkHttp reply to a request made for PigaiFragment. A non-2xx status or a transport
 * failure sends the error text to ErrorDisplayRunnable on the UI thread. A 2xx body is parsed as
 * JSON to find its first output_text. That text goes into the fragment's pendingText before
 * PigaiViewUpdater is posted with mode 1, so it is already set when that runnable runs. When the
 * fragment has no activity, nothing is posted.
 */
package app.handler

import android.util.Log
import com.gallabex.muban.page1.PigaiFragment
import org.json.JSONException
import org.json.JSONObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class PigaiResponseCallback(val pigaiFragment: PigaiFragment) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // use closes the response, and with it the body, on every exit, including the early
        // return.
        response.use {
            // A null body becomes an empty string, which JSONObject rejects, so on the success
            // path it ends in the catch.
            val responseBody = it.body?.string() ?: ""
            var displayText = ""

            // Values outside 200..299 skip parsing and leave pendingText unchanged. The raw body
            // goes to ErrorDisplayRunnable.
            if (it.code !in 200..299) {
                Log.e("HTTP Error", "Server responded with error: ${it.code}")
                Log.e("HTTP Error Body", responseBody)

                pigaiFragment.activity?.runOnUiThread(ErrorDisplayRunnable(pigaiFragment, it, responseBody))
                return
            }

            Log.d("HTTP Response", "Response Body: $responseBody")

            // Takes the first "output_text" of the first "message" item that has one
            try {
                val jsonResponse = JSONObject(responseBody)
                val outputArray = jsonResponse.optJSONArray("output")
                // This value is set only after parsing succeeds, and it doubles as the not-found
                // sentinel for both loops. For example, an output of
                // [{type:"reasoning"},{type:"message",content:[{type:"output_text",text:"Hi"}]}]
                // yields "Hi" on the second outer pass.
                displayText = "No content found"

                if (outputArray != null && outputArray.length() > 0) {
                    val outputArraySize = outputArray.length()
                    var index = 0
                    while (index < outputArraySize) {
                        val item = outputArray.getJSONObject(index)
                        if (item.optString("type") == "message") {
                            val contentArray = item.optJSONArray("content")
                            if (contentArray != null) {
                                val contentArraySize = contentArray.length()
                                var contentIndex = 0
                                while (contentIndex < contentArraySize) {
                                    val contentItem = contentArray.getJSONObject(contentIndex)
                                    if (contentItem.optString("type") == "output_text") {
                                        displayText = contentItem.optString("text")
                                        contentIndex = contentArraySize // Break early
                                    } else {
                                        contentIndex++
                                    }
                                }
                            }
                        }
                        if (displayText != "No content found") {
                            index = outputArraySize // Break early
                        } else {
                            index++
                        }
                    }
                }
            } catch (e: JSONException) {
                Log.e("JSON Parse Error", "Failed to parse JSON", e)
                // Parse errors still go through the normal update path, so the message is shown as
                // text rather than through ErrorDisplayRunnable.
                displayText = "Parsing Error: ${e.message}"
            }

            pigaiFragment.pendingText = displayText
            pigaiFragment.activity?.runOnUiThread(PigaiViewUpdater(pigaiFragment, 1))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        Log.e("HTTP Error", "Request Failed", e)
        // There is no response here, so null takes its place and the exception text is passed
        // where the body would be.
        pigaiFragment.activity?.runOnUiThread(ErrorDisplayRunnable(pigaiFragment, null, e.toString()))
    }
}
