package com.gallabex.html.workspace

data class WorkspaceVersion(
    val id: String,
    val workspaceId: String,
    val label: String,
    val html: String,
    val css: String,
    val javascript: String,
    val createdAt: Long,
    val files: List<ProjectFile>? = null
)
