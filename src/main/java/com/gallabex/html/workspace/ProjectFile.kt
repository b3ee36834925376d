/*
 * Holds one file's path, text content and update timestamp.
 */
package com.gallabex.html.workspace

data class ProjectFile(
    val path: String,
    val content: String,
    val updatedAt: Long,
)
