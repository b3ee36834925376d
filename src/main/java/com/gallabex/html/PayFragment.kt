/*
 * Shows the payment screen and handles the payment result. onCreateView hides the bottom bar and
 * hands the fragment to separate click listeners. PayCallback takes an order string from an HTTP
 * response, pulls out_trade_no from it, and runs the blocking payV2 call on a new thread. The
 * result map returns through payHandler. On status 9000 the handler stores a "payed" flag in
 * shared preferences; on any other status it shows a toast.
 */
package com.gallabex.html

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.alipay.sdk.app.PayTask
import com.google.android.material.datepicker.PayButtonClickListener
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import per.goweii.actionbarex.common.ActionBarCommon
import ui.pay.ActionClickListener
import ui.pay.BackClickListener
import ui.pay.PrefsHolder
import widgets.payButton

class PayFragment : Fragment() {
    /**
     * The message what code that marks a payment result; payHandler ignores every other code.
     */
    private val requestCode = 1
    var orderInfo = ""
    var out_trade_no : String ?= null

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment, so
     * results posted from the payment thread are handled there, where toasts and requireContext
     * are used.
     */
    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                requestCode -> {
                    // Only the resultStatus entry is kept from the result map; if it is missing,
                    // resultStatus stays "" and falls to the failure branch.
                    val result: Map<String, String> = msg.obj as Map<String, String>
                    val iterator: Iterator<String> = result.keys.iterator()
                    var resultStatus = ""
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = result[key] ?: ""
                        } else if (TextUtils.equals(key, "result") || TextUtils.equals(key, "memo")) {
                            val resultInfo = result[key]

                        }
                    }
                    when {
                        // On 9000, requireContext throws if the fragment is detached. The shared
                        // PrefsHolder.prefs is created lazily, then written with commit = true, so
                        // the flag is on disk before logging.
                        TextUtils.equals(resultStatus, "9000") -> {
                            val ctx = requireContext()
                            if (!"1".isBlank()) {
                                if (PrefsHolder.prefs == null)
                                    PrefsHolder.prefs = ctx.getSharedPreferences("default", Context.MODE_PRIVATE)
                                PrefsHolder.prefs!!.edit(commit = true) {
                                    putString("payed", "1")
                                }
                            }
                            val payInfo = "chenggong"
                            Log.d("pay",payInfo)
                        }
                        // 6001 gets its own toast. Every other code, including a missing status,
                        // reaches the generic failure toast.
                        TextUtils.equals(resultStatus, "6001") -> {
                            val payInfo = "您未完成付款"
                            Log.d("pay",payInfo)
                            Toast.makeText(context, payInfo, Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            val payInfo = "shibai"
                            Log.d("pay",payInfo)
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_pay, container, false)
        // payButton is a top-level property from another package, so this assignment replaces a
        // view shared outside the fragment.
        payButton = root.findViewById(R.id.pay_button) as ImageView
        (activity as MainActivity).hideBottomBar()
        (root.findViewById(R.id.simple_action_bar_pay) as ActionBarCommon).setOnLeftIconClickListener(
            BackClickListener(this)
        )
        root.findViewById<TextView>(R.id.huifugoumai).setOnClickListener(
            ActionClickListener(this, 0))
        // Each listener gets this fragment and an integer code, 0 or 1, which they interpret
        // themselves.
        payButton.setOnClickListener(PayButtonClickListener(this, 1))
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * OkHttp calls these methods on a background thread, so this code writes the fragment's fields
     * from that thread.
     */
    class PayCallback(private val fragment: PayFragment) : Callback {
        override fun onResponse(call: Call, response: Response) {
            // body!! throws if the response has no body, and string() consumes it, so the body can
            // be read only once.
            fragment.orderInfo = response.body!!.string()
            Log.d("aaa", fragment.orderInfo)
            // The decoded copy is used only to find out_trade_no. payV2 receives the undecoded
            // orderInfo.
            val str = java.net.URLDecoder.decode(fragment.orderInfo, "UTF-8")

            // 使用正则表达式提取biz_content中的值
            val pattern = java.util.regex.Pattern.compile("biz_content=([^&]+)")
            val matcher = pattern.matcher(str)
            var bizContent = ""
            // The capture stops at the next '&', so for "a=1&biz_content={...}&sign=x" it yields
            // "{...}". With no match, bizContent stays "" and the JSONObject constructor throws.
            if (matcher.find()) {
                bizContent = matcher.group(1)
            }

            // 将biz_content中的值转换为JSONObject对象
            val bizContentObj = JSONObject(bizContent)

            // 获取out_trade_no字段
            fragment.out_trade_no = bizContentObj.getString("out_trade_no")

            val orderInfo = fragment.orderInfo
            // payV2 blocks, so it runs on its own thread. Its result map is posted to payHandler
            // and not handled here.
            val payRunnable = Runnable {
                // 构造PayTask 对象
                val alipay = PayTask(fragment.requireActivity())
                // 调用支付接口，获取支付结果
                val result = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = fragment.requestCode
                msg.obj = result
                fragment.payHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            //开启支付线程
            payThread.start()
            Log.d("pay",fragment.out_trade_no.toString())
            Log.d("pay", fragment.orderInfo.toString())
        }

        /**
         * A failed request is only logged: no order is placed and the user sees nothing.
         */
        override fun onFailure(call: Call, e: IOException) {
            Log.d("aaa", e.toString())
        }
    }
}
