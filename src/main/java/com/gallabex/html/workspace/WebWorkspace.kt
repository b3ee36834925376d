package com.gallabex.html.workspace

data class WebWorkspace(
    val id: String,
    val name: String,
    val html: String,
    val css: String,
    val javascript: String,
    val projectId: String? = null,
    val createdAt: Long,
    val updatedAt: Long,
    val files: List<ProjectFile>? = null,
    val templateId: String? = null
)
