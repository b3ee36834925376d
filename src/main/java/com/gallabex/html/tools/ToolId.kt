/*
 * Identifies each tool by a route string. fromRoute maps a route back and returns null for unknown
 * or null input.
 */
package com.gallabex.html.tools

enum class ToolId(val route: String) {
    HTTP("http"),
    JSON("json"),
    URL("url"),
    BASE64("base64"),
    HTML("html"),
    JWT("jwt"),
    HASH("hash");

    companion object {
        fun fromRoute(route: String?): ToolId? = values().firstOrNull { it.route == route }
    }
}
