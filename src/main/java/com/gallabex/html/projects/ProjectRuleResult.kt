/*
 * Records whether one rule passed, with its id, title and guidance.
 */
package com.gallabex.html.projects

data class ProjectRuleResult(
    val ruleId: String,
    val title: String,
    val guidance: String,
    val passed: Boolean,
)
