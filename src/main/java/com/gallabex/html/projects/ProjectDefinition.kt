package com.gallabex.html.projects

/** One guided project of the catalog: its texts, level, rules and starter code. */
data class ProjectDefinition(
    val id: String,
    val title: String,
    val summary: String,
    val brief: String,
    val level: ProjectLevel,
    val estimatedMinutes: Int,
    val isPaid: Boolean,
    val learnedSkills: List<String>,
    val rules: List<ProjectRule>,
    val starterHtml: String,
    val starterCss: String,
    val starterJavaScript: String,
)
