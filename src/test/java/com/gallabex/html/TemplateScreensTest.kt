/*
 * Robolectric tests that walk the template screens with the shared launch, open, click and waitFor
 * helpers. They cover the study card to a tutorial list and its WebView page, the pigai review
 * screen rendering an answer into MarkdownIt, and the canshu page storing a switch, a seek bar and
 * a font choice in YourPreference. They also cover the touxiang and zhezhao result buttons
 * starting view intents, the xuexi gate and the quick preview. Lists are measured and laid out by
 * hand so their view holders exist before rows are clicked.
 */
package com.gallabex.html

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.imcloudfloating.markdown.MarkdownIt
import com.gallabex.muban.page2.PreviewFragment
import com.gallabex.muban.page2.ZhezhaoFragment
import com.jem.rubberpicker.RubberSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TemplateScreensTest {

    @Test
    fun studyCardOpensTutorialListAndATitleOpensItsPage() {
        val activity = launch()
        activity.open(R.id.studyFragment)
        activity.click(R.id.card1)
        assertEquals(R.id.jsFragment, activity.navController.currentDestination?.id)
        // The first card passes tutorialType "html" to the shared tutorial list screen.
        assertEquals("html", activity.shown().requireArguments().getString("tutorialType"))

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.htmlFragment, activity.navController.currentDestination?.id)
        // The first row must load the html1 page from assets. The next line checks that the file
        // exists, so the URL points at real content.
        assertEquals("file:///android_asset/json/jiaocheng/html1.html", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(activity.assets.list("json/jiaocheng")!!.contains("html1.html"))
    }

    /**
     * Opens pigai with canshu code that has an unbalanced parenthesis and the given leixing. It
     * waits until the markdown view becomes visible, then returns it for text checks.
     */
    private fun MainActivity.review(leixing: String): MarkdownIt {
        open(R.id.pigaiFragment, android.os.Bundle().apply {
            putString("canshu", "var total = (1 + 2;")
            putString("leixing", leixing)
        })
        return findViewById<MarkdownIt>(R.id.markdown_view).also { answer -> waitFor { answer.visibility == View.VISIBLE } }
    }

    @Test
    fun reviewShowsTheAnswerComputedFromTheCode() {
        val activity = launch()
        val answer = activity.review("1")
        // The answer must report the bracket problem and quote var from the submitted code.
        assertTrue(answer.text.contains("圆括号不匹配"))
        assertTrue(answer.text.contains("var"))

        // The first review is popped before opening the second, so leixing "2" is checked on a
        // fresh screen with the same code.
        activity.navController.popBackStack()
        assertTrue(activity.review("2").text.contains("圆括号不匹配"))
    }

    @Test
    fun parameterPageStoresTheSwitchAndTheBars() {
        val activity = launch()
        activity.open(R.id.canshuFragment)
        val switch = activity.findViewById<Switch>(R.id.switch1)
        // Toggling writes kaiguan at once, as the string form of the new checked state.
        switch.isChecked = !switch.isChecked
        assertEquals(switch.isChecked.toString(), prefs("YourPreference").getString("kaiguan", null))
        // Setting the seek bar to 42 must store the int 42 under canshu1.
        activity.findViewById<RubberSeekBar>(R.id.SeekBar1).setCurrentValue(42)
        assertEquals(42, prefs("YourPreference").getInt("canshu1", 0))
    }

    @Test
    fun fontChoiceIsStoredAndGoesBack() {
        val activity = launch()
        activity.open(R.id.canshuFragment)
        activity.open(R.id.shangseFragment)
        val fonts = activity.findViewById<RecyclerView>(R.id.fontsRecyclerView)
        fonts.measure(0, 0); fonts.layout(0, 0, 1080, 1920)
        // Row position 2, the third font, must store ziti3.ttf under ziti and navigate back to
        // canshu.
        fonts.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("ziti3.ttf", prefs("YourPreference").getString("ziti", null))
        assertEquals(R.id.canshuFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun avatarAndMaskResultsOpenTheImage() {
        val activity = launch()
        // The "new" argument carries the image URL that the button is expected to open in an
        // external activity.
        activity.open(R.id.touxiangFragment, android.os.Bundle().apply { putString("new", "https://img.example/a.png") })
        activity.click(R.id.yourButton1)
        assertEquals("https://img.example/a.png", shadowOf(activity).nextStartedActivity.dataString)

        val mask = activity.open(R.id.zhezhaoFragment) as ZhezhaoFragment
        // JavaScript interface calls arrive off the main thread, so the bridge is called from a
        // worker thread and joined. The idle then lets the resulting navigation to lian run.
        Thread { ZhezhaoFragment.UrlJsBridge(mask).receiveResultUrl("https://img.example/b.png") }.apply { start(); join() }
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.lianFragment, activity.navController.currentDestination?.id)
        activity.click(R.id.yourButton3)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The lian button must start an ACTION_VIEW intent for the URL that the bridge received.
        assertEquals("https://img.example/b.png", view.dataString)
    }

    @Test
    fun resourcePageSendsUnpaidUsersToPay() {
        val activity = launch()
        activity.open(R.id.xuexiFragment)
        activity.click(R.id.button_download)
        // Without a paid state, the download button routes to pay.
        assertEquals(R.id.payFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun quickPreviewShowsTheEditedCode() {
        val activity = launch()
        // PreviewFragment.arguments packs the HTML, which must appear in the data loaded into the
        // WebView.
        activity.open(R.id.quickPreviewFragment, PreviewFragment.arguments("<h1>edited</h1>"))
        val page = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("<h1>edited</h1>"))
        activity.click(R.id.preview_back)
        // The back button must leave the preview destination.
        assertFalse(activity.navController.currentDestination?.id == R.id.quickPreviewFragment)
    }
}
