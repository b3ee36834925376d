package app.handler

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.p
import com.gallabex.html.R
import com.gallabex.muban.page1.FontAdapter
import com.gallabex.muban.page1.ShangseFragment
import com.gallabex.muban.page2.XuexiFragment
import fragments.CopyDialogListener
import g6.e_2
import h6.b_2
import q5.k_2
import s5.c_2

/**
 * type picks the branch: 0 for a font item, 1 for a copy request from XuexiFragment, anything else
 * for the b_2 path. fragment and copyText are cast to what that branch expects, so a mismatched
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
                    val dialog = k_2(targetText)
                    dialog.n = false
                    // Make sure DialogX has a context, then hide the soft keyboard
                    run prepare@{
                        // c_2.j() is tried once to obtain a context; if that fails the error is
                        // reported and the keyboard step is skipped, but showing continues.
                        if (c_2.e() == null) {
                            c_2.j()
                            if (c_2.e() == null) {
                                c_2.c("DialogX \u672a\u521d\u59cb\u5316\u3002\n\u8bf7\u68c0\u67e5\u662f\u5426\u5728\u542f\u52a8\u5bf9\u8bdd\u6846\u524d\u8fdb\u884c\u521d\u59cb\u5316\u64cd\u4f5c\uff0c\u4f7f\u7528\u4ee5\u4e0b\u4ee3\u7801\u8fdb\u884c\u521d\u59cb\u5316\uff1a\nDialogX.init(context);\n\n\u53e6\u5916\u5efa\u8bae\u60a8\u524d\u5f80\u67e5\u770b DialogX \u7684\u6587\u6863\u8fdb\u884c\u4f7f\u7528\uff1ahttps://github.com/kongzue/DialogX")
                                return@prepare
                            }
                        }
                        // A d of 0 is treated as 1, so the lifecycle observer is added only when d
                        // already held another value.
                        if (dialog.d == 0) {
                            dialog.d = 1
                        }
                        if (dialog.d != 1 && c_2.e() is p) {
                            (c_2.e() as p).lifecycle.a(s5.a_2())
                        }
                        val currentFocus = (c_2.e() as Activity).currentFocus
                        // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user forced open stays up.
                        if (currentFocus != null) {
                            (c_2.e().getSystemService("input_method") as InputMethodManager)
                                .hideSoftInputFromWindow(currentFocus.windowToken, 2)
                        }
                    }
                    // Inflate the dialog layout on first show
                    if (dialog.f() == null) {
                        val light = dialog.m()
                        var layoutId = R.layout.layout_dialogx_material
                        val styleLayoutId = if (light) {
                            R.layout.layout_dialogx_material
                        } else {
                            R.layout.layout_dialogx_material_dark
                        }
                        // The fallback only applies if the chosen layout id is 0.
                        if (styleLayoutId == 0) {
                            if (!dialog.m()) {
                                layoutId = R.layout.layout_dialogx_material_dark
                            }
                        } else {
                            layoutId = styleLayoutId
                        }
                        var dialogView: View? = null
                        // With no context the view stays null; y and E are still assigned and the
                        // tag step is skipped.
                        if (c_2.e() == null) {
                            c_2.c("DialogX \u672a\u521d\u59cb\u5316\u3002\n\u8bf7\u68c0\u67e5\u662f\u5426\u5728\u542f\u52a8\u5bf9\u8bdd\u6846\u524d\u8fdb\u884c\u521d\u59cb\u5316\u64cd\u4f5c\uff0c\u4f7f\u7528\u4ee5\u4e0b\u4ee3\u7801\u8fdb\u884c\u521d\u59cb\u5316\uff1a\nDialogX.init(context);\n\n\u53e6\u5916\u5efa\u8bae\u60a8\u524d\u5f80\u67e5\u770b DialogX \u7684\u6587\u6863\u8fdb\u884c\u4f7f\u7528\uff1ahttps://github.com/kongzue/DialogX")
                        } else {
                            dialogView = LayoutInflater.from(c_2.e()).inflate(layoutId, null)
                        }
                        dialog.y = dialogView
                        dialog.E = dialog.a_2(dialogView)
                        val dialogRoot = dialog.y
                        if (dialogRoot != null) {
                            dialogRoot.tag = dialog.w
                        }
                    }
                    c_2.t(dialog.y)
                    dialog.D = CopyDialogListener(xuexiFragment, targetText)
                } else {
                    // Unpaid users are navigated to payFragment with no arguments.
                    a.a_2.r(xuexiFragment)
                        .e(R.id.payFragment, null, null)
                }
            }

            else -> {
                (fragment as b_2).f.k(copyText as e_2)
            }
        }
    }
}
