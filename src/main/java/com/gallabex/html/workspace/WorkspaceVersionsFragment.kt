/*
 * Shows the saved versions of the active workspace project as a list of cards and lets the user
 * save a new version or restore an old one. The view binding exists only between onCreateView and
 * onDestroyView. render reads the active project and its versions from the repository and rebuilds
 * every card from scratch, so each save or restore action calls it again to bring the list in line
 * with the repository.
 */
package com.gallabex.html.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.gallabex.html.MainActivity
import com.gallabex.html.databinding.FragmentWorkspaceVersionsBinding
import com.gallabex.html.ui.actionButton
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WorkspaceVersionsFragment : Fragment() {

    private var _binding: FragmentWorkspaceVersionsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use of binding must stay
     * within the view's lifetime.
     */
    private val binding get() = _binding!!
    /**
     * Created on first access, which needs the fragment to be attached, since requireContext
     * throws otherwise.
     */
    private val repository by lazy { WorkspaceRepository.from(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWorkspaceVersionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()

        binding.versionsBack.setOnClickListener { findNavController().navigateUp() }
        // Saves, confirms with a snackbar, then re-renders so the new version shows up in the
        // list.
        binding.versionsSave.setOnClickListener {
            repository.saveVersion()
            Snackbar.make(binding.root, "已保存当前版本", Snackbar.LENGTH_SHORT).show()
            render()
        }

        render()
    }

    /**
     * Rebuilds the whole list on each call; removeAllViews runs first so repeated renders don't
     * stack duplicate cards.
     */
    private fun render() {
        val project = repository.active()
        binding.versionsTitle.text = "${project.name} · 版本"
        val versions = repository.versions(project.id)
        // Exactly one of the empty placeholder and the scrolling list is visible at a time.
        binding.versionsEmpty.isVisible = versions.isEmpty()
        binding.versionsScroll.isVisible = versions.isNotEmpty()
        binding.versionsList.removeAllViews()

        versions.forEach { version ->
            val card = requireContext().verticalCard()
            card.addView(requireContext().text(version.label, 17f, com.gallabex.html.R.color.ink, bold = true))
            card.addView(requireContext().text(formatTime(version.createdAt), 13f, com.gallabex.html.R.color.ink_secondary).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = requireContext().dp(4) }
            })
            // 有工程文件时统计文件数与总字符数，否则按 HTML/CSS/JS 分别统计
            val fileCount = (version.files ?: emptyList()).takeIf { it.isNotEmpty() }
            // fileCount is null when files is null or empty; for example, two files of 120 and 30
            // characters give "2 个工程文件 · 150 字符".
            val size = if (fileCount != null) {
                val chars = fileCount.sumOf { it.content.length }
                "${fileCount.size} 个工程文件 · $chars 字符"
            } else {
                "HTML ${version.html.length} 字符 · CSS ${version.css.length} 字符 · JS ${version.javascript.length} 字符"
            }
            card.addView(requireContext().text(size, 12f, com.gallabex.html.R.color.ink_tertiary).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = requireContext().dp(5) }
            })
            card.addView(requireContext().actionButton("恢复这个版本", true).apply {
                setOnClickListener {
                    // Restores by id, then re-renders because the repository's version list may
                    // have changed.
                    repository.restoreVersion(version.id)
                    Snackbar.make(binding.root, "已恢复，恢复前内容也已自动保存", Snackbar.LENGTH_LONG).show()
                    render()
                }
            })
            binding.versionsList.addView(card)
        }
    }

    private fun formatTime(time: Long): String {
        // A new formatter is made on each call; it prints the epoch-millisecond time in the
        // device's default time zone.
        val format = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
        return format.format(Date(time))
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy isn't held while the fragment itself
        // lives on.
        _binding = null
        super.onDestroyView()
    }
}
