/*
 * Gates the code diagnosis on MonetizationAccessManager, or opens the paywall. When allowed, it
 * runs DiagnosticCoordinator on the active workspace in the view's lifecycle scope, then opens the
 * report screen with the report id and any fallback notice.
 */
package com.gallabex.html.diagnostic

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gallabex.html.R
import com.gallabex.html.monetization.AccessSource
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.MonetizationNavigation
import com.gallabex.html.monetization.PaidFeature
import com.gallabex.html.workspace.WorkspaceRepository
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment

/** Checks the active workspace (a diagnosis trial or the paywall, as the workspace list does) and opens its report. */
fun Fragment.runActiveDiagnosis() {
    val access = MonetizationAccessManager.from(requireContext())
    val decision = access.access(PaidFeature.CODE_DIAGNOSIS)
    if (!decision.allowed) {
        NavHostFragment.findNavController(this).navigate(R.id.payFragment, MonetizationNavigation.paywallArguments(PaidFeature.CODE_DIAGNOSIS))
        return
    }
    val workspace = WorkspaceRepository.from(requireContext()).active()
    // Tied to viewLifecycleOwner, so the coroutine is cancelled if the view is destroyed first,
    // and then no navigation happens.
    viewLifecycleOwner.lifecycleScope.launch {
        val result = DiagnosticCoordinator.from(requireContext()).run(workspace)
        // markSucceeded is called only for a free-trial decision whose report came back with
        // source "enhanced". Other sources leave the trial untouched.
        if (decision.source == AccessSource.FREE_TRIAL && result.report.source == "enhanced") access.markSucceeded(PaidFeature.CODE_DIAGNOSIS)
        NavHostFragment.findNavController(this@runActiveDiagnosis).navigate(
            R.id.diagnosticReportFragment,
            bundleOf("report_id" to result.report.id, "run_notice" to result.fallbackNotice),
        )
    }
}
