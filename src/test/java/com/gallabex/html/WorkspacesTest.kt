/*
 * Robolectric tests of the workspace features built on WorkspaceRepository. They cover the
 * template sheet and list search, saving from the project IDE, and leaving the IDE while a check
 * is pending. They also cover preview and ProjectRuntime page building, saved versions, the
 * project library and review, and the run gate to pay. Most tests set state through repository
 * calls such as updateCode, create and saveVersion, act through the UI, and read results back from
 * the repository. The versions test shows that restoreVersion targets the workspace the version
 * came from, even when another one is active.
 */
package com.gallabex.html

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.PaidFeature
import com.gallabex.html.projects.ProjectCatalog
import com.gallabex.html.workspace.ProjectFile
import com.gallabex.html.workspace.ProjectRuntime
import com.gallabex.html.workspace.WorkspaceRepository
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WorkspacesTest {
    private fun MainActivity.workspaces() = WorkspaceRepository.from(this)

    @Test
    fun newWorkspaceFromTemplateIsFoundBySearchAndAnEmptyNameIsRefused() {
        val activity = launch()
        activity.click(R.id.home_workspaces)
        assertEquals(R.id.workspaceListFragment, activity.navController.currentDestination?.id)
        activity.click(R.id.workspace_list_add)
        // The add button opens the new-workspace sheet as a dialog, taken here as the latest one.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.new_workspace_confirm).performClick()
        // Confirming with no name sets an error on the name layout instead of creating a
        // workspace.
        assertEquals("请输入项目名称", sheet.findViewById<TextInputLayout>(R.id.new_workspace_name_layout).error)

        sheet.findViewById<EditText>(R.id.new_workspace_name).setText("Shop Page")
        // Choosing the landing template shows its note. Confirming then creates a workspace with
        // templateId "landing" and opens the IDE.
        sheet.findViewById<View>(R.id.template_landing).performClick()
        assertTrue(sheet.findViewById<android.widget.TextView>(R.id.new_workspace_template_note).text.startsWith("包含导航"))
        sheet.findViewById<View>(R.id.new_workspace_confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("landing", activity.workspaces().active().templateId)
        assertEquals(R.id.projectIdeFragment, activity.navController.currentDestination?.id)
        activity.navController.popBackStack()
        ShadowLooper.idleMainLooper()
        // The lowercase query must still match "Shop Page", so search ignores case. The idle lets
        // the list refresh.
        activity.findViewById<EditText>(R.id.workspace_search).setText("shop")
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<View>(R.id.workspace_list_container)
        assertNotNull(list.withText("Shop Page"))
        // The name of another workspace must be absent after filtering. first throws if no other
        // workspace exists.
        assertNull(list.withText(activity.workspaces().list().first { it.name != "Shop Page" }.name))
    }

    @Test
    fun ideOpensTheActiveWorkspaceFileAndTriesToSaveAnEdit() {
        val activity = launch()
        activity.workspaces().updateCode("<p>first text</p>", "", "")
        activity.click(R.id.home_open_editor)
        val editor = activity.findViewById<EditText>(R.id.project_ide_editor)
        assertTrue(editor.text.contains("first text"))
        editor.setText("<p>second text</p>")
        // An edit shows the saving status at once, and the save itself happens later.
        assertEquals("保存中…", activity.findViewById<android.widget.TextView>(R.id.project_ide_save_status).text)
        // Advancing the looper clock by 500 ms must let the delayed save finish and change the
        // status.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(activity.findViewById<android.widget.TextView>(R.id.project_ide_save_status).text != "保存中…")
    }

    @Test
    fun leavingTheIdeDuringACheckDoesNotCrash() {
        val server = MockWebServer()
        // A one-second header delay keeps the check in flight while the test leaves the IDE.
        server.enqueue(MockResponse().setHeadersDelay(1, TimeUnit.SECONDS).setBody("{\"score\":80}"))
        val base = System.getProperty("services.base")
        // The trailing slash is trimmed so the base joins with paths without a double slash.
        System.setProperty("services.base", server.url("").toString().trimEnd('/'))
        var crash: Throwable? = null
        // Records any uncaught exception on the test thread, so a crash from the late response
        // fails the assert instead of being lost.
        Thread.currentThread().setUncaughtExceptionHandler { _, error -> crash = error }
        try {
            val activity = launch()
            activity.click(R.id.home_open_editor)
            activity.findViewById<View>(R.id.project_ide_check).performClick()
            activity.navController.popBackStack()
            ShadowLooper.idleMainLooper()
            // Sleeps past the one-second delay so the response arrives after the screen is gone,
            // and the idle then delivers it.
            Thread.sleep(2000)
            ShadowLooper.idleMainLooper()
            assertNull(crash)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
            System.setProperty("services.base", base)
            server.shutdown()
        }
    }

    @Test
    fun previewShowsTheBuiltPage() {
        val activity = launch()
        activity.workspaces().updateCode("<h1>built page</h1>", "h1{color:red}", "")
        activity.open(R.id.projectPreviewFragment)
        val load = shadowOf(activity.findViewById<WebView>(R.id.project_preview_webview)).lastLoadDataWithBaseURL
        // The built page is loaded against a fixed base URL, with the CSS inlined into the same
        // data.
        assertEquals("https://project.local/", load.baseUrl)
        assertTrue(load.data.contains("built page"))
        assertTrue(load.data.contains("color:red"))
    }

    @Test
    fun runtimeKeepsResourceTextInItsScriptAndInlinesPrefixedSvgPaths() {
        // One HTML file referencing an SVG by two path forms, plus a text file that the script
        // fetches and that contains a script tag.
        val page = ProjectRuntime.build(listOf(
            ProjectFile("index.html", "<img src=\"./img/a.svg\"><img src=\"/img/a.svg\"><script>fetch('notes.txt')</script>", 0),
            ProjectFile("img/a.svg", "<svg/>", 0),
            ProjectFile("notes.txt", "see <script></script>", 0),
        ), true).html
        // Both the ./img and /img forms must become inline SVG data URIs, giving a count of 2.
        assertEquals(2, Regex("src=\"data:image/svg\\+xml").findAll(page).count())
        // Only the page's own closing script tag may appear. The one inside notes.txt must not, or
        // it would end the script early.
        assertEquals(1, Regex("</script>").findAll(page).count())
    }

    @Test
    fun savedVersionIsRestored() {
        val activity = launch()
        val first = activity.workspaces().active().id
        val original = activity.workspaces().active().html
        activity.open(R.id.workspaceVersionsFragment)
        // Saves a version of the active workspace before changing its code.
        activity.click(R.id.versions_save)
        activity.workspaces().updateCode("<p>changed</p>", "", "")
        activity.findViewById<View>(R.id.versions_list).withText("恢复这个版本")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(original, activity.workspaces().active().html)

        // saveVersion below is expected to capture other, so create must make the new workspace
        // active.
        val other = activity.workspaces().create("other", "<p>first</p>")
        val version = activity.workspaces().saveVersion()
        activity.workspaces().updateCode("<p>second</p>", "", "")
        activity.workspaces().activate(first)
        // Restores while first is active, yet the restore must write into other.
        activity.workspaces().restoreVersion(version.id)
        // other's index.html must hold the content from when the version was saved.
        assertEquals("<p>first</p>", activity.workspaces().files(other.id).first { it.path == "index.html" }.content)
        // The pre-restore content must be kept as a version of other.
        assertTrue(activity.workspaces().versions(other.id).any { it.html == "<p>second</p>" })
    }

    @Test
    fun libraryCardOpensDetailAndTheReviewScoresTheProject() {
        val activity = launch()
        activity.click(R.id.home_projects)
        val first = ProjectCatalog.projects.first()
        (activity.findViewById<View>(R.id.project_library_list).withText(first.title)!!.parent as View).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.projectDetailFragment, activity.navController.currentDestination?.id)
        activity.click(R.id.project_detail_start)
        assertEquals(R.id.navigation_dashboard, activity.navController.currentDestination?.id)

        activity.open(R.id.projectReviewFragment, android.os.Bundle().apply { putString("project_id", first.id) })
        val results = activity.findViewById<android.view.ViewGroup>(R.id.project_review_results)
        // The review shows one result row for each rule of the project.
        assertEquals(first.rules.size, results.childCount)
    }

    @Test
    fun refusedRunOpensPay() {
        val activity = launch()
        activity.workspaces().updateCode("<button id=b>go</button>", "", "document.getElementById('b').onclick = () => alert(1)")
        // Marks one successful runtime use, after which the run button is expected to route to pay
        // instead of running.
        MonetizationAccessManager.from(activity).markSucceeded(PaidFeature.PROJECT_RUNTIME)
        activity.click(R.id.home_workspaces)
        activity.findViewById<View>(R.id.workspace_list_container).withText("运行")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.payFragment, activity.navController.currentDestination?.id)
    }
}
