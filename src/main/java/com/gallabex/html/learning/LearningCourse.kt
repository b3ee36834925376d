/*
 * Immutable course record whose total estimated time is summed from its chapters each time it is
 * read.
 */
package com.gallabex.html.learning

data class LearningCourse(
    val id: String,
    val trackId: String,
    val title: String,
    val summary: String,
    val level: LearningLevel,
    val order: Int,
    val outcomes: List<String>,
    val keywords: List<String>,
    val chapters: List<LearningChapter>,
    val legacy: Boolean = false
) {
    /**
     * No chapters gives 0.
     */
    val estimatedMinutes: Int get() = chapters.sumOf(LearningChapter::estimatedMinutes)
}
