package com.gallabex.html.projects

/**
 * Difficulty tier of a project; label is the text shown with the duration.
 */
enum class ProjectLevel(val label: String) {
    STARTER("入门"),
    PRACTICE("进阶"),
    CHALLENGE("挑战")
}
