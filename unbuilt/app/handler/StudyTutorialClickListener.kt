package app.handler

import a.a_2
import android.os.Bundle
import android.view.View
import com.gallabex.html.R
import com.gallabex.muban.page1.StudyFragment

/**
 * mode 0 opens the HTML tutorial. Any other value opens the JS tutorial in jsFragment.
 */
class StudyTutorialClickListener(val fragment: StudyFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> a_2.r(fragment).e(R.id.jsFragment, Bundle().apply { putString("tutorialType", "html") }, null)
            else -> a_2.r(fragment).e(R.id.jsFragment, Bundle().apply { putString("tutorialType", "js") }, null)
        }
    }
}
