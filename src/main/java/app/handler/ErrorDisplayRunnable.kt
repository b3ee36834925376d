/*
 * Reports a server error on a PigaiFragment: hides its loading indicator, writes code and body
 * into its loading text, and shows a long toast.
 */
package app.handler

import android.view.View
import android.widget.Toast
import com.gallabex.muban.page1.PigaiFragment
import okhttp3.Response

class ErrorDisplayRunnable(
    private val fragment: PigaiFragment,
    private val response: Response?,
    private val responseBody: String
) : Runnable {
    override fun run() {
        fragment.loadingIndicator.visibility = View.GONE
        // With a null response the code here is empty, while the toast below shows the body
        // instead.
        val errorMsg = "Error ${response?.code ?: ""}:\n$responseBody"
        fragment.loadingText.text = errorMsg
        Toast.makeText(
            fragment.context,
            "Server error: ${response?.code ?: responseBody}",
            Toast.LENGTH_LONG
        ).show()
    }
}
