/*
 * Records one chapter's learning status, scroll position, favorite flag, time spent and
 * timestamps; the defaults describe an unread chapter.
 */
package com.gallabex.html.learning

data class ChapterLearningState(
    val chapterId: String,
    val status: LearningStatus = LearningStatus.NOT_STARTED,
    /** 0f~1f：上次阅读的滚动比例。*/
    val scrollRatio: Float = 0f,
    val favorite: Boolean = false,
    val spentSeconds: Long = 0,
    val lastReadAt: Long = 0,
    val completedAt: Long? = null,
)
