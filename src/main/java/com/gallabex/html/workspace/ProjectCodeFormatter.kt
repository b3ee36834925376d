/*
 * Walks the source line by line, trimming each line and indenting it from a running nesting level.
 * For each line, a depth helper counts openers, closers and closers at the line start. The leading
 * closers outdent that line itself, while the net count moves the level for the lines after it.
 * Both values are clamped at zero, so stray closers never give a negative indent.
 */
package com.gallabex.html.workspace

/**
 * Re-indents a file by two spaces per level: braces and brackets for css, js, ts and json, element
 * nesting for html. Blank runs shrink to one empty line and trailing spaces go; other files are
 * returned as they are.
 */
object ProjectCodeFormatter {
    private val voidTags = setOf("area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "source", "track", "wbr", "!doctype")

    fun format(path: String, source: String): String {
        val extension = path.substringAfterLast('.', "").lowercase()
        val html = extension in setOf("html", "htm", "svg")
        if (!html && extension !in setOf("css", "scss", "js", "ts", "json")) return source
        var level = 0
        val lines = mutableListOf<String>()
        for (raw in source.lines()) {
            val line = raw.trim()
            if (line.isEmpty()) {
                // An empty line is added only after a non-empty one. Leading blank lines vanish,
                // and each run of blanks becomes one.
                if (lines.isNotEmpty() && lines.last().isNotEmpty()) lines.add("")
                continue
            }
            val (opens, closes, leadingCloses) = if (html) htmlDepth(line) else braceDepth(line)
            // For "} else {", leading is 1 and opens equals closes at 1. The line sits one level
            // out, and the level after it is unchanged.
            val indent = (level - leadingCloses).coerceAtLeast(0)
            lines.add("  ".repeat(indent) + line)
            level = (level + opens - closes).coerceAtLeast(0)
        }
        while (lines.lastOrNull() == "") lines.removeAt(lines.size - 1)
        // Trailing blank lines were dropped above. A final newline is written only if the source
        // ended with one.
        return lines.joinToString("\n") + if (source.endsWith("\n")) "\n" else ""
    }

    private fun braceDepth(line: String): Triple<Int, Int, Int> {
        val opens = line.count { it == '{' || it == '[' || it == '(' }
        val closes = line.count { it == '}' || it == ']' || it == ')' }
        val leading = line.takeWhile { it == '}' || it == ']' || it == ')' }.length
        return Triple(opens, closes, leading)
    }

    private fun htmlDepth(line: String): Triple<Int, Int, Int> {
        val tags = Regex("<(/?)([a-zA-Z!][\\w-]*)[^>]*?(/?)>").findAll(line).toList()
        // An opening tag adds a level unless it ends in "/>" or its lowercased name is in
        // voidTags, e.g. br, img or !doctype.
        val opens = tags.count { it.groupValues[1].isEmpty() && it.groupValues[3].isEmpty() && it.groupValues[2].lowercase() !in voidTags }
        val closes = tags.count { it.groupValues[1] == "/" }
        // Only a line beginning with a closing tag is outdented, and by one level.
        val leading = if (line.startsWith("</")) 1 else 0
        return Triple(opens, closes, leading)
    }
}
