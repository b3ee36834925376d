/*
 * Groups tools, pairing a route key with the label shown on cards and searched by filter.
 */
package com.gallabex.html.tools

enum class ToolCategory(val route: String, val displayName: String) {
    NETWORK("network", "网络调试"),
    DATA("data", "数据处理"),
    ENCODING("encoding", "编码转换"),
    SECURITY("security", "安全开发")
}
