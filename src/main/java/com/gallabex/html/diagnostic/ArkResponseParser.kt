/*
 * Turns a remote checker's JSON reply into a DiagnosticReport in two steps, so extractOutputText
 * must run before parseReport. extractOutputText unwraps the response envelope into report text,
 * either a report object it can find directly or the text gathered from the usual message fields.
 * parseReport looks for a report object in that text, trying the whole text, fenced code blocks,
 * balanced brace spans and lightly repaired versions, and falls back to regex salvage of cut-off
 * output. It then maps loosely named, case-insensitive fields into issues, dimensions and
 * recommendations, and passes the result through DiagnosticInsightBuilder.enrich. The object keeps
 * no state between calls.
 */
package com.gallabex.html.diagnostic

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.gallabex.html.workspace.WebWorkspace
import java.util.UUID

object ArkResponseParser {
    /**
     * The result is chosen in a fixed order: a plain JSON string body is returned as is. A
     * report-like root, or a report found nested inside it, is re-serialized. Otherwise the text
     * is a non-blank output_text, or the text gathered from output, choices, result or data.
     * Unparseable bodies, roots that are neither string nor object, and blank results all throw
     * DiagnosticRemoteException.
     */
    fun extractOutputText(responseJson: String): String {
        val root = runCatching { JsonParser.parseString(responseJson) }.getOrNull() ?: throw DiagnosticRemoteException("增强检查返回内容无法读取")
        if (root.isJsonPrimitive && root.asJsonPrimitive.isString) {
            return root.asString.takeIf { it.isNotBlank() } ?: throw DiagnosticRemoteException("增强检查没有返回报告")
        }
        val rootObject = root.takeIf { it.isJsonObject }?.asJsonObject ?: throw DiagnosticRemoteException("增强检查返回内容无法读取")
        // The report is turned back into text because parseReport takes text and parses it again.
        if (rootObject.looksLikeReport()) return rootObject.toString()
        // This search also reparses strings held under wrapper keys, so {"data":"{\"score\":80}"}
        // yields {"score":80}.
        findReportObject(rootObject, 0)?.let { return it.toString() }
        rootObject.get("output_text")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }?.let { return it }
        val collected = mutableListOf<String>()
        collectText(rootObject.get("output"), collected)
        // Each fallback key is read only while nothing has been collected, so the texts of just
        // one key are joined by newlines.
        if (collected.isEmpty()) collectText(rootObject.get("choices"), collected)
        if (collected.isEmpty()) collectText(rootObject.get("result"), collected)
        if (collected.isEmpty()) collectText(rootObject.get("data"), collected)
        val text = collected.joinToString("\n")
        return text.ifBlank { throw DiagnosticRemoteException("增强检查没有返回报告") }
    }

    /**
     * fallbackScore stands in for a missing overall score and for missing dimension scores. The
     * resulting report gets a fresh id and timestamp and is tagged as enhanced.
     */
    fun parseReport(outputText: String, workspace: WebWorkspace, fallbackScore: Int): DiagnosticReport {
        val root = parseReportObject(outputText)
        // These are the only file paths an issue may point to. A workspace with no files falls
        // back to three default names.
        val validFiles = workspace.files.orEmpty().map { it.path }.ifEmpty { listOf("index.html", "styles.css", "script.js") }
        val parsedIssues = elements(root, "issues", "problems", "findings", "errors").mapNotNull { item ->
            if (item.isJsonPrimitive) {
                val text = runCatching { item.asString.clean(260) }.getOrDefault("")
                if (text.isBlank()) return@mapNotNull null
                DiagnosticIssue(
                    id = UUID.randomUUID().toString(),
                    severity = IssueSeverity.WARNING,
                    area = CodeArea.PROJECT,
                    line = 1,
                    title = text.take(100),
                    explanation = text,
                    suggestion = "请在编辑器中检查该问题，完成修改后重新运行并验证。"
                )
            } else {
                runCatching {
                    val value = item.asJsonObject
                    // An unknown path gives null, so the issue is kept but is not tied to a file.
                    val filePath = value.string("file", "filePath", "file_path", "path").normalizeFilePath(validFiles)
                    val explanation = value.string("explanation", "description", "detail", "impact", "reason").clean(260)
                    // A missing title borrows the first 100 characters of the explanation. When
                    // both are blank, the check below drops the item.
                    val title = value.string("title", "problem", "name", "issue").clean(100).ifBlank { explanation.take(100) }
                    val suggestion = value.string("suggestion", "fix", "solution", "recommendation", "action").clean(300)
                        .ifBlank { "请在编辑器中针对“$title”完成修改，并在修改后重新运行验证。" }
                    if (title.isBlank()) return@runCatching null
                    DiagnosticIssue(
                        id = UUID.randomUUID().toString(),
                        severity = value.string("severity", "priority", "level").parseSeverity(),
                        area = parseArea(value.string("area", "category", "language", "type"), filePath),
                        line = value.int("line", "lineNumber", "line_number").coerceIn(1, 100_000),
                        title = title,
                        explanation = explanation.ifBlank { "这个问题会影响工程质量或实际使用体验。" },
                        suggestion = suggestion,
                        filePath = filePath
                    )
                }.getOrNull()
            }
        }.take(20)
        // The value is clamped to 0..100, so "score": 150 gives 100 and a missing score gives
        // fallbackScore.
        val score = root.int("score", "overallScore", "overall_score", "totalScore", "total_score", "rating", default = fallbackScore).coerceIn(0, 100)
        // The default summary depends on whether any issue survived parsing.
        val summary = root.string("summary", "overview", "conclusion", "analysis", "result").clean(220)
            .ifBlank { if (parsedIssues.isEmpty()) "工程基础可靠，可以继续完善内容和视觉细节。" else "已完成工程检查，建议按优先级逐项处理下面的问题。" }
        val dimensions = parseDimensions(root, fallbackScore)
        // A bare string becomes a recommendation with a single action. Objects need a non-blank
        // title and at least one action. Unlike issues, the list is not capped.
        val recommendations = elements(root, "recommendations", "roadmap", "improvementPlan", "improvement_plan", "actionPlan", "action_plan").mapNotNull { item ->
            if (item.isJsonPrimitive) {
                val text = runCatching { item.asString.clean(240) }.getOrDefault("")
                if (text.isBlank()) return@mapNotNull null
                DiagnosticRecommendation(phase = "改进建议", title = text.take(80), actions = listOf(text))
            } else runCatching {
                val value = item.asJsonObject
                val phase = value.string("phase", "stage", "priority").clean(30)
                // The title falls back to the raw phase before the phase default is applied. An
                // object with neither a title nor a phase is therefore dropped, even though its
                // phase would later get a default.
                val title = value.string("title", "name", "goal", "objective").clean(80).ifBlank { phase }
                val actions = parseActions(getFirst(value, "actions", "steps", "tasks", "items"))
                DiagnosticRecommendation(phase.ifBlank { "改进阶段" }, title, actions).takeIf { it.title.isNotBlank() && it.actions.isNotEmpty() }
            }.getOrNull()
        }
        return DiagnosticInsightBuilder.enrich(DiagnosticReport(
            id = UUID.randomUUID().toString(),
            workspaceId = workspace.id,
            workspaceName = workspace.name,
            score = score,
            summary = summary,
            issues = parsedIssues,
            createdAt = System.currentTimeMillis(),
            source = "enhanced",
            dimensions = dimensions,
            recommendations = recommendations
        ), workspace)
    }

    /**
     * The depth limit stops recursion past five levels. Primitives are added as text and arrays
     * are flattened. Objects add their output_text and text values, then recurse into content,
     * message and delta in that order. For choices:[{message:{content:"hi"}}], the path is array,
     * object, message, and finally "hi" at depth 3.
     */
    private fun collectText(element: JsonElement?, target: MutableList<String>, depth: Int = 0) {
        if (element == null || element.isJsonNull || depth > 5) return
        when {
            element.isJsonPrimitive -> runCatching { element.asString }.getOrNull()?.takeIf { it.isNotBlank() }?.let(target::add)
            element.isJsonArray -> element.asJsonArray.forEach { collectText(it, target, depth + 1) }
            element.isJsonObject -> {
                val value = element.asJsonObject
                listOf("output_text", "text").forEach { key ->
                    value.get(key)?.takeIf { it.isJsonPrimitive }?.let { primitive ->
                        runCatching { primitive.asString }.getOrNull()?.takeIf { it.isNotBlank() }?.let(target::add)
                    }
                }
                collectText(value.get("content"), target, depth + 1)
                collectText(value.get("message"), target, depth + 1)
                collectText(value.get("delta"), target, depth + 1)
            }
        }
    }

    /**
     * The first candidate that holds a report object wins, tried directly and then after
     * repairJson. Salvage runs only when no candidate parses, and it throws if it yields neither a
     * summary nor an issue.
     */
    private fun parseReportObject(outputText: String): JsonObject {
        jsonCandidates(outputText)
            .firstNotNullOfOrNull { source -> parseCandidate(source) ?: parseCandidate(source.repairJson()) }
            ?.let { return it }
        return salvageTruncatedReport(outputText)
            ?: throw DiagnosticRemoteException("增强检查报告格式不正确")
    }

    /**
     * Candidates are kept in order: the whole trimmed text, then each fenced block's body, then
     * each top-level balanced {...} span. Blank entries and later duplicates are removed.
     */
    private fun jsonCandidates(text: String): List<String> {
        val trimmed = text.trim().removePrefix("\uFEFF")
        val candidates = mutableListOf(trimmed)
        // (?is) makes the match case-insensitive and lets dot span newlines. The lazy body keeps
        // each fenced block separate, and an optional json tag is skipped.
        Regex("(?is)```(?:json)?\\s*(.*?)```").findAll(trimmed).forEach {
            candidates += it.groupValues[1].trim()
        }
        candidates += balancedObjects(trimmed)
        return candidates.filter { it.isNotBlank() }.distinct()
    }

    /**
     * parseCandidate and findReportObject call each other, and each string-to-JSON step raises
     * depth. Text that nests JSON strings more than four levels deep therefore gives null.
     */
    private fun parseCandidate(source: String, depth: Int = 0): JsonObject? {
        if (source.isBlank() || depth > 4) return null
        val root = runCatching { JsonParser.parseString(source.trim()) }.getOrNull() ?: return null
        return findReportObject(root, depth)
    }

    /**
     * The search runs in this order. A string is parsed again as JSON, and an array returns its
     * first element that yields a report. An object returns itself if it looks like a report,
     * otherwise the first hit under the listed wrapper keys, otherwise any object or array child
     * in entry order. Primitive children of an object are not searched.
     */
    private fun findReportObject(element: JsonElement, depth: Int): JsonObject? {
        if (depth > 4 || element.isJsonNull) return null
        if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
            return parseCandidate(element.asString, depth + 1)
        }
        if (element.isJsonArray) {
            return element.asJsonArray.firstNotNullOfOrNull { findReportObject(it, depth + 1) }
        }
        if (!element.isJsonObject) return null
        val value = element.asJsonObject
        if (value.looksLikeReport()) return value
        listOf("report", "data", "result", "analysis", "diagnosis", "payload").forEach { key ->
            if (value.has(key)) findReportObject(value[key], depth + 1)?.let { return it }
        }
        return value.entrySet().firstNotNullOfOrNull { (_, child) ->
            if (child.isJsonObject || child.isJsonArray) findReportObject(child, depth + 1) else null
        }
    }

    /**
     * A single matching key is enough, compared in lowercase, so {"Summary":"x"} counts as a
     * report. A null value does not count, nor does a summary or overview that is not text, so
     * reasoning metadata such as {"summary":null} or {"summary":[]} is passed over.
     */
    private fun JsonObject.looksLikeReport(): Boolean {
        val keys = entrySet().filter { (key, value) ->
            !value.isJsonNull && (value.isJsonPrimitive || key.lowercase() !in setOf("summary", "overview"))
        }.map { it.key.lowercase() }
        return keys.any {
            it in setOf(
                "score", "overallscore", "overall_score", "summary", "overview",
                "issues", "problems", "findings", "dimensions", "recommendations",
                "roadmap", "improvement_plan"
            )
        }
    }

    // Drops trailing commas and quotes bare keys; curly quotes are replaced only when that alone did not help.
    private fun String.repairJson(): String {
        // A comma before a closing bracket or brace is dropped, so "[1,2,]" becomes "[1,2]".
        var repaired = replace(Regex(",\\s*([}\\]])"), "$1")
        // A bare identifier after { or , and before a colon is quoted, so {a:1} becomes {"a":1}.
        repaired = repaired.replace(Regex("([\\{,]\\s*)([A-Za-z_][A-Za-z0-9_]*)(\\s*:)"), "$1\"$2\"$3")
        // Here "helped" means that parseCandidate found a report-like object, not merely that the
        // text became valid JSON.
        if (parseCandidate(repaired) != null) return repaired
        return repaired.replace('\u201c', '"').replace('\u201d', '"')
    }

    /**
     * The scan tracks brace depth only outside double-quoted strings, and honours backslash
     * escapes. Each span is emitted when depth returns to zero. A stray closing brace at depth
     * zero is ignored, and an object never closed is not emitted. For a {"x":{}} b {} the result
     * is {"x":{}} and {}.
     */
    private fun balancedObjects(source: String): List<String> {
        val result = mutableListOf<String>()
        var start = -1
        var depth = 0
        var inString = false
        var escaped = false
        source.forEachIndexed { index, character ->
            if (inString) {
                when {
                    escaped -> escaped = false
                    character == '\\' -> escaped = true
                    character == '"' -> inString = false
                }
                return@forEachIndexed
            }
            when (character) {
                '"' -> inString = true
                '{' -> {
                    if (depth == 0) start = index
                    depth++
                }
                '}' -> if (depth > 0) {
                    depth--
                    if (depth == 0 && start >= 0) {
                        result += source.substring(start, index + 1)
                        start = -1
                    }
                }
            }
        }
        return result
    }

    /**
     * A fresh object is built from regex matches on text that may be cut off. The score is the
     * first one-to-three-digit number after a score key, even if quoted, so "overall_score": "85"
     * gives 85. The summary is the first matching string field. Each array takes the first alias
     * that holds at least one complete object.
     */
    private fun salvageTruncatedReport(source: String): JsonObject? {
        val root = JsonObject()
        Regex(
            "(?i)[\"']?(?:score|overall_score|overallScore|total_score|totalScore)[\"']?\\s*:\\s*[\"']?(\\d{1,3})"
        ).find(source)?.groupValues?.getOrNull(1)?.toIntOrNull()?.let {
            root.addProperty("score", it)
        }
        extractStringField(source, "summary", "overview", "conclusion")?.let {
            root.addProperty("summary", it)
        }
        listOf(
            "issues" to listOf("issues", "problems", "findings", "errors"),
            "dimensions" to listOf("dimensions", "scores", "categories"),
            "recommendations" to listOf("recommendations", "roadmap", "improvementPlan", "improvement_plan", "actionPlan", "action_plan")
        ).forEach { (targetKey, aliases) ->
            val array = aliases.firstNotNullOfOrNull { alias ->
                extractObjectArray(source, alias).takeIf { it.size() > 0 }
            } ?: JsonArray()
            if (array.size() > 0) {
                root.add(targetKey, array)
            }
        }
        // Only a summary or at least one issue makes the salvaged report usable.
        val hasUsefulContent = root.has("summary") || (root.getAsJsonArray("issues")?.size() ?: 0) > 0
        return root.takeIf { hasUsefulContent }
    }

    /**
     * Names are tried in order, and the first one found wins. The capture runs to the closing
     * quote or to the end of the text, so a truncated summary is still taken. The body is decoded
     * as a JSON string, and if it isn't a valid one, the raw text is used with escaped and real
     * newlines turned into spaces.
     */
    private fun extractStringField(source: String, vararg names: String): String? {
        names.forEach { name ->
            val match = Regex(
                "(?is)[\"']?${Regex.escape(name)}[\"']?\\s*:\\s*\"((?:\\\\.|[^\"\\\\])*)"
            ).find(source) ?: return@forEach
            val raw = match.groupValues[1]
            return runCatching { JsonParser.parseString("\"$raw\"").asString }
                .getOrElse { raw.replace("\\n", " ").replace('\n', ' ').trim() }
        }
        return null
    }

    /**
     * The array runs from the first '[' after the key to its matching ']', or to the end of the
     * text when it is never closed. Only complete objects inside it are kept, so
     * [{"title":"a"},{"title":"b gives one item.
     */
    private fun extractObjectArray(source: String, key: String): JsonArray {
        val match = Regex("(?i)[\"']?${Regex.escape(key)}[\"']?\\s*:").find(source) ?: return JsonArray()
        val arrayStart = source.indexOf('[', match.range.last + 1)
        if (arrayStart < 0) return JsonArray()
        val arrayEnd = source.findArrayEnd(arrayStart)
        val content = source.substring(arrayStart + 1, if (arrayEnd > arrayStart) arrayEnd else source.length)
        return JsonArray().also { array ->
            balancedObjects(content).forEach { item ->
                parseAnyObject(item)?.let(array::add)
            }
        }
    }

    /**
     * Returns the index of the ']' that closes the bracket at start, skipping brackets inside
     * strings, or -1 if the text ends first.
     */
    private fun String.findArrayEnd(start: Int): Int {
        var depth = 0
        var inString = false
        var escaped = false
        for (index in start until length) {
            val character = get(index)
            if (inString) {
                when {
                    escaped -> escaped = false
                    character == '\\' -> escaped = true
                    character == '"' -> inString = false
                }
                continue
            }
            when (character) {
                '"' -> inString = true
                '[' -> depth++
                ']' -> {
                    depth--
                    if (depth == 0) return index
                }
            }
        }
        return -1
    }

    /**
     * Accepts any JSON object, not only report-like ones, trying the raw text before the repaired
     * one.
     */
    private fun parseAnyObject(source: String): JsonObject? =
        listOf(source, source.repairJson()).firstNotNullOfOrNull { candidate ->
            runCatching { JsonParser.parseString(candidate) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
        }

    /**
     * An array gives its elements and a primitive gives itself. An object is one item if it has
     * item-like keys, otherwise a map whose values are the items, so {"a":{...},"b":{...}} gives
     * two elements.
     */
    private fun elements(root: JsonObject, vararg names: String): List<JsonElement> {
        val value = getFirst(root, *names) ?: return emptyList()
        return when {
            value.isJsonArray -> value.asJsonArray.toList()
            value.isJsonObject -> {
                val single = value.asJsonObject
                if (single.looksLikeIssueOrRecommendation()) listOf(single)
                else single.entrySet().map { it.value }
            }
            value.isJsonPrimitive -> listOf(value)
            else -> emptyList()
        }
    }

    /**
     * These keys decide whether an object is a single item or a keyed collection of items.
     */
    private fun JsonObject.looksLikeIssueOrRecommendation(): Boolean {
        val keys = keySet().map { it.lowercase() }
        return keys.any { key ->
            key in setOf("title", "problem", "suggestion", "fix", "severity", "phase", "actions", "steps")
        }
    }

    /**
     * The object form maps a label to a number or to {score, detail}, and the array form needs a
     * non-blank label. Scores are clamped to 0..100, so {"performance":120} gives performance at
     * 100.
     */
    private fun parseDimensions(root: JsonObject, fallbackScore: Int): List<DiagnosticDimension> {
        val value = getFirst(root, "dimensions", "scores", "categories", "qualityDimensions", "quality_dimensions") ?: return emptyList()
        return when {
            value.isJsonObject -> value.asJsonObject.entrySet().mapNotNull { (label, scoreValue) ->
                val score = when {
                    // A primitive that is not numeric makes asInt throw. The score is then null,
                    // and the dimension is dropped instead of using fallbackScore.
                    scoreValue.isJsonPrimitive -> runCatching { scoreValue.asInt }.getOrNull()
                    scoreValue.isJsonObject -> scoreValue.asJsonObject.int("score", "value", default = fallbackScore)
                    else -> null
                }
                score?.let {
                    DiagnosticDimension(
                        label = label.clean(40),
                        score = it.coerceIn(0, 100),
                        detail = if (scoreValue.isJsonObject) scoreValue.asJsonObject.string("detail", "description").clean(180) else ""
                    )
                }
            }
            value.isJsonArray -> value.asJsonArray.mapNotNull { item ->
                runCatching {
                    val dimension = item.asJsonObject
                    DiagnosticDimension(
                        label = dimension.string("label", "name", "dimension", "category").clean(40),
                        score = dimension.int("score", "value", default = fallbackScore).coerceIn(0, 100),
                        detail = dimension.string("detail", "description", "reason").clean(180)
                    ).takeIf { it.label.isNotBlank() }
                }.getOrNull()
            }
            else -> emptyList()
        }
    }

    /**
     * Array items may be strings or objects. A single string is split on newlines and on ASCII or
     * full-width semicolons, and a leading "-" bullet is stripped, so "- a\n- b；c" gives a, b and
     * c.
     */
    private fun parseActions(element: JsonElement?): List<String> {
        if (element == null || element.isJsonNull) return emptyList()
        return when {
            element.isJsonArray -> element.asJsonArray.mapNotNull { item ->
                when {
                    item.isJsonPrimitive -> runCatching { item.asString.clean(240) }.getOrNull()
                    item.isJsonObject -> item.asJsonObject.string("text", "action", "task", "description", "title").clean(240)
                    else -> null
                }?.takeIf { it.isNotBlank() }
            }
            element.isJsonPrimitive -> runCatching { element.asString }.getOrDefault("")
                .split(Regex("[\\n；;]+"))
                .map { it.trim().removePrefix("-").trim().clean(240) }
                .filter { it.isNotBlank() }
            else -> emptyList()
        }
    }

    /**
     * Matching is done after uppercasing, so "high" gives ERROR, while "low" or a blank value
     * gives IMPROVEMENT.
     */
    private fun String.parseSeverity(): IssueSeverity = when (uppercase()) {
        "CRITICAL", "HIGH", "ERROR", "P0", "必须修复", "严重", "MUST_FIX" -> IssueSeverity.ERROR
        "MEDIUM", "WARNING", "WARN", "P1", "建议修复", "警告" -> IssueSeverity.WARNING
        else -> IssueSeverity.IMPROVEMENT
    }

    /**
     * An explicit area wins. Next comes the extension of the normalized file path, and the
     * fallback is PROJECT, which also covers issues with no known file.
     */
    private fun parseArea(value: String, filePath: String?): CodeArea = when {
        value.equals("HTML", true) -> CodeArea.HTML
        value.equals("CSS", true) -> CodeArea.CSS
        value.equals("JAVASCRIPT", true) || value.equals("JS", true) -> CodeArea.JAVASCRIPT
        filePath?.endsWith(".html", true) == true || filePath?.endsWith(".htm", true) == true -> CodeArea.HTML
        filePath?.endsWith(".css", true) == true -> CodeArea.CSS
        filePath?.endsWith(".js", true) == true -> CodeArea.JAVASCRIPT
        else -> CodeArea.PROJECT
    }

    /**
     * The match ignores case and returns the workspace's own spelling of the path.
     */
    private fun String.normalizeFilePath(validFiles: List<String>): String? =
        if (isBlank()) null else validFiles.firstOrNull { it.equals(trim(), true) }

    /**
     * An exact-case pass over every name in priority order runs before a case-insensitive pass.
     * JSON nulls count as missing, and {"Score":70} is found by the second pass. When keys differ
     * only in case, the last one is used.
     */
    private fun getFirst(root: JsonObject, vararg names: String): JsonElement? {
        names.forEach { name -> root.get(name)?.takeUnless { it.isJsonNull }?.let { return it } }
        val caseInsensitive = root.entrySet().associate { it.key.lowercase() to it.value }
        return names.firstNotNullOfOrNull { name -> caseInsensitive[name.lowercase()]?.takeUnless { it.isJsonNull } }
    }

    /**
     * Arrays, objects and missing keys all give an empty string, and numbers are returned as their
     * text.
     */
    private fun JsonObject.string(vararg names: String): String =
        getFirst(this, *names)?.takeIf { it.isJsonPrimitive }
            ?.let { runCatching { it.asString }.getOrDefault("") }.orEmpty()

    /**
     * Non-primitive and non-numeric values fall back to default, which is 1 unless the caller
     * passes another value.
     */
    private fun JsonObject.int(vararg names: String, default: Int = 1): Int =
        getFirst(this, *names)?.let { primitive ->
            if (primitive.isJsonPrimitive) runCatching { primitive.asInt }.getOrNull() else null
        } ?: default

    /**
     * Runs of whitespace, newlines included, collapse to one space before trimming and truncation.
     */
    private fun String.clean(maxLength: Int): String =
        replace("\\s+".toRegex(), " ").trim().take(maxLength)
}
