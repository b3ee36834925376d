/*
 * Holds the fixed list of tool definitions and answers lookups and searches over it. find returns
 * the entry for an id. filter narrows the list by an optional category and by a lowercase
 * substring match against combined text built from the title, description, category label and
 * keywords. getAll and filter both keep the list's order. ToolUsageRepository resolves its stored
 * routes through find.
 */
package com.gallabex.html.tools

object ToolCatalog {
    private val all = listOf(
        ToolDefinition(
            ToolId.HTTP,
            "API 调试台",
            "发送 HTTPS 请求，查看状态、耗时、响应头与格式化正文。",
            "API",
            ToolCategory.NETWORK,
            listOf("http", "https", "post", "get", "rest", "接口", "请求", "postman")
        ),
        ToolDefinition(
            ToolId.JSON,
            "JSON 工作台",
            "校验、美化和压缩 JSON，快速发现结构问题。",
            "JSON",
            ToolCategory.DATA,
            listOf("json", "format", "minify", "pretty", "格式化", "压缩", "校验")
        ),
        ToolDefinition(
            ToolId.URL,
            "URL 编解码",
            "对 URL 组件执行 UTF-8 百分号编码或解码。",
            "URL",
            ToolCategory.ENCODING,
            listOf("url", "uri", "percent", "encode", "decode", "百分号")
        ),
        ToolDefinition(
            ToolId.BASE64,
            "Base64 转换",
            "在 UTF-8 文本和 Base64 之间可逆转换。",
            "B64",
            ToolCategory.ENCODING,
            listOf("base64", "encode", "decode", "utf8", "编码", "解码")
        ),
        ToolDefinition(
            ToolId.HTML,
            "HTML 实体转换",
            "转义或还原 HTML 特殊字符和数字实体。",
            "HTML",
            ToolCategory.ENCODING,
            listOf("html", "entity", "escape", "unescape", "实体", "转义")
        ),
        ToolDefinition(
            ToolId.JWT,
            "JWT 解析器",
            "本地解析 Header 与 Payload；只解码，不验证签名。",
            "JWT",
            ToolCategory.SECURITY,
            listOf("jwt", "token", "header", "payload", "base64url", "令牌", "签名")
        ),
        ToolDefinition(
            ToolId.HASH,
            "哈希计算",
            "计算 MD5、SHA-1、SHA-256 或 SHA-512 摘要。",
            "HASH",
            ToolCategory.SECURITY,
            listOf("hash", "md5", "sha", "digest", "哈希", "摘要")
        )
    )

    fun getAll(): List<ToolDefinition> = all

    /**
     * Throws NoSuchElementException if an id has no entry, but every current ToolId has one.
     */
    fun find(id: ToolId): ToolDefinition = all.first { it.id == id }

    /**
     * A null category matches all tools, and a query that is blank after trimming matches all, so
     * ("", null) returns the full list. For example, " SHA " becomes "sha" and matches only the
     * hash tool, through its description.
     */
    fun filter(query: String, category: ToolCategory?): List<ToolDefinition> {
        val normalized = query.trim().lowercase()
        return all.filter {
            (category == null || it.category == category) &&
                (normalized.isBlank() || it.searchableText().contains(normalized))
        }
    }

    /**
     * Rebuilt for every entry on each filter call. Joining the parts with spaces lets a query
     * match across a boundary, such as "http https" in the HTTP keywords.
     */
    private fun ToolDefinition.searchableText(): String =
        buildString {
            append(title.lowercase()).append(' ')
            append(description.lowercase()).append(' ')
            append(category.displayName.lowercase()).append(' ')
            append(keywords.joinToString(" ").lowercase())
        }
}
