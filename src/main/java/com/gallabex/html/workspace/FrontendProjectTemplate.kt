/*
 * Holds a named, tagged starter project with its files.
 */
package com.gallabex.html.workspace

data class FrontendProjectTemplate(
    val id: String,
    val name: String,
    val description: String,
    val tags: List<String>,
    val files: List<ProjectFile>,
)
