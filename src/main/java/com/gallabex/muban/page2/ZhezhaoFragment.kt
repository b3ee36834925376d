/*
 * Loads an image-repair web page, hands it the "imageUrl" argument once the page finishes, and
 * waits for the page to send back a result URL. The page calls receiveResultUrl through the
 * AndroidInterface bridge; the bridge reposts to the main thread, where onUrlSelected navigates to
 * LianFragment with that URL as "new". The submit button gets an ActionClickListener with code 2.
 */
package com.gallabex.muban.page2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import fragments.UrlReceiver
import org.json.JSONObject
import ui.pay.ActionClickListener

class ZhezhaoFragment : Fragment(), UrlReceiver {

    lateinit var webView: WebView
    private lateinit var wanchenganniu: Button
    private var imageUrl: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_zhezhao, container, false)
        // 获取传递过来的参数
        imageUrl = arguments?.getString("imageUrl") ?: ""

        // 获取 WebView 和按钮
        webView = view.findViewById(R.id.webView12)
        wanchenganniu = view.findViewById(R.id.btnSubmit)

        // 配置 WebView
        webView.settings.javaScriptEnabled = true
        // The bridge holds this fragment as its UrlReceiver; page scripts see it under the name
        // AndroidInterface.
        webView.addJavascriptInterface(UrlJsBridge(this), "AndroidInterface")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {

                // JSONObject.quote turns imageUrl into an escaped JavaScript string literal, so
                // quotes or backslashes in it cannot break the call; this runs after every page
                // finish, including reloads.
                webView.evaluateJavascript("javascript:setImageSource(${JSONObject.quote(imageUrl)})", null)

            }
        }
        webView.loadUrl("https://tools.example/image-repair/index.html")


        wanchenganniu.setOnClickListener(ActionClickListener(this, 2))
        return view
    }

    override fun onUrlSelected(url: String) {
        // 实现 UrlReceiver 接口的处理逻辑

        val bundle = Bundle()
         // LianFragment receives an empty "old" and the page's result as "new".
         bundle.putString("old", "")
        bundle.putString("new", url)


        // 通过 Bundle 传递参数给 LianFragment
        NavHostFragment.findNavController(this).navigate(
            R.id.lianFragment, // 目标 ID
            bundle,            // 传递的参数
            null
        )
    }
    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomBar()
    }
    companion object {
        const val DEFAULT_VALUE = 0 // 设置默认值
    }

    class UrlJsBridge(private val urlReceiver: UrlReceiver) {
        @JavascriptInterface
        fun receiveResultUrl(url: String) {
            Log.d("WebView", "Received URL: $url")
            // JavaScript interface methods run on a WebView background thread, so navigation is
            // posted to the main looper.
            android.os.Handler(android.os.Looper.getMainLooper()).post { urlReceiver.onUrlSelected(url) }
        }
    }
}
