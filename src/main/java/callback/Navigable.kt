package callback

import android.view.View

/** A click that goes back. */
interface Navigable : View.OnClickListener {
    fun goBack()

    override fun onClick(view: View?) = goBack()
}
