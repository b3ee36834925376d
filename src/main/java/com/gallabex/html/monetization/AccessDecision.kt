/*
 * Pairs a yes/no access result with the AccessSource reported for it.
 */
package com.gallabex.html.monetization

data class AccessDecision(
    val allowed: Boolean,
    val source: AccessSource,
)
