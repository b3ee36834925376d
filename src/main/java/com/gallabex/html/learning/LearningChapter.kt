package com.gallabex.html.learning

/** 一个章节。*/
data class LearningChapter(
    val id: String,
    val courseId: String,
    val title: String,
    val summary: String,
    val order: Int,
    val estimatedMinutes: Int,
    val contentKind: LessonContentKind,
    val contentRef: String,
    val knowledgePoints: List<String>,
)
