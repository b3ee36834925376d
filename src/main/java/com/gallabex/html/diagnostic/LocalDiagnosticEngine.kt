/*
 * Runs rule-based checks over a workspace's HTML, CSS and JavaScript text and turns the findings
 * into a scored, sorted report, and can patch the HTML for findings that carry a quick-fix id.
 * analyze passes one shared mutable issue list through inspectHtml, inspectCss and
 * inspectJavascript in that order, then scores and summarises it. Every finding is built through
 * issue, which clamps its line to at least 1. Line numbers come from plain text searches via
 * lineOf, firstRegexLine and lineAt, not from the parsed document. applyQuickFix runs apart from
 * analyze and returns an updated copy of the workspace instead of changing it.
 */
package com.gallabex.html.diagnostic

import com.gallabex.html.workspace.WebWorkspace
import java.util.UUID
import org.jsoup.Jsoup

/**
 * Holds no fields, so calls to analyze and applyQuickFix share no state between them.
 */
class LocalDiagnosticEngine {

    /**
     * Builds a fresh report on each call with a random id and the current time, so two analyses of
     * identical text differ in those two fields. The score is computed from the unsorted list.
     * Sorting then orders issues by the declaration order of the severity enum, then of the area
     * enum, then by line.
     */
    fun analyze(workspace: WebWorkspace): DiagnosticReport {
        val issues = mutableListOf<DiagnosticIssue>()

        inspectHtml(workspace.html, issues)
        inspectCss(workspace.css, issues)
        inspectJavascript(workspace.html, workspace.javascript, issues)

        val score = calculateScore(issues)

        return DiagnosticReport(
            id = UUID.randomUUID().toString(),
            workspaceId = workspace.id,
            workspaceName = workspace.name,
            score = score,
            summary = summary(score, issues),
            issues = issues.sortedWith(
                compareBy<DiagnosticIssue> { it.severity.ordinal }
                    .thenBy { it.area.ordinal }
                    .thenBy { it.line }
            ),
            createdAt = System.currentTimeMillis()
        )
    }

    /**
     * Returns null when the issue has no quick-fix id or an id not handled below. Otherwise it
     * returns a copy with rewritten html and a refreshed updatedAt, even when the rewrite leaves
     * the text unchanged. No new report is made here, so analyze must run again to show the
     * effect.
     */
    fun applyQuickFix(workspace: WebWorkspace, issue: DiagnosticIssue): WebWorkspace? {
        val fixId = issue.quickFixId ?: return null
        val nextHtml = when (fixId) {
            // Inserted right after the opening head tag so the charset declaration comes first in
            // head; with no head tag it follows the doctype, or is prepended to the whole text.
            FIX_CHARSET -> insertAfterHead(
                source = workspace.html,
                content = "  <meta charset=\"UTF-8\">"
            )
            FIX_VIEWPORT -> insertBeforeHeadEnd(
                source = workspace.html,
                content = "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
            )
            // Leading whitespace is dropped so the doctype becomes the very first characters,
            // which is what the doctype check in inspectHtml tests after its own trimStart.
            FIX_DOCTYPE -> "<!DOCTYPE html>\n${workspace.html.trimStart()}"
            // An empty title element already present is filled instead of adding a second one.
            FIX_TITLE -> Regex("<title[^>]*>\\s*</title>", RegexOption.IGNORE_CASE).let { empty ->
                val title = "<title>${workspace.name}</title>"
                if (empty.containsMatchIn(workspace.html)) workspace.html.replaceFirst(empty, Regex.escapeReplacement(title))
                else insertBeforeHeadEnd(source = workspace.html, content = "  $title")
            }
            // Only matches an html tag with nothing but whitespace before >, e.g. <html > becomes
            // <html lang="zh-CN">; a tag such as <html class="x"> is left as is, yet a copy is
            // still returned.
            FIX_LANGUAGE -> workspace.html.replaceFirst(
                regex = Regex("<html(\\s*)>", RegexOption.IGNORE_CASE),
                replacement = "<html lang=\"zh-CN\">"
            )
            else -> return null
        }

        return workspace.copy(
            html = nextHtml,
            updatedAt = System.currentTimeMillis()
        )
    }

    private fun inspectHtml(
        html: String,
        issues: MutableList<DiagnosticIssue>
    ) {
        // An empty or whitespace-only page yields this single HTML error and skips all later HTML
        // checks, including the Jsoup parse.
        if (html.isBlank()) {
            issues += issue(
                id = "html_empty",
                severity = IssueSeverity.ERROR,
                area = CodeArea.HTML,
                line = 1,
                title = "页面结构为空",
                explanation = "浏览器没有可以渲染的页面结构。",
                suggestion = "先添加基本的 html、head 和 body 结构。"
            )
            return
        }

        if (!html.trimStart().startsWith("<!doctype", ignoreCase = true)) {
            issues += issue(
                id = "doctype",
                severity = IssueSeverity.WARNING,
                area = CodeArea.HTML,
                line = 1,
                title = "缺少文档类型声明",
                explanation = "浏览器可能进入兼容模式，导致样式表现不一致。",
                suggestion = "在文件第一行加入 <!DOCTYPE html>。",
                quickFixId = FIX_DOCTYPE
            )
        }

        // Looks for lang as an attribute inside the html start tag; the reported line is the first
        // <html occurrence, or 1 if there is none.
        if (!html.contains(Regex("<html[^>]*\\slang\\s*=", RegexOption.IGNORE_CASE))) {
            issues += issue(
                id = "language",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.HTML,
                line = lineOf(html, "<html"),
                title = "页面没有声明语言",
                explanation = "辅助功能和搜索工具难以判断页面主要语言。",
                suggestion = "给 html 标签添加 lang=\"zh-CN\"。",
                quickFixId = FIX_LANGUAGE
            )
        }

        if (!html.contains(Regex("<meta[^>]*charset", RegexOption.IGNORE_CASE))) {
            issues += issue(
                id = "charset",
                severity = IssueSeverity.WARNING,
                area = CodeArea.HTML,
                line = lineOf(html, "<head"),
                title = "缺少字符编码",
                explanation = "中文内容在部分环境中可能显示异常。",
                suggestion = "在 head 中声明 UTF-8 字符编码。",
                quickFixId = FIX_CHARSET
            )
        }

        if (!html.contains(Regex("<meta[^>]*name\\s*=\\s*['\"]viewport", RegexOption.IGNORE_CASE))) {
            issues += issue(
                id = "viewport",
                severity = IssueSeverity.WARNING,
                area = CodeArea.HTML,
                line = lineOf(html, "<head"),
                title = "手机适配信息缺失",
                explanation = "页面在手机上可能按桌面宽度缩放，文字和按钮会显得过小。",
                suggestion = "在 head 中添加 viewport 设置。",
                quickFixId = FIX_VIEWPORT
            )
        }

        // The checks above work on the raw source text; from here they use the parsed document,
        // whose title() and selectors see Jsoup's normalised tree.
        val document = Jsoup.parse(html)

        if (document.title().isBlank()) {
            issues += issue(
                id = "title",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.HTML,
                line = lineOf(html, "<head"),
                title = "页面标题为空",
                explanation = "收藏、分享或浏览器标签中无法识别这个页面。",
                suggestion = "添加能说明页面用途的 title。",
                quickFixId = FIX_TITLE
            )
        }

        // At most five images are reported, indexed 0 to 4 so each issue id is distinct. The line
        // is searched with the start of Jsoup's re-serialised tag, so when the source is written
        // differently the snippet is not found and the line falls back to 1.
        document.select("img:not([alt])").take(5).forEachIndexed { index, image ->
            issues += issue(
                id = "img_alt_$index",
                severity = IssueSeverity.WARNING,
                area = CodeArea.HTML,
                line = lineOf(html, image.outerHtml().take(32).substringBefore('>')),
                title = "图片缺少文字说明",
                explanation = "读屏用户无法了解图片内容，图片加载失败时也没有替代信息。",
                suggestion = "给图片补充简短准确的 alt；装饰图片使用空 alt。"
            )
        }

        document.select("button:not([type])").take(5).forEachIndexed { index, button ->
            issues += issue(
                id = "button_type_$index",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.HTML,
                line = lineOf(html, button.outerHtml().take(24)),
                title = "按钮类型不明确",
                explanation = "按钮放进表单后可能意外触发表单提交。",
                suggestion = "普通交互按钮添加 type=\"button\"。"
            )
        }

        val ids = document.select("[id]").map { it.id() }
        ids.filter { it.isNotBlank() }
            .groupingBy { it }
            .eachCount()
            .filterValues { it > 1 }
            .keys
            .forEach { duplicateId ->
                issues += issue(
                    id = "duplicate_id_$duplicateId",
                    severity = IssueSeverity.ERROR,
                    area = CodeArea.HTML,
                    line = lineOf(html, "id=\"$duplicateId\""),
                    title = "发现重复的 id：$duplicateId",
                    explanation = "重复 id 会让样式选择和脚本定位到错误元素。",
                    suggestion = "为每个元素设置唯一 id。"
                )
            }

        // Any rel attribute, whatever its value, suppresses the finding; only the first three
        // links without rel are reported.
        document.select("a[target=_blank]")
            .filterNot { it.hasAttr("rel") }
            .take(3)
            .forEachIndexed { index, link ->
                issues += issue(
                    id = "blank_rel_$index",
                    severity = IssueSeverity.IMPROVEMENT,
                    area = CodeArea.HTML,
                    line = lineOf(html, link.outerHtml().take(24)),
                    title = "新窗口链接缺少安全关系",
                    explanation = "新页面可能通过 opener 访问原页面。",
                    suggestion = "给链接添加 rel=\"noopener noreferrer\"。"
                )
            }

        // Matches attributes such as onclick= preceded by whitespace; the same pattern is reused
        // to find the line of the first match.
        if (html.contains(Regex("\\son[a-z]+\\s*=", RegexOption.IGNORE_CASE))) {
            issues += issue(
                id = "inline_event",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.HTML,
                line = firstRegexLine(html, Regex("\\son[a-z]+\\s*=", RegexOption.IGNORE_CASE)),
                title = "交互逻辑写在标签中",
                explanation = "内联事件不利于复用、调试和统一维护。",
                suggestion = "将交互移动到 JavaScript，并使用 addEventListener。"
            )
        }
    }

    private fun inspectCss(
        css: String,
        issues: MutableList<DiagnosticIssue>
    ) {
        // Blank CSS gives one improvement note and no further CSS checks.
        if (css.isBlank()) {
            issues += issue(
                id = "css_empty",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.CSS,
                line = 1,
                title = "页面还没有样式",
                explanation = "页面可以运行，但视觉层级和手机适配通常不完整。",
                suggestion = "先设置 body 的字体、边距和页面背景。"
            )
            return
        }

        // The pattern only captures three or more digits, and the filter keeps values above 480:
        // width: 960px is flagged, width: 320px is not, nor are max-width and min-width. A digit
        // run too long for Int parses to null, becomes 0 and is skipped. Up to four matches are
        // reported, each at the line of its own match start.
        Regex("(?<![-\\w])width\\s*:\\s*(\\d{3,})px", RegexOption.IGNORE_CASE)
            .findAll(css)
            .filter { match -> (match.groupValues[1].toIntOrNull() ?: 0) > 480 }
            .take(4)
            .forEachIndexed { index, match ->
                issues += issue(
                    id = "fixed_width_$index",
                    severity = IssueSeverity.WARNING,
                    area = CodeArea.CSS,
                    line = lineAt(css, match.range.first),
                    title = "固定宽度可能超出手机屏幕",
                    explanation = "${match.value} 在窄屏设备上容易产生横向滚动。",
                    suggestion = "优先使用 max-width，并让 width 不超过 100%。"
                )
            }

        if (css.contains("!important", ignoreCase = true)) {
            issues += issue(
                id = "important",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.CSS,
                line = lineOf(css, "!important"),
                title = "使用了 !important",
                explanation = "强制优先级会让后续覆盖和组件复用更困难。",
                suggestion = "检查选择器层级，尽量用更清晰的作用域替代。"
            )
        }

        // Both outline: none and outline:0 match; the same pattern locates the line of the first
        // occurrence.
        if (css.contains(Regex("outline\\s*:\\s*(none|0)", RegexOption.IGNORE_CASE))) {
            issues += issue(
                id = "focus_outline",
                severity = IssueSeverity.WARNING,
                area = CodeArea.CSS,
                line = firstRegexLine(css, Regex("outline\\s*:\\s*(none|0)", RegexOption.IGNORE_CASE)),
                title = "键盘焦点可能不可见",
                explanation = "移除焦点轮廓会让键盘用户无法判断当前位置。",
                suggestion = "为 :focus-visible 提供清晰的轮廓样式。"
            )
        }

        if (Regex("(width|grid-template-columns)\\s*:", RegexOption.IGNORE_CASE).findAll(css).count() >= 3 &&
            !css.contains("@media", ignoreCase = true)
        ) {
            issues += issue(
                id = "responsive",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.CSS,
                line = 1,
                title = "缺少窄屏布局规则",
                explanation = "页面包含多个布局尺寸，但没有针对小屏幕调整。",
                suggestion = "增加一条合适的 @media 规则，并检查 360px 宽度。"
            )
        }
    }

    private fun inspectJavascript(
        html: String,
        javascript: String,
        issues: MutableList<DiagnosticIssue>
    ) {
        // Unlike HTML and CSS, empty JavaScript produces no issue at all.
        if (javascript.isBlank()) return

        if (javascript.contains(Regex("\\beval\\s*\\("))) {
            issues += issue(
                id = "eval",
                severity = IssueSeverity.ERROR,
                area = CodeArea.JAVASCRIPT,
                line = firstRegexLine(javascript, Regex("\\beval\\s*\\(")),
                title = "使用了 eval",
                explanation = "eval 会执行动态字符串，带来安全问题并降低可维护性。",
                suggestion = "改用明确的函数、对象映射或 JSON 解析。"
            )
        }

        if (javascript.contains(".innerHTML")) {
            issues += issue(
                id = "inner_html",
                severity = IssueSeverity.WARNING,
                area = CodeArea.JAVASCRIPT,
                line = lineOf(javascript, ".innerHTML"),
                title = "直接写入 innerHTML",
                explanation = "当内容包含外部输入时可能产生脚本注入风险。",
                suggestion = "纯文本使用 textContent；复杂结构使用安全的 DOM 创建方式。"
            )
        }

        // var only counts at the start of a line or after ;, { or }. The reported line comes from
        // a looser \bvar pattern, so it points at the first var word anywhere in the text.
        if (javascript.contains(Regex("(^|[;{}\\n])\\s*var\\s+", setOf(RegexOption.MULTILINE)))) {
            issues += issue(
                id = "var",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.JAVASCRIPT,
                line = firstRegexLine(javascript, Regex("\\bvar\\s+")),
                title = "变量作用域可以更清晰",
                explanation = "var 使用函数作用域，容易出现提升和覆盖问题。",
                suggestion = "默认使用 const，需要重新赋值时使用 let。"
            )
        }

        if (javascript.contains("console.log")) {
            issues += issue(
                id = "console",
                severity = IssueSeverity.IMPROVEMENT,
                area = CodeArea.JAVASCRIPT,
                line = lineOf(javascript, "console.log"),
                title = "保留了调试输出",
                explanation = "发布后的控制台会包含开发阶段信息。",
                suggestion = "确认不再需要后移除，或统一封装调试日志。"
            )
        }

        val openBraces = javascript.count { it == '{' }
        val closeBraces = javascript.count { it == '}' }
        if (openBraces != closeBraces) {
            issues += issue(
                id = "brace_balance",
                severity = IssueSeverity.ERROR,
                area = CodeArea.JAVASCRIPT,
                line = javascript.lineSequence().count().coerceAtLeast(1),
                title = "花括号数量不匹配",
                explanation = "脚本可能因代码块没有正确结束而无法执行。",
                suggestion = "检查函数、条件和事件回调的开始与结束位置。"
            )
        }

        // The first eight distinct ids looked up by getElementById with a quoted literal argument
        // are checked, each at the line of its first lookup. Each target id is escaped before it
        // goes into the pattern, so characters such as . or $ match literally. The HTML is
        // searched for the value in single or double quotes.
        Regex("getElementById\\(['\"]([^'\"]+)['\"]\\)")
            .findAll(javascript)
            .distinctBy { it.groupValues[1] }
            .take(8)
            .forEach { match ->
                val targetId = match.groupValues[1]
                if (!html.contains(Regex("id\\s*=\\s*['\"]${Regex.escape(targetId)}['\"]", RegexOption.IGNORE_CASE))) {
                    issues += issue(
                        id = "missing_element_$targetId",
                        severity = IssueSeverity.ERROR,
                        area = CodeArea.JAVASCRIPT,
                        line = lineAt(javascript, match.range.first),
                        title = "脚本找不到元素：$targetId",
                        explanation = "代码查找了 #$targetId，但 HTML 中没有对应 id。",
                        suggestion = "检查拼写，或在 HTML 中补充对应元素。"
                    )
                }
            }
    }

    /**
     * Each issue costs a fixed penalty: two errors, one warning and three improvements cost 36 + 9
     * + 12 = 57, giving 43. The result is clamped, so six or more errors (108) still score 0.
     */
    private fun calculateScore(issues: List<DiagnosticIssue>): Int {
        val penalty = issues.sumOf { issue ->
            when (issue.severity) {
                IssueSeverity.ERROR -> 18
                IssueSeverity.WARNING -> 9
                IssueSeverity.IMPROVEMENT -> 4
            }
        }
        return (100 - penalty).coerceIn(0, 100)
    }

    /**
     * The cases are checked in order: no issues, then any error regardless of score, then the
     * 80-point threshold. A single warning scores 91 and gets the first non-error message.
     */
    private fun summary(score: Int, issues: List<DiagnosticIssue>): String {
        if (issues.isEmpty()) return "没有发现明显问题，可以继续完善内容和视觉细节。"
        if (issues.any { it.severity == IssueSeverity.ERROR }) {
            return "先处理会影响运行的错误，再逐项改善手机适配和代码质量。"
        }
        return if (score >= 80) {
            "基础结构可靠，完成下面几项调整会更接近可发布状态。"
        } else {
            "页面可以继续完善，建议按严重程度从上到下处理。"
        }
    }

    /**
     * Single builder for every finding; the clamp turns any line below 1, such as 0 from a caller,
     * into 1.
     */
    private fun issue(
        id: String,
        severity: IssueSeverity,
        area: CodeArea,
        line: Int,
        title: String,
        explanation: String,
        suggestion: String,
        quickFixId: String? = null
    ) = DiagnosticIssue(
        id = id,
        severity = severity,
        area = area,
        line = line.coerceAtLeast(1),
        title = title,
        explanation = explanation,
        suggestion = suggestion,
        quickFixId = quickFixId
    )

    private fun lineOf(text: String, token: String): Int {
        val index = text.indexOf(token, ignoreCase = true)
        return if (index < 0) 1 else lineAt(text, index)
    }

    private fun firstRegexLine(text: String, regex: Regex): Int {
        return regex.find(text)?.let { lineAt(text, it.range.first) } ?: 1
    }

    private fun lineAt(text: String, index: Int): Int {
        return text.take(index.coerceIn(0, text.length)).count { it == '\n' } + 1
    }

    /**
     * Inserts the content on a new line right after the first head start tag, e.g. with <head> at
     * indices 6..11 the content goes in at 12. With no head tag it goes right after the doctype,
     * and with neither the content goes on its own line before everything.
     */
    private fun insertAfterHead(source: String, content: String): String {
        val match = Regex("<head[^>]*>", RegexOption.IGNORE_CASE).find(source)
            ?: Regex("<!doctype[^>]*>", RegexOption.IGNORE_CASE).find(source)
            ?: return "$content\n$source"
        val insertionPoint = match.range.last + 1
        return source.substring(0, insertionPoint) + "\n$content" + source.substring(insertionPoint)
    }

    /**
     * The content is inserted at the closing tag's index, so any indentation before </head> ends
     * up in front of the content and the closing tag starts the next line. Without a closing tag
     * it falls back to insertAfterHead.
     */
    private fun insertBeforeHeadEnd(source: String, content: String): String {
        val headEnd = source.indexOf("</head>", ignoreCase = true)
        return if (headEnd >= 0) {
            source.substring(0, headEnd) + content + "\n" + source.substring(headEnd)
        } else {
            insertAfterHead(source, content)
        }
    }

    /**
     * Quick-fix ids stored on issues and matched in applyQuickFix; an id not listed in that when
     * makes applyQuickFix return null.
     */
    companion object {
        const val FIX_DOCTYPE = "fix_doctype"
        const val FIX_LANGUAGE = "fix_language"
        const val FIX_CHARSET = "fix_charset"
        const val FIX_VIEWPORT = "fix_viewport"
        const val FIX_TITLE = "fix_title"
    }
}
