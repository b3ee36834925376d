/*
 * Holds one diagnostic result for a workspace, with its score, summary and issues. The dimension,
 * metric and recommendation lists are optional, and source defaults to "local".
 */
package com.gallabex.html.diagnostic

data class DiagnosticReport(
    val id: String,
    val workspaceId: String,
    val workspaceName: String,
    val score: Int,
    val summary: String,
    val issues: List<DiagnosticIssue>,
    val createdAt: Long,
    val source: String = "local",
    val dimensions: List<DiagnosticDimension>? = null,
    val metrics: List<DiagnosticMetric>? = null,
    val recommendations: List<DiagnosticRecommendation>? = null
) {
    /**
     * These counts are recomputed from issues on each read and are never stored.
     */
    val errorCount: Int get() = issues.count { it.severity == IssueSeverity.ERROR }
    val warningCount: Int get() = issues.count { it.severity == IssueSeverity.WARNING }
    val improvementCount: Int get() = issues.count { it.severity == IssueSeverity.IMPROVEMENT }
}
