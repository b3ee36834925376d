/*
 * Navigates from StudyFragment on click. Mode 0 opens settingFragment with no arguments, mode 1
 * opens jsFragment with tutorialType "css", and any other mode opens jsFragment with "ts".
 */
package app.handler

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.view.View
import com.gallabex.html.R
import com.gallabex.muban.page1.StudyFragment

class StudyNavClickListener(val fragment: StudyFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.settingFragment, null, null)
            // One jsFragment destination serves each tutorial, told apart only by the tutorialType
            // argument.
            1 -> NavHostFragment.findNavController(fragment).navigate(R.id.jsFragment, Bundle().apply { putString("tutorialType", "css") }, null)
            else -> NavHostFragment.findNavController(fragment).navigate(R.id.jsFragment, Bundle().apply { putString("tutorialType", "ts") }, null)
        }
    }
}
