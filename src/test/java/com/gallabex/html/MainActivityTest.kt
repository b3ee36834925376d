/*
 * A single Robolectric test starts MainActivity with a launcher intent and checks the first
 * screen. It expects the home destination, sample code in the editor containing helloWorld(), and
 * a bottom bar of three children whose first is selected.
 */
package com.gallabex.html

import android.content.Intent
import android.widget.TextView
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherOpensHomeWithSampleAndBottomTabs() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() drives the activity through create, start, resume and visible, so views and
        // navigation exist before the checks.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()

        assertEquals(R.id.navigation_home, activity.navController.currentDestination?.id)
        val editor = activity.findViewById<TextProcessor>(R.id.editor)
        assertTrue(editor.text.toString().contains("helloWorld()"))
        val tabs = activity.binding.bottomBar
        assertEquals(3, tabs.childCount)
        assertTrue((tabs.getChildAt(0) as TextView).isSelected)
    }
}
