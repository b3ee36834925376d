/*
 * Shows one tutorial page from the app's assets in a WebView, chosen by the fragment's "index" and
 * "tutorialType" arguments, with a banner ad under it. onCreateView reads the paid flag from
 * shared preferences, loads the page, and adds the banner to adContainer13, fetching an ad only
 * for users who have not paid. onDestroyView tears down the banner and the view binding. onStart
 * hides the host activity's bottom bar.
 */
package com.gallabex.muban.page1

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

import com.gallabex.html.databinding.FragmentHtmlBinding
import ui.pay.PrefsHolder

class HtmlFragment : Fragment(), UnifiedBannerADListener {

    private var _binding: FragmentHtmlBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws a
     * NullPointerException, because _binding is null then.
     */
    private val binding get() = _binding!!

    private var bannerView: UnifiedBannerView? = null
    private var isPaid = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHtmlBinding.bind(inflater.inflate(R.layout.fragment_html, container, false))
        val context = requireContext()

        // PrefsHolder.prefs is shared and created lazily from the "default" file. Any non-blank
        // "payed" value counts as paid.
        val payed: String? = if ("payed".isBlank()) {
            null
        } else {
            if (PrefsHolder.prefs == null) {
                PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
            }
            PrefsHolder.prefs!!.getString("payed", null)
        }
        isPaid = !payed.isNullOrBlank()

        // A missing argument bundle or key gives index -1, which takes the toast branch. A missing
        // type falls back to "js".
        val index = arguments?.getInt("index", -1) ?: -1
        val type  = arguments?.getString("tutorialType") ?: "js"

        if (index != -1) {
            val dir = when (type) {
                "html" -> "html"
                "css"  -> "css"
                "js"   -> "jiaocheng"   // js 教程的文件前缀是 jiaocheng
                "ts"   -> "ts"
                "es"   -> "es"
                else   -> "jiaocheng"   // 兜底
            }
            val filePath = "file:///android_asset/json/jiaocheng/$dir${index}.html"
            binding.webView.apply {
                settings.javaScriptEnabled = true
                loadUrl(filePath)   // ← 关键：真正加载页面
            }
        } else {
            Toast.makeText(requireContext(), "文件加载失败", Toast.LENGTH_SHORT).show()
        }

        // The banner is built and attached even for paid users; only loadAD is skipped for them.
        bannerView = UnifiedBannerView(
            activity,
            "YOUR_BANNER_POS_ID",   // Banner 用这个
            this
        )

        binding.root.findViewById<FrameLayout>(R.id.adContainer13).addView(bannerView)

        if (!isPaid) bannerView?.loadAD()

        return binding.root
    }

    /**
     * The banner is destroyed and its reference cleared before the binding is dropped, so no later
     * callback finds a stale view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bannerView?.destroy()
        bannerView = null
        _binding = null
    }

    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws a
     * ClassCastException.
     */
    override fun onStart() {
        super.onStart()
        Log.d("HtmlFragment", "onStart")
        (activity as MainActivity).hideBottomBar()
    }

    override fun onADClicked() {}
    override fun onADLeftApplication() {
        Log.i("ContentValues", "onADLeftApplication")
    }
    override fun onNoAD(error: AdError) {}
    override fun onADClosed() {}
    override fun onADReceive() {}
    override fun onADExposure() {}
}
