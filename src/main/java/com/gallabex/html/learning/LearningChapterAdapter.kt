/*
 * Shows chapter rows in a RecyclerView and passes a tapped card's chapter to onClick. Submitted
 * lists are diffed by chapter id. Each row pairs a chapter with its learning state. bind fills in
 * the number, title, summary, favorite marker and a status line, then reuses that line in the
 * card's accessibility description.
 */
package com.gallabex.html.learning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.html.databinding.ItemLearningChapterBinding

/** 章节列表适配器。*/
class LearningChapterAdapter(
    private val onClick: (LearningChapter) -> Unit,
) : ListAdapter<LearningChapterRow, LearningChapterAdapter.Holder>(ChapterDiff) {

    /**
     * Stable ids let RecyclerView keep item views across list updates; getItemId below supplies
     * them.
     */
    init { setHasStableIds(true) }
    /**
     * Derived from the chapter id string, matching the identity test in ChapterDiff.
     */
    override fun getItemId(position: Int): Long = getItem(position).chapter.id.hashCode().toLong()

    inner class Holder(private val binding: ItemLearningChapterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: LearningChapterRow) {
            // Order 3 shows as "03"; orders with two or more digits are unchanged.
            binding.chapterNumber.text = row.chapter.order.toString().padStart(2, '0')
            binding.chapterTitle.text = row.chapter.title
            binding.chapterSummary.text = row.chapter.summary
            binding.chapterFavorite.visibility = if (row.state.favorite) View.VISIBLE else View.GONE
            binding.chapterMeta.text = when (row.state.status) {
                LearningStatus.COMPLETED -> "已完成 · 约 ${row.chapter.estimatedMinutes} 分钟"
                // A scrollRatio of 0.456 shows as 45%, because toInt truncates rather than rounds.
                LearningStatus.IN_PROGRESS -> "学习到 ${(row.state.scrollRatio * 100).toInt()}% · 约 ${row.chapter.estimatedMinutes} 分钟"
                LearningStatus.NOT_STARTED -> "未开始 · 约 ${row.chapter.estimatedMinutes} 分钟"
            }
            // 整卡作为一个无障碍节点描述。
            binding.root.contentDescription =
                "第 ${row.chapter.order} 章，${row.chapter.title}，${binding.chapterMeta.text}"
            // Set again on every bind, so a recycled holder reports the chapter it currently
            // shows.
            binding.root.setOnClickListener { onClick(row.chapter) }
        }
    }

    private object ChapterDiff : DiffUtil.ItemCallback<LearningChapterRow>() {
        override fun areItemsTheSame(oldItem: LearningChapterRow, newItem: LearningChapterRow) =
            oldItem.chapter.id == newItem.chapter.id
        /**
         * Data class equality covers both chapter and state, so a change to progress or favorite
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItem: LearningChapterRow, newItem: LearningChapterRow) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemLearningChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(getItem(position))
}
