/*
 * Robolectric tests of the pay screen and paid-feature gating. Purchase and restore are judged by
 * the toast they leave and by the payed key staying absent in the default preferences. restoreWith
 * drives the restore dialog through its EditText and positive button. The gating test expects pay
 * with the blocked feature in its arguments, grants a permanent unlock through
 * MonetizationAccessManager, and then expects the resource screen and its link dialog.
 */
package com.gallabex.html

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.MonetizationNavigation
import com.gallabex.html.monetization.PaidFeature
import com.gallabex.html.monetization.UnlockSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @Test
    fun payPressEndsUnpaidWithTheCancelMessage() {
        val activity = launch()
        activity.open(R.id.payFragment)
        activity.findViewById<View>(R.id.pay_button).performClick()
        // The toast comes back asynchronously, so the test polls until one exists before comparing
        // its text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您未完成付款", ShadowToast.getTextOfLatestToast())
        // A pay press must leave an out_trade_no that begins with T on the fragment.
        assertTrue((activity.shown() as PayFragment).out_trade_no!!.startsWith("T"))
        assertNull(prefs("default").getString("payed", null))
    }

    /** Pay screen -> restore purchase -> types the order number into the dialog and confirms. */
    private fun MainActivity.restoreWith(orderNumber: String) {
        open(R.id.payFragment)
        findViewById<View>(R.id.huifugoumai).performClick()
        // The dialog's custom view must be the EditText, or the cast throws.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText(orderNumber)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun restoreWithAnOrderNumberIsAnsweredNotPaid() {
        // A well-formed order number that is not known must be answered with the not-found toast
        // and leave the app unpaid.
        launch().restoreWith("2024123100001")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("订单号不存在，请购买后解锁会员", ShadowToast.getTextOfLatestToast())
        assertNull(prefs("default").getString("payed", null))
    }

    @Test
    fun usedOrderNumberIsRefused() {
        // Pre-marks order 42 as used in UsedOrderNumbers, so the restore is expected to be
        // refused.
        prefs("UsedOrderNumbers").edit().putBoolean("42", true).commit()
        launch().restoreWith("42")
        // A single idle is enough here, unlike the previous test, which waits for its toast.
        ShadowLooper.idleMainLooper()
        assertEquals("该订单号已经过期，请不要重复兑换", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun blockedFeatureOpensPayAndPaidOpensTheLink() {
        val activity = launch()
        activity.open(R.id.settingFragment)
        activity.click(R.id.settings_resources)
        activity.click(R.id.resource_download)
        assertEquals(R.id.payFragment, activity.navController.currentDestination?.id)
        // blockedFeature reads the gated feature back out of the pay screen's arguments.
        assertEquals(PaidFeature.RESOURCE_DOWNLOAD, MonetizationNavigation.blockedFeature(activity.shown().arguments))

        // Paid is set here, in test code only.
        MonetizationAccessManager.from(activity).grantPermanentUnlock(UnlockSource.LEGACY)
        // Popping pay returns to the resource screen, so the same button can be pressed again now
        // that access is granted.
        activity.navController.popBackStack()
        ShadowLooper.idleMainLooper()
        activity.click(R.id.resource_download)
        assertEquals(R.id.resourceLibraryFragment, activity.navController.currentDestination?.id)
        val link = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The latest dialog must be an AppCompat AlertDialog whose message holds the resource
        // link.
        assertTrue(link.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("files.example/s/resource-library"))
    }
}
