/*
 * Holds one project check: its kind, expected value and guidance.
 */
package com.gallabex.html.projects

data class ProjectRule(
    val id: String,
    val title: String,
    val guidance: String,
    val type: ProjectRuleType,
    val expected: String,
)
