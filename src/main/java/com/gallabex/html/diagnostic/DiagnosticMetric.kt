/*
 * A label with a text value and explanatory detail.
 */
package com.gallabex.html.diagnostic

data class DiagnosticMetric(
    val label: String,
    val value: String,
    val detail: String,
)
