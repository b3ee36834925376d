/*
 * Sends the JavaScript code in the "canshu" argument to a remote model for checking and leaves the
 * answer to app.handler classes. onCreateView finds the markdown, progress and text views, reads
 * the paid flag and attaches the banner. onViewCreated builds the prompt and the JSON request body
 * and posts PigaiViewUpdater(this, 0) to the UI thread. It then queues the POST with
 * PigaiResponseCallback(this). Each view creation builds a new OkHttpClient and makes one request.
 * The client allows 60 seconds to connect and to write and 120 seconds to read.
 */
package com.gallabex.muban.page1

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.handler.PigaiResponseCallback
import app.handler.PigaiViewUpdater

import com.github.imcloudfloating.markdown.MarkdownIt
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ui.pay.PrefsHolder

import com.gallabex.html.ServiceEndpoint

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PigaiFragment : Fragment(), UnifiedBannerADListener {

    /**
     * These lateinit views are set in onCreateView. Code that reads them earlier throws
     * UninitializedPropertyAccessException. They are public, so code outside the class can reach
     * them.
     */
    lateinit var markdownView: MarkdownIt
    lateinit var loadingIndicator: ProgressBar
    lateinit var loadingText: TextView
    var pendingText: String = "" // 用于存储待设置的文本

    private var bannerView: UnifiedBannerView? = null
    private var isPaid = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pigai, container, false)
        markdownView = view.findViewById(R.id.markdown_view)
        loadingIndicator = view.findViewById(R.id.loading_indicator)
        loadingText = view.findViewById(R.id.loading_text)

        val context = requireContext()

        // Any non-blank "payed" value in the shared "default" preferences marks the user as paid.
        // A paid user still gets the banner view, but no ad is loaded into it.
        val payed: String? = if ("payed".isBlank()) {
            null
        } else {
            if (PrefsHolder.prefs == null) {
                PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
            }
            PrefsHolder.prefs!!.getString("payed", null)
        }

        this.isPaid = !payed.isNullOrBlank()

// 初始化并添加广告（Banner2）
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        view.findViewById<FrameLayout>(R.id.adContainer4).addView(bannerView)
// 只有没付费才加载广告
        if (!this.isPaid) bannerView?.loadAD()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val code = (arguments?.getString("canshu") ?: "")
        // E.g. "a b" becomes "a+b" and "<" becomes "%3C". Only the leixing "1" prompt tells the
        // model of this encoding, so other kinds send the code as it is. A missing canshu gives an
        // empty string, so only the prompt text is sent.
        val leixing = arguments?.getString("leixing") ?: ""
        val encoded = if (leixing == "1") URLEncoder.encode(code, "UTF-8") else code
        val prompt = if (leixing == "1") {
            "这是我的JavaScript代码，我需要你先告诉我这个代码是否包含错误，如果有错误的话，帮我指出错误。如果没有错误，告诉我编译运行的结果是什么。最后对代码进行简要精确的分析。我的代码内容传递给你的时候经过了URLEncoder的encode到UTF-8，你需要考虑到这一点，在对代码进行分析的时候 ，你务必要忽略encode过程中的影响，如果是编码问题导致的错误，则忽略："
        } else {
            "这是我的JavaScript代码，我需要你先告诉我这个代码是否包含错误，如果有错误的话，帮我指出错误。如果没有错误，告诉我编译运行的结果是什么。最后对代码进行简要精确的分析："
        }

        // The code is appended straight after the prompt's closing colon. E.g. leixing "1" and
        // code "a b" end the text with ":a+b".
        val promptText = prompt + encoded

        // 日志打印请求内容
        Log.d("HTTP Request", "Prompt: $promptText")

        //修改网络设置
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(120L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build()

        // Resulting body: {"model":…,
        // "input":[{"role":"user","content":[{"type":"input_text","text":promptText}]}]}.
        val jsonObject = JSONObject()
        // If any put throws, the stack trace is printed and the partly built object is still sent
        // as the body.
        try {
            jsonObject.put("model", "YOUR_ENDPOINT_ID") // 替换为你的模型名

            // 构建 input 字段中的单个object
            val contentItem = JSONObject()
            contentItem.put("type", "input_text")
            contentItem.put("text", promptText)

            val contentArray = JSONArray()
            contentArray.put(contentItem)

            val inputObject = JSONObject()
            inputObject.put("role", "user")
            inputObject.put("content", contentArray)

            val inputArray = JSONArray()
            inputArray.put(inputObject)

            jsonObject.put("input", inputArray)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Should parsing fail, the body is created with no media type. The explicit Content-Type
        // header below still names JSON.
        val jsonMediaType: MediaType? = try {
            "application/json".toMediaType()
        } catch (e: IllegalArgumentException) {
            null // 或处理异常
        }

        // 创建 RequestBody
        val body: RequestBody = jsonObject.toString().toRequestBody(
            jsonMediaType)

        // 创建请求
        val requestBuilder = Request.Builder()
        requestBuilder.url(ServiceEndpoint.url("https://ark.cn-beijing.volces.com/api/v3/responses"))
        // Both headers are added before build(). The Authorization header carries a bearer token.
        requestBuilder.addHeader("Content-Type", "application/json")
        requestBuilder.addHeader("Authorization", "Bearer YOUR_API_KEY")
        requestBuilder.method("POST", body)
        val request: Request = requestBuilder.build()

        // Does nothing if the fragment has no activity at this point.
        activity?.runOnUiThread(PigaiViewUpdater(this, 0))

        val call = okHttpClient.newCall(request)
        // OkHttp runs PigaiResponseCallback on its own worker thread, not the main thread, so any
        // view update from it must be posted back to the UI thread.
        call.enqueue(PigaiResponseCallback(this))


    }

    /**
     * Only the banner is released here. The lateinit views keep pointing at the old view until the
     * next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bannerView?.destroy()
        bannerView = null
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).hideBottomBar()
    }

    override fun onADClicked() {}

    override fun onADLeftApplication() {
        Log.i("ContentValues", "onADLeftApplication")
    }

    override fun onNoAD(error: AdError?) {}

    override fun onADClosed() {}

    override fun onADReceive() {}

    override fun onADExposure() {}
}
