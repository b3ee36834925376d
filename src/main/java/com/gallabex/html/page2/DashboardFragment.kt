/*
 * Builds a three-tab HTML/CSS/JS editor screen and seeds each EditorFragment with the demo code
 * below, unless the "hideSampleCode" preference is set. In onCreateView it reads a locally stored
 * paid flag, then asks a remote endpoint on an IO coroutine whether the user has paid and updates
 * the shared `paid` field. The preview button sends the three editors' code to DisplayActivity and
 * counts previews in the "settings" preferences. On every third preview by an unpaid user, the
 * count resets and an ad dialog opens. The diagnose button saves the current code to
 * WorkspaceRepository before running the diagnosis, and a banner ad view lives from onCreateView
 * to onDestroyView.
 */
package com.gallabex.html.page2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.ServiceEndpoint
import com.gallabex.html.diagnostic.runActiveDiagnosis
import com.gallabex.html.workspace.WorkspaceRepository
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import ui.pay.PrefsHolder
import com.gallabex.muban.page2.EditorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The fragment passes itself as the listener when it creates the banner, so the banner SDK calls
 * back into the on-AD methods below.
 */
class DashboardFragment : Fragment(), UnifiedBannerADListener {

    companion object {
        const val defaultFlag = 0
    }

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    // 预览按钮
    private lateinit var previewButton: Button

    // 示例代码分离开关
    private lateinit var sampleSwitch: Switch
    /**
     * Created in onCreateView and destroyed and nulled in onDestroyView, so the dialog's reload
     * call does nothing once the view is gone.
     */
    private var bannerView: UnifiedBannerView? = null
    /**
     * Written both on the main thread and from the IO coroutine, and read by the preview click
     * handler and the initial banner load.
     */
    private var paid: Boolean = false
    // 每个标签页对应的 EditorFragment 实例
    private var htmlTab: EditorFragment? = null
    private var cssTab: EditorFragment? = null
    private var jsTab: EditorFragment? = null

    // 记录预览次数的键
    private val compileCountKey = "COMPILE_COUNT"

    // 应用设置（延迟加载）
    private val appSettings by lazy {
        requireActivity().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }

    // 示例代码作为常量保存（当开关打开时使用空字符串）
    private val htmlSource = """
        <!DOCTYPE html>
        <html>
        <head>
          <meta charset="UTF-8">
          <title>Dynamic Demo</title>
        </head>
        <body>
          <div id="container">
            <h1>欢迎来到代码编辑器演示！</h1>
            <p>点击按钮和方块更改背景颜色。</p>
            <button id="colorButton">更改颜色</button>
            <div id="box"></div>
          </div>
        </body>
        </html>
    """.trimIndent()

    private val cssSource = """
        /* 全局样式 */
        body {
          margin: 0;
          padding: 0;
          font-family: 'Helvetica Neue', sans-serif;
          background: linear-gradient(135deg, #f5f7fa, #c3cfe2);
          display: flex;
          justify-content: center;
          align-items: center;
          height: 100vh;
        }
        
        /* 主容器 */
        #container {
          text-align: center;
          background: white;
          padding: 20px;
          border-radius: 12px;
          box-shadow: 0 4px 12px rgba(0,0,0,0.1);
          width: 80%;
          max-width: 600px;
        }
        
        /* 标题样式 */
        h1 {
          color: #333;
          margin-bottom: 16px;
        }
        
        /* 段落样式 */
        p {
          font-size: 16px;
          color: #666;
        }
        
        /* 按钮样式 */
        button {
          background-color: #333;
          color: #fff;
          border: none;
          padding: 10px 20px;
          border-radius: 8px;
          cursor: pointer;
          transition: background-color 0.3s;
        }
        
        button:hover {
          background-color: #555;
        }
        
        /* 方块样式 */
        #box {
          width: 100px;
          height: 100px;
          background-color: #ff6347;
          margin: 20px auto;
          border-radius: 8px;
          transition: transform 0.5s;
        }
        
        #box:hover {
          transform: scale(1.2);
        }
    """.trimIndent()

    /**
     * `${'$'}` emits a literal dollar sign, so the JS template literal keeps `${randomColor}`
     * instead of Kotlin interpolating it.
     */
    private val jsSource = """
        document.addEventListener('DOMContentLoaded', function() {
          const btn = document.getElementById('colorButton');
          const box = document.getElementById('box');
          
          // 点击按钮后，随机改变背景渐变颜色
          btn.addEventListener('click', function() {
            const randomColor = '#' + Math.floor(Math.random() * 16777215).toString(16);
            document.body.style.background = `linear-gradient(135deg, ${'$'}{randomColor}, #c3cfe2)`;
          });
          
          // 点击方块后，随机改变方块背景色并打印日志
          box.addEventListener('click', function() {
            console.log('Box clicked! Enjoy the animation.');
            box.style.backgroundColor = '#' + Math.floor(Math.random() * 16777215).toString(16);
          });
        });
    """.trimIndent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // Any non-blank stored value counts as paid here, while the coroutine below accepts only
        // the exact value "1".
        paid = !PrefsHolder.key(requireContext(), "payed").isNullOrBlank()
        // Only `paid` is changed by the network result, and IOException and JSONException are
        // swallowed, so a failed call leaves the locally derived value in place.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val client = OkHttpClient()
                val request =
                    Request.Builder()
                        .url(ServiceEndpoint.url("http://www.appvendor.example/panduanzhifu/html9.php?channel=huawei"))
                        .build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")
                    val responseData: String? = response.body?.string()
                    Log.d("aaa", "$responseData")

                    // The body must be a JSON object with a string "status"; a missing key throws
                    // JSONException.
                    val status = JSONObject(responseData).getString("status")
                    // Both branches end by re-deriving `paid` from the stored key, so a status
                    // other than "payed" never clears an earlier "1". For example, stored "1" plus
                    // a status of "unpaid" still gives `paid = true`.
                    if (status == "payed") {
                        PrefsHolder.save(requireContext(), "payed", "1")
                        val payed = PrefsHolder.key(requireContext(), "payed")
                        Log.d("aaa", "$payed")
                        if (!payed.isNullOrBlank() && payed == "1") {
                            Log.d("aaa", "付费了")
                            paid = true
                        } else {
                            Log.d("aaa", "没付费")
                            paid = false
                        }
                    } else {
                        val payed = PrefsHolder.key(requireContext(), "payed")
                        Log.d("aaa", "$payed")
                        if (!payed.isNullOrBlank() && payed == "1") {
                            Log.d("aaa", "付费了")
                            paid = true
                        } else {
                            Log.d("aaa", "没付费")
                            paid = false
                        }
                    }
                }
            } catch (e: IOException) {
            } catch (e: JSONException) {
            }
        }
        // 初始化各控件
        tabLayout = root.findViewById(R.id.tabLayout)
        viewPager = root.findViewById(R.id.viewPager)
        previewButton = root.findViewById(R.id.previewButton)
        sampleSwitch = root.findViewById(R.id.sampleSwitch)
        // 读取全局 SharedPreferences，并恢复示例代码分离开关状态
        val prefs = requireActivity().getSharedPreferences("settings", Context.MODE_PRIVATE)
        val isSeparateSample = prefs.getBoolean("hideSampleCode", false)
        sampleSwitch.isChecked = isSeparateSample
        // 根据分离开关初始化三个编辑器（若开关打开，则传入空字符串）
        htmlTab = childFragmentManager.findFragmentByTag("f0") as? EditorFragment ?: EditorFragment.Factory.newInstance("html", if (isSeparateSample) "" else htmlSource)
        cssTab = childFragmentManager.findFragmentByTag("f1") as? EditorFragment ?: EditorFragment.Factory.newInstance("css", if (isSeparateSample) "" else cssSource)
        jsTab = childFragmentManager.findFragmentByTag("f2") as? EditorFragment ?: EditorFragment.Factory.newInstance("js", if (isSeparateSample) "" else jsSource)
        // 设置 ViewPager2 适配器（注意顺序：html、css、js）
        viewPager.offscreenPageLimit = 3 // 预加载全部三个页面
        // This order fixes the positions (0 HTML, 1 CSS, 2 JS), which must match the mediator
        // labels and the "f0" to "f2" tag lookups above.
        val tabs = listOf(htmlTab!!, cssTab!!, jsTab!!)
        val fragmentAdapter = TabPagerAdapter(this, tabs)
        viewPager.adapter = fragmentAdapter
        // 使用 TabLayoutMediator 联动 ViewPager2
        TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
            tab.text = when (pos) {
                0 -> "HTML"
                1 -> "CSS"
                2 -> "JS"
                else -> "Tab"
            }
        }.attach()
        // 当示例代码分离开关状态发生变化时
        sampleSwitch.setOnCheckedChangeListener { _, isChecked ->
            val editor = prefs.edit()
            editor.putBoolean("hideSampleCode", isChecked)
            editor.apply()
            // 切换时，如果开关打开则代码编辑页变为空白，否则显示默认示例代码
            htmlTab?.setCode(if (isChecked) "" else htmlSource)
            cssTab?.setCode(if (isChecked) "" else cssSource)
            jsTab?.setCode(if (isChecked) "" else jsSource)
        }
        // 在预览按钮点击时，如果开关打开则设置 compile 标志为 "empty"
        previewButton.setOnClickListener {
            // The count is saved before the activity starts. For example, clicks 1, 2 and 3 store
            // 1, 2 and 3, and on the third an unpaid user gets a reset to 0 plus the dialog; for
            // paid users the count keeps growing.
            val counter = prefs.getInt(compileCountKey, 0) + 1
            prefs.edit().putInt(compileCountKey, counter).apply()
            val intent = Intent(requireContext(), DisplayActivity::class.java).apply {
                // DisplayActivity gets "empty" when the sample switch is on and "show" otherwise,
                // along with the raw code of each tab.
                putExtra("compile", if (sampleSwitch.isChecked) "empty" else "show")
                putExtra("html", htmlTab?.getCode())
                putExtra("css", cssTab?.getCode())
                putExtra("js", jsTab?.getCode())
            }
            startActivity(intent)
            // The dialog appears after startActivity has been called, so it is shown by this
            // fragment's context while the preview launches.
            if (counter >= 3 && !paid) {
                prefs.edit().putInt(compileCountKey, 0).apply()
                AlertDialog.Builder(requireContext())
                    .setTitle("广告时间")
                    .setMessage("看个广告，支持作者就能解锁全部功能啦")
                    .setPositiveButton("确定") { dialog, _ ->
                        dialog.dismiss()
                        // The banner already in adContainer shows the ad.
                        bannerView?.loadAD()
                    }
                    .setNegativeButton("退出") { dialog, which ->
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .show()

            }
        }
        root.findViewById<Button>(R.id.diagnoseButton).setOnClickListener {
            // A null result from getCode is stored as an empty string, so the repository always
            // receives three non-null strings.
            WorkspaceRepository.from(requireContext()).updateCode(htmlTab?.getCode().orEmpty(), cssTab?.getCode().orEmpty(), jsTab?.getCode().orEmpty())
            runActiveDiagnosis()
        }
        val container = root.findViewById<FrameLayout>(R.id.adContainer)
        // The banner is created on every view creation and attached at once, but it loads an ad
        // only in the unpaid case below or from the dialog.
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        container.addView(bannerView)

        // This check runs right after the coroutine is launched, so it normally sees only the
        // locally stored flag, not the server's answer.
        if (!paid) {
            bannerView?.loadAD()
        }
        return root
    }

    // ViewPager2 适配器
    class TabPagerAdapter(fragment: Fragment, private val tabs: List<EditorFragment>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment = tabs[position]
    }

    override fun onADReceive() {
        // 广告加载成功回调
    }

    override fun onADExposure() {
        // 广告曝光回调
    }

    override fun onADClicked() {
        // 广告点击回调
    }

    override fun onADClosed() {
        // 广告关闭回调
    }

    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    override fun onNoAD(error: AdError?) {
        // Logs the SDK's error message when no ad could be loaded.
        Log.d("guanggao", error!!.errorMsg.toString())
        // 广告加载失败回调
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerView?.destroy()
        bannerView = null
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).hideBottomBar()
        if (!(activity as MainActivity).barVisible) {
            (activity as MainActivity).showBottomBar()
        }
    }

}
