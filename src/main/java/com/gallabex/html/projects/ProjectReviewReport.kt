package com.gallabex.html.projects

/** 一次项目验收的结果。 */
data class ProjectReviewReport(
    val projectId: String,
    val projectTitle: String,
    val score: Int,
    val passedCount: Int,
    val totalCount: Int,
    val completed: Boolean,
    val results: List<ProjectRuleResult>,
    val checkedAt: Long
)
