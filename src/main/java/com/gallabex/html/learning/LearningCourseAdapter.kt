/*
 * Shows LearningCourseRow items in a RecyclerView and passes the tapped row's course to onClick.
 * ListAdapter diffs each submitted list through CourseDiff, which matches rows by course id. Each
 * Holder then fills one row's views from its track, course and progress.
 */
package com.gallabex.html.learning

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.html.databinding.ItemLearningCourseBinding

class LearningCourseAdapter(
    private val onClick: (LearningCourse) -> Unit
) : ListAdapter<LearningCourseRow, LearningCourseAdapter.Holder>(CourseDiff) {
    init { setHasStableIds(true) }

    /**
     * Derived from the same course id that CourseDiff uses for identity, so a row keeps its id
     * across list updates.
     */
    override fun getItemId(position: Int): Long = getItem(position).course.id.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemLearningCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(getItem(position))

    private object CourseDiff : DiffUtil.ItemCallback<LearningCourseRow>() {
        override fun areItemsTheSame(oldItem: LearningCourseRow, newItem: LearningCourseRow) =
            oldItem.course.id == newItem.course.id

        // Whole-row equality decides whether a row with the same course id is bound again.
        override fun areContentsTheSame(oldItem: LearningCourseRow, newItem: LearningCourseRow) =
            oldItem == newItem
    }

    inner class Holder(private val binding: ItemLearningCourseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: LearningCourseRow) {
            binding.courseTrack.text = row.track.shortTitle
            binding.courseLevel.text = buildString {
                if (row.course.legacy) append("经典资料 · ")
                append(row.course.level.label)
            }
            binding.courseTitle.text = row.course.title
            binding.courseSummary.text = row.course.summary
            binding.courseProgress.setProgressCompat(row.progress.progressPercent, false)
            // The first matching branch wins. For example, 5 of 5 chapters done shows the finished
            // text even when lastChapterId is set. Otherwise a stored last chapter shows the
            // completed/total count, and with neither the chapter count and summed minutes are
            // shown.
            binding.courseMeta.text = when {
                row.progress.completed == row.progress.total ->
                    "已完成全部 ${row.progress.total} 章 · 可随时复习"
                row.progress.lastChapterId != null ->
                    "已完成 ${row.progress.completed}/${row.progress.total} · 继续上次章节"
                else -> "${row.course.chapters.size} 章 · 约 ${row.course.estimatedMinutes} 分钟"
            }
            binding.root.contentDescription = "${row.course.title}，${binding.courseMeta.text}"
            binding.root.setOnClickListener { onClick(row.course) }
        }
    }
}
