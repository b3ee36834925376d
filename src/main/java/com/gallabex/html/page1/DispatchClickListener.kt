package com.gallabex.html.page1

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment

/** The download button of a finished image: hands its URL to the system to open or save. */
class DispatchClickListener(val fragment: Fragment, val url: String?, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
