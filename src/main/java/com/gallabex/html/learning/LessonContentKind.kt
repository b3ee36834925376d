/*
 * Kinds of lesson content; only ASSET_HTML is defined.
 */
package com.gallabex.html.learning

enum class LessonContentKind {
    ASSET_HTML,
}
