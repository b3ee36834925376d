package app.handler

import android.view.View
import com.kongzue.dialogx.dialogs.MessageDialog
import com.gallabex.html.R
import com.gallabex.muban.page1.FontAdapter
import com.gallabex.muban.page1.ShangseFragment
import com.gallabex.muban.page2.XuexiFragment
import fragments.CopyDialogListener
import androidx.navigation.fragment.NavHostFragment

/**
 * type picks the branch: 0 for a font item, 1 for a copy request from XuexiFragment. fragment and copyText are cast to what that branch expects, so a mismatched
 * pair throws ClassCastException on click.
 */
class ActionClickListener(
    private val type: Int,
    private val fragment: Any,
    private val copyText: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (fragment as FontAdapter).onItemClick(copyText as ShangseFragment.FontItem)

            1 -> {
                val xuexiFragment = fragment as XuexiFragment
                val targetText = copyText as String
                // Only paid users get the copy dialog; others go to the pay screen.
                if (xuexiFragment.isPaid) {
                    MessageDialog.show("资源地址", targetText, "复制")
                        .setOkButton("复制", CopyDialogListener(xuexiFragment, targetText))
                } else {
                    // Unpaid users are navigated to payFragment with no arguments.
                    NavHostFragment.findNavController(xuexiFragment)
                        .navigate(R.id.payFragment, null, null)
                }
            }

        }
    }
}
