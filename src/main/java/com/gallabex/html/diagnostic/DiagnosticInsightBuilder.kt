/*
 * Fills in a diagnostic report's dimensions, metrics and recommendations by merging what the
 * report already carries with rule-based fallbacks built from its issues and the workspace files.
 * `enrich` calls the three builders. Each builder reads the incoming report rather than a partly
 * enriched copy, so their order does not matter. Dimensions and recommendations keep the supplied
 * entries first, then append fallbacks up to a cap of six and five. Metrics are always recomputed
 * from scratch.
 */
package com.gallabex.html.diagnostic

import com.gallabex.html.workspace.ProjectFile
import com.gallabex.html.workspace.WebWorkspace

object DiagnosticInsightBuilder {
    fun enrich(
        report: DiagnosticReport,
        workspace: WebWorkspace
    ): DiagnosticReport {
        return report.copy(
            dimensions = normalizeDimensions(report),
            metrics = buildMetrics(workspace, report),
            recommendations = buildRecommendations(report)
        )
    }

    private fun normalizeDimensions(report: DiagnosticReport): List<DiagnosticDimension> {
        // Supplied dimensions with blank labels are dropped, and their scores are clamped to
        // 0..100. At most six are kept before the fallbacks are considered.
        val modelDimensions = report.dimensions.orEmpty()
            .asSequence()
            .filter { it.label.isNotBlank() }
            .map { it.copy(score = it.score.coerceIn(0, 100)) }
            .take(6)
            .toMutableList()

        val fallback = fallbackDimensions(report)
        // A fallback is added only when no supplied dimension has the same label, ignoring case.
        // Because supplied entries come first, the final take(6) cuts fallbacks first: four
        // supplied plus six unmatched fallbacks gives four supplied and the first two rules.
        fallback.forEach { item ->
            if (modelDimensions.none { it.label.equals(item.label, ignoreCase = true) }) {
                modelDimensions += item
            }
        }
        return modelDimensions.take(6)
    }

    private fun fallbackDimensions(report: DiagnosticReport): List<DiagnosticDimension> =
        DIMENSION_RULES.map { rule ->
            val related = report.issues.filter { issue ->
                val text = "${issue.title} ${issue.explanation} ${issue.suggestion}".lowercase()
                // Both sides are lowercased and matched as substrings over title, explanation and
                // suggestion. One issue can therefore lower several dimensions.
                rule.keywords.any { keyword -> text.contains(keyword.lowercase()) }
            }
            // Each matching issue lowers the dimension score by half of its severity weight
            val penalty = related.sumOf {
                when (it.severity) {
                    IssueSeverity.ERROR -> 18
                    IssueSeverity.WARNING -> 10
                    IssueSeverity.IMPROVEMENT -> 5
                }
            } / 2
            // Example: one ERROR and one WARNING match, so the penalty is (18 + 10) / 2 = 14 by
            // integer division, and a report score of 80 becomes 66. However many issues match,
            // the score never drops below 20.
            DiagnosticDimension(
                label = rule.label,
                score = (report.score - penalty).coerceIn(20, 100),
                detail = rule.detail
            )
        }

    private fun buildMetrics(workspace: WebWorkspace, report: DiagnosticReport): List<DiagnosticMetric> {
        // When the workspace file list is null or empty, up to three files are built from the
        // html, css and javascript fields, and blank ones are left out.
        val files = workspace.files.orEmpty().ifEmpty {
            listOf(
                ProjectFile("index.html", workspace.html, workspace.updatedAt),
                ProjectFile("styles.css", workspace.css, workspace.updatedAt),
                ProjectFile("script.js", workspace.javascript, workspace.updatedAt)
            ).filter { it.content.isNotBlank() }
        }
        // lineSequence counts a trailing newline as one more empty line, so "a\n" counts as two
        // lines.
        val totalLines = files.sumOf { file -> file.content.lineSequence().count() }
        val totalChars = files.sumOf { file -> file.content.length }

        return listOf(
            DiagnosticMetric(label = "工程规模", value = "${files.size} 文件", detail = "共 $totalLines 行代码"),
            DiagnosticMetric(label = "代码量", value = formatCharacters(totalChars), detail = "用于评估审查覆盖范围"),
            DiagnosticMetric(label = "高风险项", value = "${report.errorCount}", detail = "建议优先处理"),
            DiagnosticMetric(label = "待优化项", value = "${report.warningCount + report.improvementCount}", detail = "按建议分阶段改进")
        )
    }

    private fun buildRecommendations(report: DiagnosticReport): List<DiagnosticRecommendation> {
        // Each supplied recommendation with a non-blank title has its actions merged with three
        // generic steps that mention its title. At most five are kept.
        val modelRecommendations = report.recommendations.orEmpty()
            .asSequence()
            .filter { it.title.isNotBlank() }
            .map {
                it.copy(
                    actions = refineActions(
                        it.actions,
                        "为“${it.title}”建立明确的完成条件和前后对比。",
                        "完成本阶段后重新运行页面并复查相关质量维度。",
                        "记录仍未解决的边界情况，并安排到下一阶段继续验证。"
                    )
                )
            }
            .filter { it.actions.isNotEmpty() }
            .take(5)
            .toList()

        val fallbackItems = fallbackRecommendations(report)
        // Duplicates are removed by trimmed title, and the first occurrence wins. A supplied
        // recommendation with the same title as a fallback stage replaces that stage. Five
        // supplied items leave no room for any fallback stage.
        return (modelRecommendations + fallbackItems)
            .distinctBy { it.title.trim() }
            .take(5)
    }

    private fun fallbackRecommendations(report: DiagnosticReport): List<DiagnosticRecommendation> {
        // Each severity contributes at most five suggestions. refineActions appends its defaults
        // after them and caps the list at six.
        val errors = report.issues.filter { it.severity == IssueSeverity.ERROR }.take(5)
        val warnings = report.issues.filter { it.severity == IssueSeverity.WARNING }.take(5)
        val improvements = report.issues.filter { it.severity == IssueSeverity.IMPROVEMENT }.take(5)

        return listOf(
            DiagnosticRecommendation(
                phase = "第 1 阶段 · P0",
                title = if (errors.isNotEmpty()) "先消除阻断与运行错误" else "建立稳定运行基线",
                actions = refineActions(
                    errors.map(DiagnosticIssue::suggestion),
                    "修改前保存当前可运行版本，便于出现回归时快速对照。",
                    "先复现问题并记录触发条件，修改后立即重新运行核心页面。",
                    "逐项确认控制台无新增错误，主要交互可以连续完成。"
                )
            ),
            DiagnosticRecommendation(
                phase = "第 2 阶段 · P1",
                title = "处理兼容、响应式与使用风险",
                actions = refineActions(
                    warnings.map(DiagnosticIssue::suggestion),
                    "按影响范围从公共布局和公共脚本开始修改，避免重复返工。",
                    "覆盖 360px、常见手机宽度和横屏状态，检查溢出与点击区域。",
                    "补测空内容、长文本、弱网和重复操作等边界场景。"
                )
            ),
            DiagnosticRecommendation(
                phase = "第 3 阶段 · P2",
                title = "完善体验、性能与可维护性",
                actions = refineActions(
                    improvements.map(DiagnosticIssue::suggestion),
                    "删除无效样式与无用代码，保持文件职责和依赖关系清晰。",
                    "统一命名与重复逻辑，减少后续功能迭代的修改范围。",
                    "检查语义标签、替代文本、键盘操作和文字对比度。"
                )
            ),
            DiagnosticRecommendation(
                phase = "第 4 阶段 · 验收",
                title = "完成回归检查并形成迭代闭环",
                actions = listOf(
                    "重新执行完整代码检查，对比总分、错误数和六维评分变化。",
                    "在至少一台真实手机上完成启动、浏览、输入和返回流程。",
                    "检查首屏速度、资源加载失败和连续操作后的稳定性。",
                    "保留本次修改记录，把暂缓项放入下一轮优化清单。"
                )
            )
        )
    }

    /**
     * Issue actions come before the defaults, then blanks and duplicates are removed, keeping the
     * first copy. Example: five suggestions plus three defaults gives eight, which is trimmed to
     * the five suggestions and the first default.
     */
    private fun refineActions(issueActions: List<String>, vararg defaults: String): List<String> =
        (issueActions + defaults)
            .filter { it.isNotBlank() }
            .distinct()
            .take(6)

    /**
     * Example: 999 gives "999 字符" and 1234 gives "1.2K 字符". String.format uses the default locale,
     * so the decimal separator can vary.
     */
    private fun formatCharacters(value: Int): String =
        if (value < 1_000) "$value 字符" else String.format("%.1fK 字符", value / 1_000.0)

    private data class DimensionRule(
        val label: String,
        val keywords: List<String>,
        val detail: String
    )

    /**
     * The list order sets the order of the fallback dimensions. Keywords are lowercased before
     * matching, so entries such as "viewport" match any casing in the issue text.
     */
    private val DIMENSION_RULES = listOf(
        DimensionRule("运行可靠性", listOf("语法", "运行", "花括号", "元素", "错误", "空白"), "页面加载、脚本执行与关键交互的稳定程度"),
        DimensionRule("安全性", listOf("安全", "注入", "innerhtml", "外链", "协议", "凭据"), "输入处理、第三方资源和敏感数据暴露风险"),
        DimensionRule("可访问性", listOf("无障碍", "alt", "label", "语义", "键盘", "对比度"), "语义结构、辅助技术和不同用户的可用性"),
        DimensionRule("性能", listOf("性能", "阻塞", "资源", "图片", "重排", "缓存"), "首屏、资源体积与渲染成本"),
        DimensionRule("响应式", listOf("宽度", "小屏", "移动端", "溢出", "viewport", "media"), "不同屏幕宽度下的布局与操作体验"),
        DimensionRule("可维护性", listOf("重复", "命名", "选择器", "函数", "结构", "维护"), "代码结构、可读性与后续迭代成本")
    )
}
