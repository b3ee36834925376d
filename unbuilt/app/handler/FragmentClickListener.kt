package app.handler

import android.view.View
import com.gallabex.muban.page1.TouxiangFragment
import com.nguyenhoanglam.imagepicker.widget.SnackBarView
import l0.i0_2
import l0.z_2

/**
 * kind 0 needs owner to be a TouxiangFragment. Other kinds need a SnackBarView owner and a
 * View.OnClickListener listener. A mismatch throws ClassCastException.
 */
class FragmentClickListener(
    val kind: Int,
    val owner: Any,
    val listener: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as TouxiangFragment
                fragment.requireContext()
            }

            else -> {
                val snackbarView = owner as SnackBarView
                val originalListener = listener as View.OnClickListener
                val endAction = d0.g(3, originalListener, v)

                // Slides the view down by its height and fades it, then runs the end action
                z_2.a(snackbarView).apply {
                    e(snackbarView.height.toFloat())
                    c(200L)
                    a(0.5f)
                    val animatedView = a.get()
                    // If a.get() yields null, no animation starts and endAction never runs.
                    if (animatedView != null) {
                        i0_2.a_2.a(animatedView.animate(), endAction)
                    }
                }
            }
        }
    }
}
