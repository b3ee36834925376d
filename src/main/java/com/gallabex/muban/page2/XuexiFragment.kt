/*
 * Shows a download screen whose button passes a fixed list of titled share links to
 * ActionClickListener with code 1. While the view is created, the "payed" string is read from the
 * shared "default" preferences and turned into isPaid. Unlike the neighbouring fragments, onStart
 * makes sure the host's bottom bar is shown.
 */
package com.gallabex.muban.page2

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.handler.ActionClickListener
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import ui.pay.PrefsHolder

class XuexiFragment : Fragment() {
    var isPaid = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentContext = requireContext()
        val view = inflater.inflate(R.layout.fragment_xuexi, container, false)

        var payResult: String? = null
        // 从 SharedPreferences 读取支付状态
        if (!"payed".isBlank()) {
            // PrefsHolder.prefs is filled once from this context and reused by later callers, so
            // this null check must come before the !! below.
            if ( PrefsHolder.prefs == null) {
                PrefsHolder.prefs =
                    fragmentContext.getSharedPreferences("default", Context.MODE_PRIVATE)
            }

            val sharedPref: SharedPreferences =  PrefsHolder.prefs!!
            payResult = sharedPref.getString("payed", null)
        }
        // Any non-blank stored value counts as paid; a missing key, "" or whitespace gives false.
        isPaid = if (payResult.isNullOrBlank()) { false } else { true }

        val imageView: ImageView = view.findViewById(R.id.imageView)

        val downloadButton: Button = view.findViewById(R.id.button_download)

        val resourceText = """
                前端面试 https://drive.example/s/share1
                2019WEB前端 https://drive.example/s/share2
                WEB前端 https://drive.example/s/share3
                前端成长必经之路 https://drive.example/s/share4
                前端基础到进阶 https://drive.example/s/share5
            """.trimIndent()

        downloadButton.setOnClickListener(ActionClickListener(1, this, resourceText))
        return view
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        // Checked first so showBottomBar is called only when the bar is currently hidden.
        if (!(activity as MainActivity).barVisible) {
            (activity as MainActivity).showBottomBar()
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0 // 设置默认值
    }
}
