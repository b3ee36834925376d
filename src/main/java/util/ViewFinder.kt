package util

import android.view.View

/** Looks a required child view up by id; null when the layout lacks it. */
object ViewFinder {
    fun findChildView(root: View, id: Int): View? = root.findViewById(id)
}
