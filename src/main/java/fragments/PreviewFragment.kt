/*
 * Shows HTML passed in the combined_html argument in a JavaScript-enabled WebView, with a banner
 * ad placed under it. A stored payed preference decides whether the banner loads any ad. While
 * started, the fragment hides the bottom bar of its MainActivity host and shows it again on stop.
 */
package fragments

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import ui.pay.PrefsHolder

class PreviewFragment : Fragment(),UnifiedBannerADListener {

    private lateinit var webView: WebView

    private var adBanner: UnifiedBannerView? = null
    private var skipAd: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true

        // 从 arguments 中获取完整 HTML 代码
        val combinedHtml = arguments?.getString("combined_html") ?: ""
        // 加载 HTML 代码到 WebView
        webView.loadDataWithBaseURL(null, combinedHtml, "text/html", "UTF-8", null)


        val context = requireContext()
    // 获取payed
        val payed = if (!"payed".isBlank()) {
            // The shared preferences holder is filled lazily with the default file, so other code
            // reading PrefsHolder.prefs sees the same instance.
            if (PrefsHolder.prefs == null) {
                PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
            }
            val sharedPreferences = PrefsHolder.prefs!!
            sharedPreferences.getString("payed", null)
        } else {
            null
        }
    // 如果有payed，则跳过广告
        skipAd = (payed != null && !payed.isBlank())
    // 加载横幅广告
        adBanner = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        // The banner view is created and added in every case; only the loadAD call below is
        // skipped for paid users.
        val adContainer: FrameLayout = view.findViewById(R.id.adContainer1)
        adContainer.addView(adBanner)
    // 加载广告（不跳过）
        if (!skipAd){
            adBanner?.loadAD()
        }
    }

    /**
     * The casts here and in onStop throw if the host activity is not MainActivity.
     */
    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomBar()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomBar()
    }

    override fun onADReceive() { }

    override fun onADExposure() {

    }

    override fun onADClosed() {

    }

    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")

    }

    override fun onNoAD(adError: AdError?) { }

    override fun onADClicked() {
    }
}
