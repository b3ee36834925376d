/*
 * Shows the result of reviewing a project's code, with one outcome per rule. On view creation it
 * looks up the project from the "project_id" argument and finds that project's workspace. It then
 * activates the workspace, runs the catalog review, saves the result through the progress store
 * and keeps it in report. render then draws either a cannot-review state or the score and one card
 * per rule. The preview button builds a full HTML page from the active workspace and swaps in
 * PreviewFragment.
 */
package com.gallabex.html.projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.databinding.FragmentProjectReviewBinding
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard
import com.gallabex.html.workspace.WorkspaceRepository
import com.gallabex.muban.page2.PreviewFragment

/** 验收结果页。 */
class ProjectReviewFragment : Fragment() {

    private var _binding: FragmentProjectReviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = requireNotNull(_binding)
    private val workspaces by lazy { WorkspaceRepository.from(requireContext()) }
    private val progress by lazy { ProjectProgressStore.from(requireContext()) }
    private var project: ProjectDefinition? = null
    private var report: ProjectReviewReport? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProjectReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        project = ProjectCatalog.find(arguments?.getString("project_id"))
        val definition = project
        if (definition != null) {
            // Only the first workspace whose projectId matches is reviewed; with none, report
            // stays null and render shows the cannot-review state.
            workspaces.list().find { it.projectId == definition.id }?.let { workspace ->
                workspaces.activate(workspace.id)
                val latest = ProjectCatalog.review(definition, workspace)
                // Runs each time the view is created, so returning from the preview saves another
                // review.
                progress.save(latest)
                report = latest
            }
        }
        binding.projectReviewBack.setOnClickListener { findNavController().navigateUp() }
        binding.projectReviewEdit.setOnClickListener { findNavController().navigate(R.id.navigation_dashboard) }
        binding.projectReviewPreview.setOnClickListener { openPreview() }
        render()
    }

    private fun render() {
        val value = report
        if (value == null) {
            binding.projectReviewScore.text = "--"
            binding.projectReviewTitle.text = "无法验收"
            binding.projectReviewSummary.text = "没有找到这个项目的代码，请重新开始项目。"
            binding.projectReviewPreview.isEnabled = false
            return
        }

        binding.projectReviewScore.text = value.score.toString()
        binding.projectReviewTitle.text = value.projectTitle
        binding.projectReviewSummary.text = if (value.completed) {
            "全部 ${value.totalCount} 项通过，项目已完成。"
        } else {
            "已通过 ${value.passedCount} / ${value.totalCount} 项，按下面提示继续完善。"
        }
        // Cleared first so that re-rendering does not duplicate cards.
        binding.projectReviewResults.removeAllViews()
        value.results.forEach { result ->
            val card = requireContext().verticalCard(if (result.passed) R.drawable.bg_success_card else R.drawable.bg_warning_card, 8)
            card.addView(
                requireContext().text(
                    if (result.passed) "已通过 · ${result.title}" else "待完成 · ${result.title}",
                    15f,
                    if (result.passed) R.color.success else R.color.warning,
                    bold = true
                )
            )
            // Guidance is shown only for failed rules, spaced 5dp below the title.
            if (!result.passed) {
                card.addView(
                    requireContext().text(result.guidance, 13f, R.color.ink_secondary).also {
                        it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            topMargin = requireContext().dp(5)
                        }
                    }
                )
            }
            binding.projectReviewResults.addView(card)
        }
    }

    private fun openPreview() {
        val code = workspaces.active()
        // CSS goes in the head and the script after the body markup, so scripts run after the
        // elements exist.
        val html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><style>${code.css}</style></head><body>${code.html}<script>${code.javascript}</script></body></html>"
        requireActivity().supportFragmentManager.beginTransaction()
            .replace((binding.root.parent as ViewGroup).id, PreviewFragment.newInstance(html))
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        // Dropped so that the destroyed view hierarchy is not held.
        _binding = null
        super.onDestroyView()
    }
}
