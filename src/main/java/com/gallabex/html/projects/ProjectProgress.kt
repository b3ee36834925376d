package com.gallabex.html.projects

/** 学生在每个项目上的历史最高分和完成状态。 */
data class ProjectProgress(
    val projectId: String,
    val bestScore: Int,
    val lastScore: Int,
    val completed: Boolean,
    val checkedAt: Long
)
