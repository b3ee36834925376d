/*
 * Shows a PDF reader screen that reopens at the last page the user reached, with a banner ad below
 * it unless a payment flag is stored. onCreateView checks that the two required child views exist,
 * binds the layout, reads the shared payment flag and sets up the banner. onViewCreated then loads
 * the PDF at the page saved in the PdfPreferences file. Each page change writes the new page back
 * to that file, so the stored page and currentPage stay in step. The binding and the banner exist
 * only between onCreateView and onDestroyView, which releases both.
 */
package com.gallabex.html.page3

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.github.barteksc.pdfviewer.PDFView
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.gallabex.html.databinding.FragmentNotificationsBinding
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import ui.pay.PrefsHolder
import com.github.barteksc.pdfviewer.source.PdfSource
import viewmodel.NotificationsViewModel

class NotificationsFragment : Fragment(), OnPageChangeListener, UnifiedBannerADListener {

    private val prefsName = "PdfPreferences"
    private val prefsKeyPage = "lastPage"
    private var binding: FragmentNotificationsBinding? = null
    private var currentPage: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val notificationsViewModel =
            ViewModelProvider(this).get(NotificationsViewModel::class.java)

        val view = inflater.inflate(com.gallabex.html.R.layout.fragment_notifications, container, false)
        // 查找必需的子视图，缺失时抛出异常
        var missingId = R.id.adContainer2
        val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adContainer2)
        if (adContainer != null) {
            val pdfView = ViewBindings.findChildViewById<PDFView>(view, R.id.pdfView)
            if (pdfView != null) {
                val root = view as ConstraintLayout
                binding = FragmentNotificationsBinding.bind(root)
                // Any value taken from the bundle here is replaced in onViewCreated by the page
                // stored in preferences, so the stored page decides where reading resumes.
                currentPage = savedInstanceState?.getInt("currentPage", 0) ?: 0

                val context = requireContext()
                var payed: String? = null

                // 键名非空时才读取支付状态
                if (!"payed".isBlank()) {
                    // 如果preferences还未初始化，先初始化
                    if (PrefsHolder.prefs == null) {
                        // The preferences object lives in a shared holder, so whichever screen
                        // runs first creates it and later screens reuse the same "default" file.
                        PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
                    }
                    // 尝试从SharedPreferences获取支付状态
                    payed = PrefsHolder.prefs!!.getString("payed", null)
                }
                // Ads are hidden only when the stored value is non-blank: null or "  " keeps ads
                // on, while any text such as "1" hides them.
                adsHidden = !(payed == null || payed.isBlank())
                // The banner is created and attached even when ads are hidden; only the loading
                // step is skipped.
                bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)

                root.findViewById<FrameLayout>(com.gallabex.html.R.id.adContainer2).addView(bannerView)
                if (!adsHidden) {

                    bannerView?.loadAD()
                }
                return root
            }
            missingId = R.id.pdfView
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    // 在Fragment或Activity中保存/加载状态
    override fun onPageChanged(page: Int, pageCount: Int) {
        this.currentPage = page
        // 保存到SharedPreferences
        val preferences = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // edit { } writes the change without blocking, and it runs on every page turn.
        preferences.edit {
            putInt(prefsKeyPage, currentPage)
        }
    }
private var  adsHidden = false
    var bannerView: UnifiedBannerView? = null
    private val logTag = "ContentValues"
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val preferences = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        currentPage = preferences.getInt(prefsKeyPage, 0)

        // binding is non-null here because onCreateView sets it before it returns a view.
        val pdfView = binding!!.pdfView
        val configurator = pdfView.Configurator(PdfSource(null))
        configurator.defaultPage = currentPage
        // Registering this fragment as the listener makes the viewer call onPageChanged, which
        // keeps the saved page current.
        configurator.onPageChangeListener = this
        configurator.load()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Destroying the banner and clearing the binding stop them from holding the old view after
        // it is torn down; the next onCreateView builds both again.
        bannerView?.destroy()
        bannerView = null
        binding = null
    }


    override fun onStart() {
        super.onStart()
        // Logs the start, then asks the host to hide its bottom bar; the cast throws
        // ClassCastException if the host is not MainActivity.
        Log.d("mmm","onStart onStart")

        (activity as MainActivity).hideBottomBar()
    }
    override fun onADReceive() {

    }

    override fun onNoAD(adError: AdError?) {

    }

    override fun onADExposure() {

    }

    override fun onADClicked() {

    }

    override fun onADLeftApplication() {
        // This is the only ad callback that does anything; it logs when the ad takes the user out
        // of the app.
        Log.i(logTag, "onADLeftApplication")
    }

    override fun onADClosed() {

    }


}
