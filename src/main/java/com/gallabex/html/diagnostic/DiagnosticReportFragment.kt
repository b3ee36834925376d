/*
 * Shows one saved diagnostic report for a workspace and lets the user rerun the check, open the
 * editor or apply a quick fix to a single issue. onViewCreated loads the report named by the
 * "report_id" argument and enriches it when its workspace still exists. render() then rebuilds
 * every section from the nullable `report` field: metrics, dimensions, recommendations, priority
 * summaries and sorted issue cards. A rerun first asks MonetizationAccessManager. If access is
 * denied, it sets pendingRerun and opens the paywall, and a "payment_unlocked" saved-state flag
 * resumes the rerun later. The rerun coroutine replaces `report` and renders again, while
 * `_binding`, nulled in onDestroyView, gates the UI work that comes after it.
 */
package com.gallabex.html.diagnostic

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.databinding.FragmentDiagnosticReportBinding
import com.gallabex.html.monetization.AccessSource
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.MonetizationNavigation
import com.gallabex.html.monetization.PaidFeature
import com.gallabex.html.ui.actionButton
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard
import com.gallabex.html.workspace.WorkspaceRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class DiagnosticReportFragment : Fragment() {

    private var _binding: FragmentDiagnosticReportBinding? = null
    /**
     * Throws once onDestroyView has nulled `_binding`, so code that can run after the view is gone
     * checks `_binding` first.
     */
    private val binding get() = _binding!!

    /**
     * These are lazy because requireContext() only works once the fragment is attached;
     * onViewCreated is the first code that touches them.
     */
    private val reports by lazy { DiagnosticRepository.from(requireContext()) }
    private val workspaces by lazy { WorkspaceRepository.from(requireContext()) }
    private val coordinator by lazy { DiagnosticCoordinator.from(requireContext()) }
    private val access by lazy { MonetizationAccessManager.from(requireContext()) }
    /**
     * Null means the id was missing or no stored report matched it, and render() then shows the
     * not-found state.
     */
    private var report: DiagnosticReport? = null
    /**
     * Set only when rerun() opens the paywall, so a "payment_unlocked" result that arrives without
     * that request does not start a check.
     */
    private var pendingRerun: Boolean = false
    /**
     * Kept because the progress snackbar is LENGTH_INDEFINITE and has to be dismissed explicitly
     * when the run ends or the view is destroyed.
     */
    private var rerunProgress: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDiagnosticReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        binding.reportBack.setOnClickListener { findNavController().navigateUp() }
        binding.reportOpenHistory.setOnClickListener {
            findNavController().navigate(R.id.diagnosticHistoryFragment)
        }
        binding.reportEdit.setOnClickListener { openEditor() }
        binding.reportRerun.setOnClickListener { rerun() }
        // Resume a rerun that was blocked by the paywall once payment succeeds.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("payment_unlocked")
            ?.observe(viewLifecycleOwner) { unlocked ->
                if (unlocked == true && pendingRerun) {
                    // The flag is cleared and the key removed before rerunning, so a repeated
                    // LiveData emission or a later return to this back-stack entry does not replay
                    // the unlocked result and start a second run.
                    pendingRerun = false
                    findNavController().currentBackStackEntry?.savedStateHandle
                        ?.remove<Boolean>("payment_unlocked")
                    rerun()
                }
            }
        // The report is enriched only when the lookup succeeds; with no id or no match, report
        // stays null.
        report = arguments?.getString("report_id")?.let { id ->
            reports.find(id)?.let(::enrichForDisplay)
        }
        render()
        // A blank or missing "run_notice" shows no snackbar. The notice is shown after render()
        // because binding.root must already hold the rendered content.
        arguments?.getString("run_notice")?.takeIf { it.isNotBlank() }?.let { notice ->
            Snackbar.make(binding.root, "$notice，已自动完成本地检查", Snackbar.LENGTH_LONG).show()
        }
    }

    private fun render() {
        val current = report
        // This branch returns before any list is rebuilt, so it touches only the header texts, the
        // rerun button and the issue title.
        if (current == null) {
            binding.reportWorkspaceName.text = "报告不存在"
            binding.reportSummary.text = "这份报告可能已经被清理，请返回后重新检查。"
            binding.reportScore.text = "--"
            binding.reportCounts.text = ""
            binding.reportSource.text = ""
            binding.reportRerun.isEnabled = false
            binding.reportIssueTitle.isVisible = false
            return
        }
        binding.reportScore.text = current.score.toString()
        binding.reportWorkspaceName.text = current.workspaceName
        binding.reportSummary.text = current.summary
        // errorCount and warningCount come from the report, while the total is issues.size; for
        // example, 2 errors, 3 warnings and 7 issues shows "2 … 3 … 7".
        binding.reportCounts.text = "${current.errorCount} 项必须修复 · ${current.warningCount} 项建议修复 · ${current.issues.size} 项合计"
        // Any source other than the two known strings, including a new one, falls through to the
        // local-rules label.
        binding.reportSource.text = when (current.source) {
            "enhanced" -> "增强检查 · 已结合完整工程结构"
            "local_fallback" -> "本地检查 · 增强服务本次未连接"
            else -> "本地规则检查"
        }
        // Null section lists become empty lists, so each render* method hides its section instead
        // of failing.
        renderMetrics(current.metrics.orEmpty())
        renderDimensions(current.dimensions.orEmpty())
        renderRecommendations(current.recommendations.orEmpty())
        renderPriorities(current.issues)

        binding.reportEmptyState.isVisible = current.issues.isEmpty()
        binding.reportIssueTitle.isVisible = current.issues.isNotEmpty()
        // render() runs again after every rerun, so the old cards are removed first; otherwise
        // issue cards would pile up.
        binding.reportIssueList.removeAllViews()
        // sortedBy is stable, so issues of the same severity keep their saved order. For example,
        // [WARNING a, ERROR b, WARNING c] is shown as b, a, c.
        current.issues.sortedBy { issue -> priorityRank(issue.severity) }.forEach { issue ->
            binding.reportIssueList.addView(issueCard(issue))
        }
    }

    private fun renderMetrics(metrics: List<DiagnosticMetric>) {
        val context = requireContext()
        binding.reportMetricList.removeAllViews()
        // Metrics are laid out two per row; five metrics give rows of 2, 2 and 1.
        metrics.chunked(2).forEach { pair ->
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = context.dp(8) }
            }
            pair.forEachIndexed { index, metric ->
                val item = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(context.dp(14), context.dp(13), context.dp(14), context.dp(13))
                    setBackgroundResource(R.drawable.bg_product_card)
                    // Zero width with weight 1 splits a two-item row into equal halves.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        if (index > 0) leftMargin = context.dp(8)
                        // A lone item in the last row still fills the row, less an 8dp right
                        // margin.
                        if (pair.size == 1) rightMargin = context.dp(8)
                    }
                }
                item.addView(context.text(metric.value, 19f, R.color.ink, bold = true))
                item.addView(context.text(metric.label, 13f, R.color.accent, bold = true).also {
                    it.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply { topMargin = context.dp(4) }
                })
                item.addView(context.text(metric.detail, 11f, R.color.ink_tertiary).also {
                    it.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply { topMargin = context.dp(3) }
                })
                row.addView(item)
            }
            binding.reportMetricList.addView(row)
        }
        // With no metrics, both the section title and the empty list container are hidden.
        binding.reportVisualTitle.isVisible = metrics.isNotEmpty()
        binding.reportMetricList.isVisible = metrics.isNotEmpty()
    }

    private fun renderDimensions(dimensions: List<DiagnosticDimension>) {
        val context = requireContext()
        // The radar chart needs at least three dimensions. With one or two, only the per-dimension
        // cards below are shown.
        val showRadar = dimensions.size >= 3
        binding.reportRadarTitle.isVisible = showRadar
        binding.reportRadarSubtitle.isVisible = showRadar
        binding.reportRadarChart.isVisible = showRadar
        if (showRadar) {
            binding.reportRadarChart.setDimensions(dimensions)
        }
        binding.reportDimensionList.removeAllViews()
        dimensions.forEach { dimension ->
            val card = context.verticalCard(topMargin = 8)
            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            header.addView(context.text(dimension.label, 15f, R.color.ink, bold = true), LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f,
            ))
            header.addView(context.text(dimension.score.toString(), 15f, scoreColor(dimension.score), bold = true))
            card.addView(header)
            card.addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                // The bar is clamped to 0..100, so 120 fills the bar and -5 leaves it empty, while
                // the header text still shows the raw score.
                progress = dimension.score.coerceIn(0, 100)
                progressTintList = ContextCompat.getColorStateList(context, scoreColor(dimension.score))
                progressBackgroundTintList = ContextCompat.getColorStateList(context, R.color.divider)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.dp(8),
                ).apply { topMargin = context.dp(9) }
            })
            card.addView(context.text(dimension.detail, 12f, R.color.ink_secondary).also {
                it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = context.dp(8) }
            })
            binding.reportDimensionList.addView(card)
        }
        binding.reportDimensionList.isVisible = dimensions.isNotEmpty()
    }

    private fun renderPriorities(issues: List<DiagnosticIssue>) {
        val context = requireContext()
        binding.reportPriorityList.removeAllViews()
        // With no issues the whole priority block is hidden. Otherwise all three cards are built,
        // even when a count is 0.
        if (issues.isEmpty()) {
            binding.reportPriorityList.isVisible = false
            return
        }
        // The P0/P1/P2 cards map ERROR, WARNING and IMPROVEMENT the same way priorityLabel and
        // priorityRank do, so the summary counts match the labels on the issue cards.
        listOf(
            PrioritySummary(
                label = "P0 · 立即处理",
                count = issues.count { it.severity == IssueSeverity.ERROR },
                detail = "先解决会导致报错、空白页或核心流程不可用的问题。",
                background = R.drawable.bg_danger_card,
                color = R.color.danger,
            ),
            PrioritySummary(
                label = "P1 · 尽快处理",
                count = issues.count { it.severity == IssueSeverity.WARNING },
                detail = "随后处理兼容性、响应式、安全和明显体验风险。",
                background = R.drawable.bg_warning_card,
                color = R.color.warning,
            ),
            PrioritySummary(
                label = "P2 · 持续优化",
                count = issues.count { it.severity == IssueSeverity.IMPROVEMENT },
                detail = "最后改善性能、可访问性、结构和长期维护成本。",
                background = R.drawable.bg_product_card,
                color = R.color.accent,
            ),
        ).forEach { priority ->
            val card = context.verticalCard(priority.background, topMargin = 8)
            card.addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(context.text(priority.label, 15f, priority.color, bold = true), LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f,
                ))
                addView(context.text("${priority.count} 项", 15f, priority.color, bold = true))
            })
            card.addView(context.text(priority.detail, 12f, R.color.ink_secondary).also {
                it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = context.dp(6) }
            })
            binding.reportPriorityList.addView(card)
        }
        binding.reportPriorityList.isVisible = true
    }

    private fun renderRecommendations(recommendations: List<DiagnosticRecommendation>) {
        val context = requireContext()
        binding.reportRecommendationList.removeAllViews()
        recommendations.forEach { recommendation ->
            val card = context.verticalCard(topMargin = 8)
            card.addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(context.text(recommendation.phase, 12f, R.color.accent, bold = true), LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f,
                ))
                // The header counts the actions, and the loop below numbers them from 1.
                addView(context.text("${recommendation.actions.size} 项行动", 11f, R.color.ink_tertiary, bold = true))
            })
            card.addView(context.text(recommendation.title, 16f, R.color.ink, bold = true).also {
                it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = context.dp(5) }
            })
            recommendation.actions.forEachIndexed { index, action ->
                card.addView(context.text("${index + 1}. $action", 13f, R.color.ink_secondary).also {
                    it.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply { topMargin = context.dp(7) }
                })
            }
            binding.reportRecommendationList.addView(card)
        }
        val visible = recommendations.isNotEmpty()
        binding.reportRecommendationTitle.isVisible = visible
        binding.reportRecommendationList.isVisible = visible
    }

    /**
     * The thresholds are inclusive: 80 gives success, 79 and 60 give warning, and 59 gives danger.
     */
    private fun scoreColor(score: Int): Int = when {
        score >= 80 -> R.color.success
        score >= 60 -> R.color.warning
        else -> R.color.danger
    }

    private fun issueCard(issue: DiagnosticIssue): View {
        val context = requireContext()
        // These `when` expressions have no else branch, so a new IssueSeverity constant will not
        // compile until this method, priorityLabel and priorityRank handle it.
        val cardBackground = when (issue.severity) {
            IssueSeverity.ERROR -> R.drawable.bg_danger_card
            IssueSeverity.WARNING -> R.drawable.bg_warning_card
            IssueSeverity.IMPROVEMENT -> R.drawable.bg_product_card
        }
        val labelColor = when (issue.severity) {
            IssueSeverity.ERROR -> R.color.danger
            IssueSeverity.WARNING -> R.color.warning
            IssueSeverity.IMPROVEMENT -> R.color.accent
        }
        val card = context.verticalCard(cardBackground)
        card.addView(context.text(
            "${priorityLabel(issue.severity)} · ${issue.severity.label} · ${issue.area.label}",
            12f,
            labelColor,
            bold = true,
        ))
        card.addView(context.text(issue.title, 17f, R.color.ink, bold = true).also {
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = context.dp(7) }
        })
        card.addView(context.text(issue.explanation, 14f, R.color.ink_secondary).also {
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = context.dp(6) }
        })
        card.addView(context.text("建议：${issue.suggestion}", 14f, R.color.ink).also {
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = context.dp(8) }
        })
        card.addView(context.actionButton("去编辑器修改", outlined = false).apply {
            setTextColor(ContextCompat.getColor(context, R.color.ink))
            setOnClickListener { openEditor() }
        })
        // The quick-fix button appears only on issues that carry a quickFixId.
        if (issue.quickFixId != null) {
            card.addView(context.actionButton("应用安全修改").apply {
                setTextColor(ContextCompat.getColor(context, R.color.white))
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.accent)
                setOnClickListener {
                    // applyQuickFix runs only when the report's workspace is found. A null result
                    // leaves the button enabled and shows no message.
                    val workspace = workspaces.find(report?.workspaceId.orEmpty())?.let { target ->
                        coordinator.applyQuickFix(target, issue)
                    }
                    if (workspace != null) {
                        // The fixed workspace is activated and its HTML saved as the primary file.
                        // The button is then disabled so the same fix is not applied twice. The
                        // report on screen is not re-rendered, so the issue list stays until a
                        // rerun.
                        workspaces.activate(workspace.id)
                        workspaces.updatePrimaryHtml(workspace.id, workspace.html)
                        text = "已应用"
                        isEnabled = false
                        Snackbar.make(binding.root, "修改已保存，可重新检查结果", Snackbar.LENGTH_SHORT).show()
                    }
                }
            })
        }
        return card
    }

    private fun openEditor() {
        // The report's workspace is activated before navigation, so the editor opens on it. The
        // "project_ide_navigation" preference file is emptied, so that screen opens without
        // whatever it stored there.
        report?.workspaceId?.let { workspaces.activate(it) }
        requireContext()
            .getSharedPreferences("project_ide_navigation", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        findNavController().navigate(R.id.projectIdeFragment)
    }

    private fun priorityLabel(severity: IssueSeverity): String = when (severity) {
        IssueSeverity.ERROR -> "P0"
        IssueSeverity.WARNING -> "P1"
        IssueSeverity.IMPROVEMENT -> "P2"
    }

    /**
     * This is the sort key for the issue list: lower ranks are drawn first.
     */
    private fun priorityRank(severity: IssueSeverity): Int = when (severity) {
        IssueSeverity.ERROR -> 0
        IssueSeverity.WARNING -> 1
        IssueSeverity.IMPROVEMENT -> 2
    }

    private fun enrichForDisplay(saved: DiagnosticReport): DiagnosticReport {
        // If the workspace no longer exists, the saved report is shown as stored, without
        // enrichment.
        val workspace = workspaces.find(saved.workspaceId) ?: return saved
        return DiagnosticInsightBuilder.enrich(saved, workspace)
    }

    private fun rerun() {
        // Access is checked on every rerun, and decision.source is used later to decide whether a
        // free trial is marked as used.
        val decision = access.access(PaidFeature.CODE_DIAGNOSIS)
        if (!decision.allowed) {
            pendingRerun = true
            findNavController().navigate(
                R.id.payFragment,
                MonetizationNavigation.paywallArguments(PaidFeature.CODE_DIAGNOSIS),
            )
            return
        }
        // Falls back to the active workspace when the report has no workspaceId or that workspace
        // cannot be found.
        val workspace = report?.workspaceId?.let(workspaces::find) ?: workspaces.active()
        // The button stays disabled while the coroutine runs, so repeated taps cannot start
        // overlapping checks; the finally block re-enables it.
        binding.reportRerun.isEnabled = false
        binding.reportRerun.text = "检查中…"
        rerunProgress = Snackbar.make(binding.root, "正在重新检查完整工程…", Snackbar.LENGTH_INDEFINITE)
            .also(Snackbar::show)
        // Runs in the view's lifecycle scope, so destroying the view cancels the check.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = coordinator.run(workspace)
                // A free-trial run is marked as succeeded only when the result came from the
                // enhanced source; a local fallback result leaves the trial unmarked.
                if (decision.source == AccessSource.FREE_TRIAL &&
                    result.report.source == "enhanced"
                ) access.markSucceeded(PaidFeature.CODE_DIAGNOSIS)
                report = result.report
                // The progress snackbar is dismissed before the result snackbar appears. The later
                // call in finally does nothing because the field is already null.
                dismissRerunProgress()
                render()
                // The view can be gone by the time the run returns, so the snackbar is shown only
                // while `_binding` is set.
                if (_binding != null) Snackbar.make(
                    binding.root,
                    result.fallbackNotice?.let { "$it，已自动完成本地检查" } ?: "已生成新的增强检查结果",
                    Snackbar.LENGTH_LONG,
                ).show()
            } catch (error: CancellationException) {
                // Cancellation is rethrown so a destroyed view does not show it as a failed check
                // and the coroutine still ends as cancelled.
                throw error
            } catch (error: Throwable) {
                // Shows the exception's message, or a generic retry text when it has none.
                if (_binding != null) Snackbar.make(
                    binding.root,
                    error.message ?: "检查没有完成，请稍后重试",
                    Snackbar.LENGTH_LONG,
                ).show()
            } finally {
                // This cleanup runs on success, failure and cancellation, but restores the button
                // only while the view still exists.
                dismissRerunProgress()
                if (_binding != null) {
                    binding.reportRerun.isEnabled = true
                    binding.reportRerun.text = "重新检查"
                }
            }
        }
    }

    private fun dismissRerunProgress() {
        // The field is cleared first, so a second call is a no-op. The view is hidden at once
        // instead of waiting for the dismiss animation.
        rerunProgress?.let { snackbar ->
            rerunProgress = null
            snackbar.view.isVisible = false
            snackbar.dismiss()
        }
    }

    override fun onDestroyView() {
        // The progress snackbar is attached to binding.root, so it is dismissed before the binding
        // is dropped.
        dismissRerunProgress()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Holds one row of the priority summary. background is a drawable resource id and color is a
     * color resource id, both passed to the shared UI helpers.
     */
    private data class PrioritySummary(
        val label: String,
        val count: Int,
        val detail: String,
        val background: Int,
        val color: Int,
    )
}
