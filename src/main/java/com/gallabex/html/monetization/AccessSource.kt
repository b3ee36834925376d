/*
 * Sources an access decision can report, including BLOCKED.
 */
package com.gallabex.html.monetization

enum class AccessSource {
    PERMANENT,
    FREE_TRIAL,
    FREE_CONTENT,
    BLOCKED,
}
