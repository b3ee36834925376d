package common

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Runs on the main thread after a failed request: index 9 tells the user the check could not be made. */
class IndexedRunnable(val index: Int, val target: Fragment) : Runnable {
    override fun run() {
        if (index == 9) Toast.makeText(target.context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show()
    }
}
