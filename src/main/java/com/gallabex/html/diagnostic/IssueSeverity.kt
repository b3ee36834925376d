/*
 * Three severity levels, each with a Chinese display label.
 */
package com.gallabex.html.diagnostic

enum class IssueSeverity(val label: String) {
    ERROR("必须修复"),
    WARNING("建议修复"),
    IMPROVEMENT("可以优化")
}
