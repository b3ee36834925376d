/*
 * Lists every catalog project as a tappable card showing its level, title, subtitle and a colored
 * status, under a header with the count of completed projects. render rebuilds the whole list from
 * the progress records and the access state each time it runs. It runs from onViewCreated and
 * again from onResume, so progress or unlocks gained on the detail or payment screens show up on
 * return. Tapping a card opens the detail screen with that project's id.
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
import com.gallabex.html.databinding.FragmentProjectLibraryBinding
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard

class ProjectLibraryFragment : Fragment() {
    private var _binding: FragmentProjectLibraryBinding? = null
    private val binding get() = _binding!!
    private val progress by lazy { ProjectProgressStore.from(requireContext()) }
    private val access by lazy { MonetizationAccessManager.from(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProjectLibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        binding.projectLibraryBack.setOnClickListener { findNavController().navigateUp() }
        render()
    }

    override fun onResume() {
        super.onResume()
        // The null check keeps the throwing binding getter from running when there is no view.
        if (_binding != null) render()
    }

    private fun render() {
        // Records are read once for each render and searched for each project.
        val records = progress.list()
        // Counts the completed records against the catalog size; for example, two completed
        // records and five projects show 2 / 5.
        val completed = records.count { it.completed }
        binding.projectLibraryProgress.text = "已完成 $completed / ${ProjectCatalog.projects.size}"
        // The list is cleared before rebuilding, because render runs again on each resume.
        binding.projectLibraryList.removeAllViews()
        // The access state is read once, outside the loop, so every card uses the same value.
        val unlimited = access.state().unlimited
        ProjectCatalog.projects.forEach { project ->
            val record = records.firstOrNull { it.projectId == project.id }
            // Cases are checked in order: a completed record, then an unfinished record, then
            // free, then unlimited access, and otherwise a locked premium project.
            val status = when {
                record?.completed == true -> "已完成 · 最佳 ${record.bestScore} 分"
                record != null -> "进行中 · 最近 ${record.lastScore} 分"
                !project.isPaid -> "完整免费"
                unlimited -> "已解锁"
                else -> "进阶项目"
            }
            // Only a premium project that is still locked gets the accent color; free and unlocked
            // projects share the secondary color.
            val statusColor = when {
                record?.completed == true -> R.color.success
                record != null -> R.color.warning
                project.isPaid && !unlimited -> R.color.accent
                else -> R.color.ink_secondary
            }
            // The card is made clickable and focusable so it accepts taps and keyboard focus.
            val card = requireContext().verticalCard(topMargin = 10).apply {
                isClickable = true
                isFocusable = true
            }
            card.addView(requireContext().text("${project.level.label} · 约 ${project.estimatedMinutes} 分钟", 12f, R.color.ink_tertiary, true))
            card.addView(requireContext().text(project.title, 19f, R.color.ink, true)
                .apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = requireContext().dp(7) } })
            card.addView(requireContext().text(project.summary, 14f, R.color.ink_secondary)
                .apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = requireContext().dp(5) } })
            card.addView(requireContext().text(status, 13f, statusColor, true)
                .apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = requireContext().dp(12) } })
            card.setOnClickListener {
                // "project_id" is the same key ProjectDetailFragment reads to find the project.
                findNavController().navigate(R.id.projectDetailFragment, Bundle().apply { putString("project_id", project.id) })
            }
            binding.projectLibraryList.addView(card)
        }
    }

    override fun onDestroyView() {
        // The binding is released so that onResume's null check skips rendering while there is no
        // view.
        _binding = null
        super.onDestroyView()
    }
}
