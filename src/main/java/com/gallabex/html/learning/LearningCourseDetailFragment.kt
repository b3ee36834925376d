/*
 * Shows one course, chosen by the "course_id" argument, with its outcomes, a progress bar and a
 * searchable chapter list, and opens the lesson reader for a tapped chapter. onViewCreated
 * resolves the course, wires the list and search box, fills the static course text once and then
 * renders. onResume renders again so that reading progress shows on return. Each render reads all
 * chapter states from LearningProgressStore and feeds them to both the progress summary and the
 * chapter rows.
 */
package com.gallabex.html.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.databinding.FragmentLearningCourseDetailBinding

class LearningCourseDetailFragment : Fragment() {
    private var _binding: FragmentLearningCourseDetailBinding? = null
    private val binding get() = checkNotNull(_binding)
    private var course: LearningCourse? = null
    /**
     * Built on first use, which needs an attached context; it is first read from onViewCreated.
     */
    private val progress by lazy { LearningProgressStore.from(requireContext()) }
    private val chapterAdapter = LearningChapterAdapter(::openChapter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLearningCourseDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        binding.learningCourseBack.setOnClickListener { findNavController().navigateUp() }
        course = LearningCatalog.course(arguments?.getString("course_id"))
        // When no course is found, a toast is shown and navigation goes back before the list or
        // search box is wired.
        if (course == null) {
            Toast.makeText(requireContext(), "课程不存在或已更新", Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
            return
        }
        binding.learningChapterList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = chapterAdapter
            isNestedScrollingEnabled = false
        }
        // Each edit re-reads every stored chapter state and refilters the list, while the progress
        // bar is left alone.
        binding.learningChapterSearch.doAfterTextChanged { renderChapters(progress.list()) }
        bindCourse()
        render(progress.list())
    }

    override fun onResume() {
        super.onResume()
        // Guards against a view that is gone and against a course that was never found.
        if (_binding != null && course != null) render(progress.list())
    }

    private fun bindCourse() {
        val current = course ?: return
        val currentTrack = LearningCatalog.track(current.trackId) ?: return
        binding.learningCourseTitle.text = current.title
        binding.learningCourseToolbarMeta.text =
            "${currentTrack.title} · ${current.level.label} · ${current.chapters.size} 章"
        binding.learningCourseTrack.text = currentTrack.title
        binding.learningCourseDescription.text = current.summary
        binding.learningCourseOutcomes.text = buildString {
            appendLine("学完你将能够：")
            current.outcomes.forEach { appendLine("• $it") }
        }.trimEnd()
    }

    private fun render(states: List<ChapterLearningState>) {
        bindProgress(states)
        renderChapters(states)
    }

    private fun bindProgress(states: List<ChapterLearningState>) {
        val current = course ?: return
        val snapshot = LearningProgressCalculator.summarize(current, states)
        // Animated here, unlike the rows in the course list, so the bar moves when progress
        // changes on resume.
        binding.learningCourseProgress.setProgressCompat(snapshot.progressPercent, true)
        binding.learningCourseProgressText.text =
            "已完成 ${snapshot.completed}/${snapshot.total} 章 · ${snapshot.progressPercent}%"
    }

    private fun renderChapters(states: List<ChapterLearningState>) {
        // Skips calls that arrive after onDestroyView has cleared the binding.
        if (_binding == null) return
        val current = course ?: return
        val query = binding.learningChapterSearch.text?.toString().orEmpty()
        val chapters = LearningCatalog.searchChapters(current.id, query)
        // Indexes states by chapter id for direct lookup; if two states share an id, the later one
        // is kept.
        val stateByChapter = states.associateBy(ChapterLearningState::chapterId)
        // Chapters without stored progress get a fresh default state
        val rows = chapters.map { chapter ->
            LearningChapterRow(chapter, stateByChapter[chapter.id] ?: ChapterLearningState(chapter.id))
        }
        chapterAdapter.submitList(rows)
        // The empty check comes first, so a course with no chapters shows the no-match text even
        // with a blank query.
        binding.learningChapterResult.text = when {
            chapters.isEmpty() -> "没有匹配章节"
            query.isBlank() -> "课程目录 · ${chapters.size} 章"
            else -> "找到 ${chapters.size} 章"
        }
    }

    private fun openChapter(chapter: LearningChapter) {
        findNavController().navigate(R.id.learningLessonReaderFragment, bundleOf("chapter_id" to chapter.id))
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so it is detached from the RecyclerView
        // before the binding is dropped.
        binding.learningChapterList.adapter = null
        _binding = null
        super.onDestroyView()
    }
}
