/*
 * Turns a project's files into one self-contained HTML preview page. hasDynamicRuntime decides
 * whether scripts are needed. build then picks the entry page, removes local stylesheet links and
 * non-external script tags, and swaps SVG paths for data URIs. It puts all CSS into one style
 * block and, when dynamic, appends a single script holding an error logger, a fetch shim for text
 * resources and all project JavaScript. The private helpers are pure string transforms over the
 * two shared regexes.
 */
package com.gallabex.html.workspace

import android.util.Base64

object ProjectRuntime {
    /**
     * Group 1 captures the tag's attributes and group 2 its body; the lazy body match stops at the
     * nearest closing tag.
     */
    private val scriptTag = Regex("<script([^>]*)>([\\s\\S]*?)</script>", RegexOption.IGNORE_CASE)
    /**
     * Matches links to a .css href that does not start with http(s), with an optional query
     * string; build deletes these because the CSS is inlined.
     */
    private val localStyleLink =
        Regex("<link[^>]+href\\s*=\\s*['\"](?!https?://)[^'\"]+\\.css(?:\\?[^'\"]*)?['\"][^>]*>", RegexOption.IGNORE_CASE)

    /**
     * True for any non-blank .js file, or any HTML page containing a script tag or an inline
     * handler such as onclick=.
     */
    fun hasDynamicRuntime(files: List<ProjectFile>): Boolean {
        if (files.any { it.path.endsWith(".js", true) && it.content.isNotBlank() }) return true
        return files
            .filter { it.path.endsWith(".html", true) || it.path.endsWith(".htm", true) }
            .any { file -> scriptTag.containsMatchIn(file.content) || Regex("\\son[a-z]+\\s*=", RegexOption.IGNORE_CASE).containsMatchIn(file.content) }
    }

    fun build(files: List<ProjectFile>, dynamic: Boolean): RuntimeDocument {
        // index.html wins regardless of list order; otherwise the first .html/.htm file is used;
        // with none, error throws IllegalStateException.
        val entry = files.firstOrNull { it.path.equals("index.html", true) }
            ?: files.firstOrNull { it.path.endsWith(".html", true) || it.path.endsWith(".htm", true) }
            ?: error("项目需要至少一个 HTML 文件才能预览")
        // Only the entry page's inline scripts are kept; any tag with src= is skipped, local or
        // not.
        val inlineScripts = scriptTag.findAll(entry.content)
            .filter { !it.groupValues[1].contains("src=", true) }
            .map { it.groupValues[2] }
            .filter { it.isNotBlank() }
            .toList()
        val styles = files.filter { it.path.endsWith(".css", true) }
            .joinToString("\n\n") { "/* ${it.path} */\n${it.content}" }

        val runtimeScripts = if (dynamic) {
            (inlineScripts + files.filter { it.path.endsWith(".js", true) }.map { it.content })
                .filter { it.isNotBlank() }
                .joinToString("\n\n")
        } else {
            ""
        }

        var html = entry.content
        html = localStyleLink.replace(html, "")
        // Scripts with http, https or protocol-relative src stay in place; all other script tags
        // are removed, so without dynamic mode inline code is dropped entirely.
        html = scriptTag.replace(html) { match ->
            if (isExternalScript(match.groupValues[1])) match.value else ""
        }
        html = inlineProjectSvgAssets(html, files)
        val styleBlock = "<style data-project-styles>\n$styles\n</style>"
        // Inserts before the first </head>, else adds a head after the opening html tag, else
        // wraps the fragment; escapeReplacement keeps $ or \ in CSS from being read as group
        // references.
        if (html.contains("</head>", true)) {
            html = html.replaceFirst("</head>", "$styleBlock\n</head>", ignoreCase = true)
        } else if (html.contains("<html", true)) {
            html = html.replaceFirst(Regex("<html[^>]*>", RegexOption.IGNORE_CASE), "$0\n<head>" + Regex.escapeReplacement(styleBlock) + "</head>")
        } else {
            html = "<!DOCTYPE html><html><head>$styleBlock</head><body>$html</body></html>"
        }
        if (dynamic) {
            // Stops a literal </script> inside project code from closing the injected tag early.
            val safeScripts = runtimeScripts.replace("</script>", "<\\/script>", ignoreCase = true)
            val diagnostics = "<script>\nwindow.addEventListener('error', function(event) { console.error(event.message + ' · ' + event.lineno); });\n${localResourceBootstrap(files)}\n$safeScripts\n</script>"
            html = if (html.contains("</body>", true)) {
                html.replaceFirst("</body>", "$diagnostics\n</body>", ignoreCase = true)
            } else {
                "$html\n$diagnostics"
            }
        }
        return RuntimeDocument(html, entry.path, dynamic)
    }

    private fun inlineProjectSvgAssets(html: String, files: List<ProjectFile>): String {
        var result = html
        files.filter { it.path.endsWith(".svg", true) }.forEach { file ->
            val encoded = Base64.encodeToString(file.content.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            // Plain text replacement of every occurrence of the path, with a leading ./ or /
            // taken along, so "img/a.svg" anywhere in the page, even in visible text, becomes the
            // data URI.
            result = result.replace(Regex("(?:\\./|/)?" + Regex.escape(file.path)), "data:image/svg+xml;base64,$encoded")
        }
        return result
    }

    private fun isExternalScript(attributes: String): Boolean {
        val source = Regex("src\\s*=\\s*['\"]([^'\"]+)['\"]", RegexOption.IGNORE_CASE)
            .find(attributes)
            ?.groupValues
            ?.getOrNull(1)
            .orEmpty()
        // A tag without src yields an empty string and counts as not external.
        return source.startsWith("https://", ignoreCase = true) ||
            source.startsWith("http://", ignoreCase = true) ||
            source.startsWith("//")
    }

    // Serves project text resources to fetch() from an in-page map instead of the network.
    private fun localResourceBootstrap(files: List<ProjectFile>): String {
        val resources = files.filter { it.path.endsWith(".json", true) || it.path.endsWith(".txt", true) || it.path.endsWith(".md", true) }
        if (resources.isEmpty()) return ""
        // escapeJson makes each key and value a valid JSON string, so the object literal is also
        // valid JavaScript.
        val entries = resources.joinToString(prefix = "{", postfix = "}") { file ->
            "\"${escapeJson(file.path)}\":\"${escapeJson(file.content)}\""
        }
        return """
            const __projectResources = $entries;
            const __projectFetch = window.fetch.bind(window);
            window.fetch = function(input, options) {
              const path = String(input).replace(/^\.\//, '');
              if (Object.prototype.hasOwnProperty.call(__projectResources, path)) {
                return Promise.resolve(new Response(__projectResources[path], { status: 200 }));
              }
              return __projectFetch(input, options);
            };
        """.trimIndent()
    }

    private fun escapeJson(value: String): String = buildString(value.length + 8) {
        value.forEach { char ->
            when (char) {
                '\\' -> append("\\\\")
                '"' -> append("\\\"")
                '\n' -> append("\\n")
                '\r' -> append("\\r")
                '\t' -> append("\\t")
                '\b' -> append("\\b")
                '\u000C' -> append("\\f")
                // Keeps a </script> in a resource from closing the script block it is placed in.
                '<' -> append("\\u003c")
                else -> if (char.code < 0x20) append("\\u%04x".format(char.code)) else append(char)
            }
        }
    }
}
