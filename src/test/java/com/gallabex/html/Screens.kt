package com.gallabex.html

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ui.pay.PrefsHolder

/** Starts MainActivity as the launcher does, with the preference holders of earlier tests dropped. */
fun launch(): MainActivity {
    PrefsHolder.prefs = null
    listOf(
        "com.gallabex.html.monetization.MonetizationAccessManager", "com.gallabex.html.workspace.WorkspaceRepository",
        "com.gallabex.html.diagnostic.DiagnosticRepository", "com.gallabex.html.diagnostic.DiagnosticCoordinator",
        "com.gallabex.html.learning.LearningProgressStore", "com.gallabex.html.projects.ProjectProgressStore",
    ).forEach { name -> Class.forName(name).getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
}

fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

fun MainActivity.open(destination: Int, args: Bundle? = null): Fragment {
    navController.navigate(destination, args)
    ShadowLooper.idleMainLooper()
    return shown()
}

fun MainActivity.shown(): Fragment =
    supportFragmentManager.findFragmentById(R.id.main_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** Lets background work (network calls to the stub server) finish and post back to the main thread. */
fun waitFor(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** The first view under root whose text is exactly label (cards and buttons built in code have no ids). */
fun android.view.View.withText(label: String): android.view.View? {
    if (this is android.widget.TextView && text.toString() == label) return this
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(label)?.let { return it }
    return null
}

fun MainActivity.click(id: Int) {
    findViewById<android.view.View>(id).performClick()
    ShadowLooper.idleMainLooper()
}
