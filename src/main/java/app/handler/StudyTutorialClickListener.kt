/*
 * Opens jsFragment from StudyFragment on click. It passes tutorialType "html" for mode 0 and "js"
 * for any other mode, with the mode fixed when the listener is built.
 */
package app.handler

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.view.View
import com.gallabex.html.R
import com.gallabex.muban.page1.StudyFragment

class StudyTutorialClickListener(val fragment: StudyFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.jsFragment, Bundle().apply { putString("tutorialType", "html") }, null)
            else -> NavHostFragment.findNavController(fragment).navigate(R.id.jsFragment, Bundle().apply { putString("tutorialType", "js") }, null)
        }
    }
}
