/*
 * Handles clicks for three hosts, chosen by the action code. Action 0 shows a numeric order-number
 * dialog on a PayFragment and hands confirmation to OrderNumberDialogListener. Action 1 navigates
 * a SettingFragment to the yinsiFragment destination. Any other code asks a ZhezhaoFragment's web
 * view to run its uploadImg script.
 */
package ui.pay

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment

import androidx.navigation.fragment.NavHostFragment

import com.gallabex.html.PayFragment
import com.gallabex.html.R
import com.gallabex.html.page2.SettingFragment
import com.gallabex.muban.page2.ZhezhaoFragment

/**
 * The host must be the fragment type that its action code expects, or the cast in onClick throws
 * ClassCastException.
 */
class ActionClickListener(
    val host: Fragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Casting here, not in the constructor, means a mismatched host fails only when
                // clicked.
                with(host as PayFragment) {
                    // 在点击事件中创建输入框并显示 Dialog
                    val editText = EditText(context).apply {
                        // Limits the keyboard to digits; the listener still reads the text as a
                        // String.
                        inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    AlertDialog.Builder(context)
                        .setTitle("请输入支付宝支付的商户订单号")
                        .setView(editText)
                        .setPositiveButton("确定", OrderNumberDialogListener(editText, this))
                        .setNegativeButton("取消", null)
                        .show()
                }
            }

            1 -> {
                with(host as SettingFragment) {
                    val bundle = Bundle().apply {
                        putString("canshu", "fankui")
                    }
                    // The bundle carries "canshu" = "fankui" as the argument for the destination.
                    NavHostFragment.findNavController(this).navigate(R.id.yinsiFragment, bundle, null)
                }
            }
            else -> {
                with(host as ZhezhaoFragment) {
                    // The null callback discards whatever the script returns.
                    webView.evaluateJavascript("javascript:uploadImg()", null)
                }
            }
        }

    }
}
