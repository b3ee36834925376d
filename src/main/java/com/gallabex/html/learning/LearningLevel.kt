/*
 * Defines three level constants, each carrying a fixed label string.
 */
package com.gallabex.html.learning

enum class LearningLevel(val label: String) {
    STARTER("入门"),
    INTERMEDIATE("进阶"),
    ADVANCED("高级")
}
