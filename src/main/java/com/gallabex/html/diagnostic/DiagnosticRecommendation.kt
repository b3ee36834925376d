/*
 * Holds one recommendation for a phase: its title and the actions to take.
 */
package com.gallabex.html.diagnostic

data class DiagnosticRecommendation(
    val phase: String,
    val title: String,
    val actions: List<String>
)
