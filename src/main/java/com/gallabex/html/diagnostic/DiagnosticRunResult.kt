/*
 * Pairs a report with an optional notice, which is null when none applies.
 */
package com.gallabex.html.diagnostic

data class DiagnosticRunResult(
    val report: DiagnosticReport,
    val fallbackNotice: String? = null
)
