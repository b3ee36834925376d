/*
 * Derives progress figures from stored chapter states: a per-course completion summary, and which
 * chapter to resume. Both functions only read their input; continueLearning also checks
 * LearningCatalog to drop states for unknown chapters.
 */
package com.gallabex.html.learning

object LearningProgressCalculator {
    fun summarize(
        course: LearningCourse,
        states: Collection<ChapterLearningState>
    ): CourseLearningSummary {
        // States for chapters outside this course are ignored; a repeated chapter id would be
        // counted once per state.
        val scoped = states.filter { state ->
            course.chapters.any { it.id == state.chapterId }
        }
        // With no in-course states, latest is null and the summary reports lastReadAt 0 and no
        // last chapter.
        val latest = scoped.maxByOrNull { it.lastReadAt }
        return CourseLearningSummary(
            completed = scoped.count { it.status == LearningStatus.COMPLETED },
            total = course.chapters.size,
            lastReadAt = latest?.lastReadAt ?: 0L,
            lastChapterId = latest?.chapterId
        )
    }

    fun continueLearning(states: Collection<ChapterLearningState>): ContinueLearning? {
        // States never read (lastReadAt 0) are skipped below, so an unread-only list yields null.
        val valid = states.filter { LearningCatalog.chapter(it.chapterId) != null }
        // Prefer the latest unfinished chapter, else the latest chapter read at all.
        val state = valid
            .filter { it.lastReadAt > 0L && it.status != LearningStatus.COMPLETED }
            .maxByOrNull { it.lastReadAt }
            ?: valid.filter { it.lastReadAt > 0L }.maxByOrNull { it.lastReadAt }
            ?: return null
        val chapter = LearningCatalog.chapter(state.chapterId) ?: return null
        val course = LearningCatalog.course(chapter.courseId) ?: return null
        return ContinueLearning(course, chapter, state)
    }
}
