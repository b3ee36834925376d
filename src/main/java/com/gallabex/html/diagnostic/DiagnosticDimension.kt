/*
 * A labelled integer score with detail text for one dimension.
 */
package com.gallabex.html.diagnostic

data class DiagnosticDimension(
    val label: String,
    val score: Int,
    val detail: String,
)
