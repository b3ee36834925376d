/*
 * Robolectric tests that launch the app and drive its bottom tabs and settings screen through the
 * helpers launch, open, click, shown and prefs. They assert on navigation destinations, fragment
 * arguments, started intents and the values left in SharedPreferences.
 */
package com.gallabex.html

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Switch
import com.github.barteksc.pdfviewer.PDFView
import com.gallabex.html.page2.DashboardFragment
import com.gallabex.html.page2.DisplayActivity
import com.gallabex.muban.page2.EditorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric runs these on the JVM with shadowed Android classes, so views, navigation and
 * preferences work without a device.
 */
@RunWith(RobolectricTestRunner::class)
class BottomTabsTest {
    @Test
    fun homeRunSendsCodeToReviewUntilTheFreeRunsAreUsed() {
        // Seeds DAIMAFENXI at 4. The first run opens review, the second opens the paywall, and the
        // counter ends at 5.
        prefs("fenxi").edit().putInt("DAIMAFENXI", 4).commit()
        val activity = launch()
        activity.click(R.id.runButton)
        assertEquals(R.id.pigaiFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.shown().requireArguments().getString("canshu")!!.contains("helloWorld()"))
        assertEquals("1", activity.shown().requireArguments().getString("leixing"))

        // Popping back and idling the main looper lets the home screen return before the second
        // click.
        activity.navController.popBackStack()
        ShadowLooper.idleMainLooper()
        activity.click(R.id.runButton)
        assertEquals(R.id.payFragment, activity.navController.currentDestination?.id)
        assertEquals(5, prefs("fenxi").getInt("DAIMAFENXI", 0))
    }

    @Test
    fun dashboardSwitchEmptiesAllTabsAndPreviewRunsTheCombinedPage() {
        val activity = launch()
        val dashboard = activity.open(R.id.navigation_dashboard) as DashboardFragment
        val tabs = dashboard.childFragmentManager.fragments.filterIsInstance<EditorFragment>()
        assertEquals(3, tabs.size)
        // Checking the switch must empty all three editor tabs and persist hideSampleCode in the
        // "settings" preferences.
        activity.findViewById<Switch>(R.id.sampleSwitch).isChecked = true
        assertTrue(tabs.all { it.getCode().isEmpty() })
        assertTrue(prefs("settings").getBoolean("hideSampleCode", false))

        // Only HTML and CSS are filled, and the script tab stays empty. Because samples are
        // hidden, the preview intent must carry compile "empty".
        tabs[0].setCode("<html><head></head><body><p>hi</p></body></html>")
        tabs[1].setCode("p { color: red; }")
        activity.findViewById<View>(R.id.previewButton).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DisplayActivity::class.java.name, intent.component?.className)
        assertEquals("empty", intent.getStringExtra("compile"))
        // The started intent is replayed into a real DisplayActivity to check that its WebView
        // runs with JavaScript on.
        val display = org.robolectric.Robolectric.buildActivity(DisplayActivity::class.java, intent).setup().get()
        assertTrue(display.webView.settings.javaScriptEnabled)

        // A fresh launch must still show empty tabs, so the hidden-sample choice has to outlive
        // the first activity.
        val again = launch().open(R.id.navigation_dashboard) as DashboardFragment
        assertTrue(again.childFragmentManager.fragments.filterIsInstance<EditorFragment>().all { it.getCode().isEmpty() })
    }

    @Test
    fun dashboardVendorCheckAnswersUnpaid() {
        val activity = launch()
        activity.open(R.id.navigation_dashboard)
        // Sleeping on the test thread gives the dashboard's check time to finish before queued
        // main-thread work runs. "payed" must stay unset afterwards.
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper()
        assertNull(prefs("default").getString("payed", null))
    }

    @Test
    fun notificationsRestoresTheLastPage() {
        val activity = launch()
        activity.open(R.id.navigation_notifications)
        val pdf = activity.findViewById<PDFView>(R.id.pdfView)
        // The bundled PDF must have three pages. Jumping to index 2 must store lastPage 2
        // immediately.
        assertEquals(3, pdf.pageCount)
        pdf.jumpTo(2)
        assertEquals(2, prefs("PdfPreferences").getInt("lastPage", 0))

        // A second launch must reopen the PDF on the stored page.
        val again = launch()
        again.open(R.id.navigation_notifications)
        assertEquals(2, again.findViewById<PDFView>(R.id.pdfView).currentPage)
    }

    @Test
    fun settingsCardsOpenTheirPagesAndCloseGoesBack() {
        val activity = launch()
        activity.open(R.id.settingFragment)
        activity.click(R.id.yinsi_card)
        assertEquals(R.id.yinsiFragment, activity.navController.currentDestination?.id)
        val page = activity.findViewById<WebView>(R.id.third_webview)
        // The privacy page loads the asset named after canshu, here yinsi.html under json.
        assertEquals("file:///android_asset/json/yinsi.html", shadowOf(page).lastLoadedUrl)

        // Close returns to settings, and the agreement card then opens the same page with canshu
        // "xieyi".
        activity.click(R.id.third_close_button)
        assertEquals(R.id.settingFragment, activity.navController.currentDestination?.id)
        activity.click(R.id.xieyi_card)
        assertEquals("xieyi", activity.shown().requireArguments().getString("canshu"))
    }
}
