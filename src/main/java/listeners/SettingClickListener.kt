package listeners

import actions.openPageOrBack
import android.view.View
import com.gallabex.html.page2.SettingFragment

/** Settings screen clicks: 0 opens the privacy page (yinsi), 1 goes back. */
class SettingClickListener(val fragment: SettingFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) = openPageOrBack(fragment, if (action == 0) "yinsi" else null)
}
