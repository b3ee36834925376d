/*
 * Maps Navigable.goBack to the activity's back press; a detached fragment does nothing.
 */
package ui.pay

import com.gallabex.html.PayFragment

import callback.Navigable

class BackClickListener(val fragment: PayFragment) : Navigable {

    override fun goBack() {
        fragment.activity?.onBackPressed()
    }
}
