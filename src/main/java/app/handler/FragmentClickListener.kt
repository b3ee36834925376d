/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 treats owner as a TouxiangFragment
 * and listener as a URI string, and opens that URI with an ACTION_VIEW intent. Any other kind
 * treats owner as a SnackBarView and listener as a click listener.
 */
package app.handler

import android.content.Intent
import android.net.Uri
import android.view.View
import com.gallabex.muban.page1.TouxiangFragment
import com.nguyenhoanglam.imagepicker.widget.SnackBarView
import androidx.core.view.ViewCompat

class FragmentClickListener(
    val kind: Int,
    val owner: Any,
    val listener: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as TouxiangFragment
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(listener as String)))
            }

            else -> {
                val snackbarView = owner as SnackBarView
                val originalListener = listener as View.OnClickListener
                // The wrapped listener gets the same clicked view, but only once the 200 ms
                // slide-and-fade has ended.
                val endAction = Runnable { originalListener.onClick(v) }

                // Slides the view down by its height and fades it, then runs the end action
                ViewCompat.animate(snackbarView)
                    .translationY(snackbarView.height.toFloat())
                    .setDuration(200L)
                    .alpha(0.5f)
                    .withEndAction(endAction)
            }
        }
    }
}
