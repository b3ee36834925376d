/*
 * Groups a course, its track and its progress summary into one value.
 */
package com.gallabex.html.learning

data class LearningCourseRow(
    val course: LearningCourse,
    val track: LearningTrack,
    val progress: CourseLearningSummary,
)
