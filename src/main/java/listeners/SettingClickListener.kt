package listeners

import android.os.Bundle
import android.view.View
import com.gallabex.html.R
import com.gallabex.html.page2.SettingFragment
import navigation.NavHelper

/** Settings screen clicks: 0 opens the privacy page (yinsi), 1 goes back. */
class SettingClickListener(val fragment: SettingFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (action == 0) {
            NavHelper.findController(fragment).navigate(R.id.yinsiFragment, Bundle().apply { putString("canshu", "yinsi") }, null)
        } else {
            NavHelper.findController(fragment).navigateUp()
        }
    }
}
