/*
 * Shows saved diagnostic reports as cards, one per report, in the order the repository lists them.
 * Each card shows the workspace name, time, score and an issue summary, and opens the report
 * screen with that report's id. The view binding exists only between onCreateView and
 * onDestroyView. render runs once when the view is created.
 */
package com.gallabex.html.diagnostic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.databinding.FragmentDiagnosticHistoryBinding
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DiagnosticHistoryFragment : Fragment() {
    private var _binding: FragmentDiagnosticHistoryBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!
    private val repository by lazy { DiagnosticRepository.from(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDiagnosticHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        binding.historyBack.setOnClickListener { findNavController().navigateUp() }
        render()
    }

    private fun render() {
        val reports = repository.list()
        // Exactly one of the empty message and the scrolling list is visible; with zero reports
        // only the empty message shows.
        binding.historyEmpty.isGone = reports.isNotEmpty()
        binding.historyScroll.isGone = reports.isEmpty()
        // Clearing first stops a repeated render from stacking duplicate cards.
        binding.historyList.removeAllViews()
        reports.forEach { report ->
            val card = requireContext().verticalCard(topMargin = 10).apply {
                isClickable = true
                isFocusable = true
            }
            card.addView(requireContext().text(report.workspaceName, 17f, R.color.ink, bold = true))
            card.addView(
                requireContext().text(
                    "${formatTime(report.createdAt)} · 得分 ${report.score}",
                    13f,
                    R.color.ink_secondary,
                ).apply {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = requireContext().dp(5)
                    }
                },
            )
            // The colour depends only on errorCount. For example, 0 errors and 2 warnings show "0
            // 项必须修复 · 2 项建议修复" in the success colour, and any error turns the line red.
            card.addView(
                requireContext().text(
                    if (report.issues.isEmpty()) "检查通过，没有发现明显问题"
                    else "${report.errorCount} 项必须修复 · ${report.warningCount} 项建议修复",
                    14f,
                    if (report.errorCount > 0) R.color.danger else R.color.success,
                ).apply {
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = requireContext().dp(8)
                    }
                },
            )
            // The report id is passed under the "report_id" key to the diagnosticReportFragment
            // destination.
            card.setOnClickListener {
                findNavController().navigate(
                    R.id.diagnosticReportFragment,
                    Bundle().apply { putString("report_id", report.id) },
                )
            }
            binding.historyList.addView(card)
        }
    }

    private fun formatTime(time: Long): String =
        SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(Date(time))

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }
}
