/*
 * Holds a course's completion counts and its most recently read chapter.
 */
package com.gallabex.html.learning

/** 课程级学习摘要。*/
data class CourseLearningSummary(
    val completed: Int,
    val total: Int,
    val lastReadAt: Long,
    val lastChapterId: String?,
) {
    /**
     * Integer division floors, so 2 of 3 gives 66; zero total gives 0.
     */
    val progressPercent: Int get() = if (total == 0) 0 else completed * 100 / total
}
