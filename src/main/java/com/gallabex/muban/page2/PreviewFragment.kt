/*
 * Shows a combined HTML string from the arguments in a WebView, loading it once in onViewCreated
 * under a fixed https base URL. An inline error page replaces empty input or a failed main-frame
 * load. The fragment also manages one optional banner ad: loadBannerIfAllowed creates it only when
 * no payment flag is stored and the build allows ads. The ad callbacks then show or tear down the
 * banner, and onResume and onDestroyView remove it. While started, the fragment hides the host's
 * bottom navigation, and both back paths go through closePreview.
 */
package com.gallabex.muban.page2

import android.content.ContentValues.TAG
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.os.Bundle

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.SharePayed
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

/**
 * WebView 页面预览。进入页面时加载一次合并后的 HTML。
 */
class PreviewFragment : Fragment(), UnifiedBannerADListener {

    /**
     * Assigned in onViewCreated; onDestroyView guards it with isInitialized.
     */
    private lateinit var webView: WebView
    private var bannerView: UnifiedBannerView? = null
    private var adContainer: FrameLayout? = null
    /**
     * Checked together with MainActivity.adsAllowedForCurrentBuild before a banner is loaded,
     * shown or kept.
     */
    var payed: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)

        view.findViewById<View>(R.id.preview_back).setOnClickListener { closePreview() }
        // Bound to viewLifecycleOwner, so the callback goes away with the view and stops catching
        // back presses once the preview is gone.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            closePreview()
        }

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // JavaScript and DOM storage stay on for the previewed page, but file and content URLs
            // are blocked.
            allowFileAccess = false
            allowContentAccess = false
            defaultTextEncodingName = "UTF-8"
            builtInZoomControls = false
            displayZoomControls = false
        }
        webView.setBackgroundColor(Color.WHITE)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // 页面开始加载时保持白色背景。
                view?.setBackgroundColor(Color.WHITE)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only a main-frame failure swaps in the error page; failed subresources such as
                // images leave the page as it is. The description is escaped inside errorDocument.
                if (request?.isForMainFrame == true && view != null) {
                    val message = error?.description?.toString() ?: "页面加载失败"
                    view.loadDataWithBaseURL(
                        PREVIEW_BASE_URL,
                        errorDocument(message),
                        "text/html",
                        "UTF-8",
                        PREVIEW_BASE_URL
                    )
                }
            }
        }

        // Missing or blank HTML shows an explanatory page instead of a bare white screen.
        val html = arguments?.getString(ARG_HTML).orEmpty().ifBlank {
            errorDocument("编辑器中还没有 HTML 内容，请先输入代码再运行预览。")
        }

        // The fixed https base URL gives relative links an https origin, and it is also recorded
        // as the history URL.
        webView.loadDataWithBaseURL(PREVIEW_BASE_URL, html, "text/html", "UTF-8", PREVIEW_BASE_URL)


        // Any non-blank stored value counts as paid; null or blank leaves ads possible.
        payed = SharePayed.getString("payed",requireContext()).isNullOrBlank().not()
        adContainer = view.findViewById(R.id.adContainer1)
        loadBannerIfAllowed("YOUR_BANNER_POS_ID")
    }

    /**
     * Hides the host's bottom navigation while the preview is on screen, and onStop shows it
     * again, so the two calls must stay paired. The cast requires the host to be MainActivity.
     */
    override fun onStart() {
        super.onStart()
        android.util.Log.d("mmm","onStart onStart")
        (activity as MainActivity).hideBottomBar()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on each resume, so a payment or build change made while away removes the
        // banner. This path only removes a banner and never loads one.
        if (payed||!MainActivity.adsAllowedForCurrentBuild()) destroyBannerAd()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomBar()
    }

    /**
     * Releases the banner before the WebView. Swapping in a plain WebViewClient drops the
     * anonymous client, which holds a reference to this fragment through errorDocument.
     */
    override fun onDestroyView() {
        destroyBannerAd()
        adContainer = null
        if (::webView.isInitialized) {
            webView.stopLoading()
            webView.webViewClient = WebViewClient()
            webView.destroy()
        }
        super.onDestroyView()
    }

    /** 仅在用户未付费且当前构建允许广告时加载 Banner。 */
    private fun loadBannerIfAllowed(posId: String) {
        // Clears any earlier banner first, so repeated calls never leave two banner views in
        // adContainer.
        destroyBannerAd()
        if (payed||!MainActivity.adsAllowedForCurrentBuild()) return
        val hostActivity = activity ?: return
        // The fragment itself is the listener, so onADReceive, onNoAD and onADClosed drive the
        // container's visibility.
        bannerView = UnifiedBannerView(hostActivity, posId, this).also { banner ->
            adContainer?.addView(banner)
            banner.loadAD()
        }
    }

    private fun destroyBannerAd() {
        bannerView?.destroy()
        bannerView = null
        adContainer?.removeAllViews()
        // Hides the container after emptying it so no blank space remains; only onADReceive makes
        // it visible again.
        adContainer?.visibility = View.GONE
    }

    override fun onADReceive() {
        // An ad can arrive after the user has paid or the build check has changed, so it is
        // dropped rather than shown.
        if (payed||!MainActivity.adsAllowedForCurrentBuild()) {
            destroyBannerAd()
            return
        }
        adContainer?.visibility = View.VISIBLE
    }

    /**
     * Closing the ad and failing to load one both end the same way: the banner is removed and the
     * container hidden.
     */
    override fun onADClosed() {
        destroyBannerAd()
    }

    override fun onNoAD(adError: AdError?) {
        destroyBannerAd()
    }

    override fun onADExposure() {

    }

    override fun onADClicked() {

    }

    override fun onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication")
    }

    fun onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay")
    }

    fun onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay")
    }

    /**
     * 当前目的地为快速预览页时通过导航返回，否则弹出返回栈。
     */
    private fun closePreview() {
        // findNavController throws when the fragment has no NavController. runCatching turns that
        // into null, which leads to the fragment-manager pop.
        val navController = runCatching { findNavController() }.getOrNull()
        if (navController != null && navController.currentDestination?.id == R.id.quickPreviewFragment) {
            navController.navigateUp()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Builds a standalone page around the escaped message, so characters such as < in an error
     * description appear as text.
     */
    private fun errorDocument(message: String): String = """
        <!doctype html><html lang="zh-CN"><head><meta charset="utf-8">
        <meta name="viewport" content="width=device-width,initial-scale=1">
        <style>body{font-family:sans-serif;padding:28px;color:#202124;background:#fff}h2{margin:0 0 12px}p{color:#666;line-height:1.7}</style>
        </head><body><h2>预览未能加载</h2><p>${escapeHtml(message)}</p></body></html>
    """.trimIndent()

    /**
     * & must be replaced first; otherwise the & in &lt; and &gt; would be escaped again. For
     * example, "a<b" becomes "a&lt;b".
     */
    private fun escapeHtml(value: String): String = value
        .replace("&", "&amp;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")

    companion object {
        private const val ARG_HTML = "combined_html"
        private const val PREVIEW_BASE_URL = "https://preview.local/"

        fun newInstance(combinedHtml: String): PreviewFragment = PreviewFragment().apply {
            arguments = arguments(combinedHtml)
        }

        // Public, so the same ARG_HTML bundle can be built without creating the fragment.
        fun arguments(combinedHtml: String): Bundle = Bundle().apply {
            putString(ARG_HTML, combinedHtml)
        }
    }
}
