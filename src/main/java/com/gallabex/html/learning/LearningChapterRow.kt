/*
 * Pairs a chapter with its learning state for one adapter row.
 */
package com.gallabex.html.learning

data class LearningChapterRow(
    val chapter: LearningChapter,
    val state: ChapterLearningState,
)
