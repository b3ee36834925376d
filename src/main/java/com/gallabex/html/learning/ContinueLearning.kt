package com.gallabex.html.learning

/** "继续学习"目标：课程、章节及其学习状态。*/
data class ContinueLearning(
    val course: LearningCourse,
    val chapter: LearningChapter,
    val state: ChapterLearningState,
)
