/*
 * Robolectric tests that drive code diagnosis from start to finish. Code goes into the active
 * workspace through WorkspaceRepository, and a run is started from the home or dashboard screen.
 * The test then idles the main looper until navigation reaches the report screen and reads the
 * saved report back from DiagnosticRepository by its report_id argument. Other cases cover the
 * fallback when the remote call fails, quick fixes through DiagnosticCoordinator, history
 * ordering, the limit that routes reruns to pay, and an empty workspace. Every test starts from
 * launch(), which resets the listed singletons first.
 */
package com.gallabex.html

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gallabex.html.diagnostic.DiagnosticCoordinator
import com.gallabex.html.diagnostic.DiagnosticRadarChartView
import com.gallabex.html.diagnostic.DiagnosticRepository
import com.gallabex.html.workspace.WorkspaceRepository
import com.gallabex.muban.page2.EditorFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DiagnosisTest {
    /**
     * The sample has no doctype and an img tag with no alt attribute, so the tests expect at least
     * the image issue and, where checked, the doctype issue.
     */
    private val faulty = "<html><head><title>t</title></head><body><img src=\"a.png\"></body></html>"

    /**
     * Writes all three code parts into the active workspace, taps the home run button, and waits
     * up to 20 seconds for the report screen. It returns that screen's report_id, which callers
     * look up in DiagnosticRepository. The !! throws if the argument is absent.
     */
    private fun MainActivity.diagnose(html: String, css: String = "", js: String = ""): String {
        WorkspaceRepository.from(this).updateCode(html, css, js)
        click(R.id.home_run_diagnosis)
        waitFor(20) { navController.currentDestination?.id == R.id.diagnosticReportFragment }
        return shown().requireArguments().getString("report_id")!!
    }

    @Test
    fun faultySampleGivesItsIssueInTheSavedReportWithTheStandInFindings() {
        val activity = launch()
        // The CSS holds an !important rule and a max-width rule, and the script has an unbalanced
        // parenthesis. The assertions below expect the bracket title to appear and the fixed-width
        // title to stay absent for this max-width rule.
        val id = activity.diagnose(faulty, "p { color: red !important; } main { max-width: 960px; }", "function f() { return (1; }")
        val report = DiagnosticRepository.from(activity).find(id)!!
        // With the default service setup the report is expected to be "enhanced". The
        // remote-failure test below expects "local_fallback" instead.
        assertEquals("enhanced", report.source)
        val titles = report.issues.map { it.title }
        assertTrue("图片缺少文字说明" in titles)
        assertTrue("缺少文档类型声明" in titles)
        assertTrue("脚本括号不匹配" in titles)
        assertFalse("固定宽度可能超出手机屏幕" in titles)
        // withText walks the issue list's view tree for a TextView with exactly this title,
        // because the issue rows are built in code and have no ids.
        assertNotNull(activity.findViewById<View>(R.id.report_issue_list).withText("图片缺少文字说明"))
        assertTrue(activity.findViewById<DiagnosticRadarChartView>(R.id.report_radar_chart).isShown)
    }

    @Test
    fun dashboardButtonDiagnosesTheTabsCode() {
        val activity = launch()
        val dashboard = activity.open(R.id.navigation_dashboard)
        // Picks the editor tab whose code_type argument is html from the dashboard's child
        // fragments. first throws if no tab matches.
        val htmlTab = dashboard.childFragmentManager.fragments.filterIsInstance<EditorFragment>()
            .first { it.requireArguments().getString("code_type") == "html" }
        htmlTab.setCode(faulty)
        activity.click(R.id.diagnoseButton)
        waitFor(20) { activity.navController.currentDestination?.id == R.id.diagnosticReportFragment }
        // The dashboard button is expected to copy the tab's code into the active workspace before
        // diagnosing.
        assertEquals(faulty, WorkspaceRepository.from(activity).active().html)
        val report = DiagnosticRepository.from(activity).find(activity.shown().requireArguments().getString("report_id")!!)!!
        assertTrue(report.issues.any { it.title == "图片缺少文字说明" })
        // Goes back and types into codeEditText directly, so the second press must pick up the
        // newly typed text rather than the earlier setCode value.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        val retyped = "<!DOCTYPE html><html><head><title>t</title></head><body><p>again</p></body></html>"
        activity.findViewById<EditText>(R.id.codeEditText).setText(retyped)
        activity.click(R.id.diagnoseButton)
        waitFor(20) { activity.navController.currentDestination?.id == R.id.diagnosticReportFragment }
        assertEquals(retyped, WorkspaceRepository.from(activity).active().html)
    }

    @Test
    fun remoteFailureKeepsTheLocalResultWithItsNotice() {
        // Keeps the JVM-wide property so the finally block can put it back, since it outlives this
        // test.
        val base = System.getProperty("services.base")
        // Points the services at a local port so the remote request fails, which makes the report
        // come from the local result.
        System.setProperty("services.base", "http://localhost:9")
        try {
            val activity = launch()
            val id = activity.diagnose(faulty)
            val report = DiagnosticRepository.from(activity).find(id)!!
            assertEquals("local_fallback", report.source)
            assertTrue(report.issues.any { it.title == "图片缺少文字说明" })
            // The report screen receives a non-blank run_notice argument explaining the fallback.
            assertTrue(activity.shown().requireArguments().getString("run_notice")!!.isNotBlank())
        } finally {
            System.setProperty("services.base", base)
        }
    }

    @Test
    fun quickFixRemovesTheIssueOnTheNextRun() = runBlocking {
        val activity = launch()
        val workspaces = WorkspaceRepository.from(activity)
        val coordinator = DiagnosticCoordinator.from(activity)
        workspaces.updateCode(faulty, "", "")
        val first = coordinator.run(workspaces.active()).report
        val doctype = first.issues.first { it.title == "缺少文档类型声明" }
        // applyQuickFix returns an updated workspace, asserted non-null here. That workspace is
        // run again, and the doctype issue must no longer appear.
        val fixed = coordinator.applyQuickFix(workspaces.active(), doctype)!!
        assertTrue(coordinator.run(fixed).report.issues.none { it.title == "缺少文档类型声明" })
    }

    @Test
    fun historyListsReportsNewestFirstAndOpensOne() {
        val activity = launch()
        activity.diagnose(faulty)
        // Pops the report so the home run button is reachable again. The looper idle lets the
        // navigation settle.
        activity.navController.popBackStack()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // Prefixing a doctype makes the second report differ, and its id is kept to check the
        // order of the list.
        val newest = activity.diagnose("<!DOCTYPE html>$faulty")
        activity.click(R.id.report_open_history)
        val list = activity.findViewById<android.view.ViewGroup>(R.id.history_list)
        // Both runs must be listed, and row 0 is expected to be the newest report.
        assertEquals(2, list.childCount)
        list.getChildAt(0).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(R.id.diagnosticReportFragment, activity.navController.currentDestination?.id)
        assertEquals(newest, activity.shown().requireArguments().getString("report_id"))
        // When opened from history, the report's back button returns to the history screen.
        activity.click(R.id.report_back)
        assertEquals(R.id.diagnosticHistoryFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun rerunAfterTheFreeChecksOpensPay() {
        val activity = launch()
        activity.diagnose(faulty)
        val access = com.gallabex.html.monetization.MonetizationAccessManager.from(activity)
        // Records three more successful diagnosis uses on top of the run above, after which rerun
        // is expected to open pay instead of running.
        repeat(3) { access.markSucceeded(com.gallabex.html.monetization.PaidFeature.CODE_DIAGNOSIS) }
        activity.click(R.id.report_rerun)
        assertEquals(R.id.payFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun emptyWorkspaceGetsItsOwnResult() {
        val activity = launch()
        // Empty HTML must still produce a report with its own empty-structure issue and a
        // non-empty score text.
        val id = activity.diagnose("")
        val report = DiagnosticRepository.from(activity).find(id)!!
        assertTrue(report.issues.any { it.title == "页面结构为空" })
        assertFalse(activity.findViewById<TextView>(R.id.report_score).text.isEmpty())
    }
}
