/*
 * Copies a fixed text to the system clipboard when a message dialog button is pressed, then shows
 * a short toast confirming the copy; the fragment only supplies the activity and context.
 */
package fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.gallabex.muban.page2.XuexiFragment
import android.view.View
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

class CopyDialogListener(
    private val fragment: XuexiFragment,
    private val dialogText: String
) : OnDialogButtonClickListener<MessageDialog> {
    override fun onClick(dialog: MessageDialog, view: View): Boolean {
        // requireActivity throws if the fragment is no longer attached, so the button must be
        // pressed while the fragment is attached.
        val clipboard = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copied text", dialogText)
        // 将剪贴数据放入剪贴板
        clipboard.setPrimaryClip(clip)

        Toast.makeText(fragment.requireContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        return false
    }
}
