/*
 * Saves a switch's checked state into the fragment's shared preferences each time it toggles.
 */
package app.handler

import android.widget.CompoundButton
import com.gallabex.muban.page1.CanshuFragment

class CanshuSwitchListener(private val fragment: CanshuFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        //将按钮状态保存到SharedPreferences文件中
        val editor = fragment.sharedPreferences.edit()
        // Stored as the text "true" or "false", so readers must fetch a string, not a boolean.
        val enabled: String = isChecked.toString()
        editor.putString("kaiguan", enabled)
        editor.apply()
    }


}
