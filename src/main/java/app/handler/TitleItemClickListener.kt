/*
 * Forwards a click to the adapter's onItemClick, using the position captured when the row was
 * bound.
 */
package app.handler

import android.view.View

class TitleItemClickListener(
    val adapter: TitleAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(position)
    }
}
