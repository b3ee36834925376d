package com.gallabex.html.diagnostic

/** The part of the workspace an issue is found in. */
enum class CodeArea(val label: String) {
    HTML("HTML"),
    CSS("CSS"),
    JAVASCRIPT("JavaScript"),
    PROJECT("项目")
}
