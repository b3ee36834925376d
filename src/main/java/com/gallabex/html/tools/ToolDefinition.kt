/*
 * Holds the display fields of one tool card plus the keywords searched by filter.
 */
package com.gallabex.html.tools

data class ToolDefinition(
    val id: ToolId,
    val title: String,
    val description: String,
    val badge: String,
    val category: ToolCategory,
    val keywords: List<String>
)
