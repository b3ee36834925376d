/*
 * Switches a PigaiFragment between loading and result: mode 0 shows indicator and text and hides
 * the markdown view; any other mode reverses that.
 */
package app.handler

import android.view.View
import com.gallabex.muban.page1.PigaiFragment

class PigaiViewUpdater(
    private val fragment: PigaiFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.loadingIndicator.visibility = View.VISIBLE
                fragment.loadingText.visibility = View.VISIBLE
                fragment.markdownView.visibility = View.GONE
            }
            else -> {
                fragment.loadingIndicator.visibility = View.GONE
                fragment.loadingText.visibility = View.GONE
                val md = fragment.markdownView
                md.visibility = View.VISIBLE
                // pendingText is read when run executes, so it must be set before this runnable
                // runs.
                md.setMarkdownString(fragment.pendingText)
            }
        }
    }
}
