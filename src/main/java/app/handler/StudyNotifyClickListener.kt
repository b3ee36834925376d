/*
 * Navigates from StudyFragment on click. Mode 0 goes to navigation_notifications without
 * arguments, and every other mode opens jsFragment with tutorialType "es".
 */
package app.handler

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.view.View
import com.gallabex.html.R
import com.gallabex.muban.page1.StudyFragment

class StudyNotifyClickListener(val fragment: StudyFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.navigation_notifications, null, null)
            else -> NavHostFragment.findNavController(fragment).navigate(R.id.jsFragment, Bundle().apply { putString("tutorialType", "es") }, null)
        }
    }
}
