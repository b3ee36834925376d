package actions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gallabex.html.R
import navigation.NavHelper

/** 4 opens the user agreement page (xieyi); 5 goes back. */
class ClickHandler(val action: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (action == 4) {
            NavHelper.findController(fragment).navigate(R.id.yinsiFragment, Bundle().apply { putString("canshu", "xieyi") }, null)
        } else {
            NavHelper.findController(fragment).navigateUp()
        }
    }
}
