/*
 * Progress stages of a chapter, from not started to completed.
 */
package com.gallabex.html.learning

enum class LearningStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED
}
