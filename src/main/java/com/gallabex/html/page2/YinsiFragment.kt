/*
 * Shows a bundled HTML page in a WebView, picked by the "canshu" string argument, and hides
 * MainActivity's bottom bar whenever it starts. The close button is handled by ClickHandler with
 * code 5.
 */
package com.gallabex.html.page2

import actions.ClickHandler
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.Fragment
import com.gallabex.html.MainActivity
import com.gallabex.html.R

class YinsiFragment : Fragment() {

    companion object {
        const val defaultFlag = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_yinsi, container, false)
        // 获取传递的参数
        arguments?.let {
            val canshu = it.getString("canshu")
            val webView = view.findViewById<WebView>(R.id.third_webview)

            // 设置 WebView 设置
            val webSettings = webView.settings
            webSettings.setAllowFileAccess(true)
            webSettings.allowContentAccess = true
            webSettings.setJavaScriptEnabled(true)

            // 加载根据参数动态选择的 HTML 文件
            webView.loadUrl("file:///android_asset/json/$canshu.html")
        }


        // 返回按钮事件
        view.findViewById<Button>(R.id.third_close_button).setOnClickListener(ClickHandler(5,this))

        return view
    }
    override fun onStart() {
        super.onStart()
        Log.d("mmm","onStart onStart")
        (activity as MainActivity).hideBottomBar()
    }
}
