/*
 * Lists the kinds of check a ProjectRule's type can name.
 */
package com.gallabex.html.projects

enum class ProjectRuleType {
    HTML_SELECTOR,
    HTML_CONTAINS,
    CSS_CONTAINS,
    JAVASCRIPT_CONTAINS,
    MOBILE_VIEWPORT,
    UNIQUE_IDS,
}
