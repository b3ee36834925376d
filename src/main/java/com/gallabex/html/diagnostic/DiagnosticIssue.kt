/*
 * One detected problem: severity, code area, line, explanation and suggestion, with an optional
 * quick-fix id and file path.
 */
package com.gallabex.html.diagnostic

data class DiagnosticIssue(
    val id: String,
    val severity: IssueSeverity,
    val area: CodeArea,
    val line: Int,
    val title: String,
    val explanation: String,
    val suggestion: String,
    val quickFixId: String? = null,
    val filePath: String? = null,
)
