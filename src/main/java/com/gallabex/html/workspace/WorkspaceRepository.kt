package com.gallabex.html.workspace

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.UUID

class WorkspaceRepository private constructor(
    context: Context,
) {
    private val preferences = context.applicationContext
        .getSharedPreferences("web_workspaces_v1", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val lock = Any()

    fun active(): WebWorkspace = synchronized(lock) {
        val workspaces = ensureDefaultWorkspaces()
        val activeId = preferences.getString(KEY_ACTIVE_ID, null)
        val active = workspaces.firstOrNull { it.id == activeId } ?: workspaces.first()
        if (activeId != active.id) {
            preferences.edit().putString(KEY_ACTIVE_ID, active.id).apply()
        }
        active
    }

    fun list(): List<WebWorkspace> = synchronized(lock) {
        ensureDefaultWorkspaces().sortedByDescending { it.updatedAt }
    }

    fun find(id: String): WebWorkspace? = list().firstOrNull { it.id == id }

    fun files(workspaceId: String = active().id): List<ProjectFile> = synchronized(lock) {
        readWorkspaces()
            .firstOrNull { it.id == workspaceId }
            ?.let(::normalizedFiles)
            .orEmpty()
    }

    fun updateCode(
        html: String,
        css: String,
        javascript: String,
    ): WebWorkspace = updateCode(active().id, html, css, javascript)

    fun updateCode(
        workspaceId: String,
        html: String,
        css: String,
        javascript: String,
    ): WebWorkspace = synchronized(lock) {
        val current = readWorkspaces()
            .firstOrNull { it.id == workspaceId }
            ?: error("")
        val now = System.currentTimeMillis()
        val files = replacePrimary(
            files = normalizedFiles(current),
            extension = "html",
            fallbackPath = "index.html",
            content = html,
            now = now,
        )
        val withCss = replacePrimary(files, "css", "style.css", css, now)
        val updatedFiles = replacePrimary(withCss, "", "script.js", javascript, now)
        val updated = syncLegacyCode(current, updatedFiles, now)
        replaceWorkspace(updated)
        updated
    }

    fun renameActive(name: String): WebWorkspace = synchronized(lock) {
        val active = active()
        val clean = name.trim().take(30).ifBlank { active.name }
        val updated = active.copy(name = clean, updatedAt = System.currentTimeMillis())
        replaceWorkspace(updated)
        updated
    }

    fun rename(
        id: String,
        name: String,
    ): WebWorkspace = synchronized(lock) {
        val current = readWorkspaces().firstOrNull { it.id == id } ?: error("")
        val clean = name.trim().take(30)
        if (clean.isBlank()) throw IllegalArgumentException("")
        val updated = current.copy(name = clean, updatedAt = System.currentTimeMillis())
        replaceWorkspace(updated)
        updated
    }

    fun create(
        name: String,
        html: String = "",
        css: String = "",
        javascript: String = "",
        projectId: String? = null,
        files: List<ProjectFile>? = null,
        templateId: String? = null,
    ): WebWorkspace = synchronized(lock) {
        val existing = ensureDefaultWorkspaces()
        if (existing.size >= MAX_WORKSPACES) {
            throw IllegalArgumentException("最多可创建 50 个前端项目")
        }
        val now = System.currentTimeMillis()
        val resolvedFiles = files?.takeIf { it.isNotEmpty() }
            ?: legacyFiles(html, css, javascript, now)
        val workspaceId = UUID.randomUUID().toString()
        val workspace = WebWorkspace(
            id = workspaceId,
            name = name.trim().take(30).ifBlank { "" },
            html = html,
            css = css,
            javascript = javascript,
            projectId = projectId,
            createdAt = now,
            updatedAt = now,
            files = resolvedFiles,
            templateId = templateId,
        ).let { syncLegacyCode(it, resolvedFiles, now) }
        writeWorkspaces(existing + workspace)
        preferences.edit().putString(KEY_ACTIVE_ID, workspace.id).apply()
        workspace
    }

    fun createFromTemplate(
        name: String,
        template: FrontendProjectTemplate,
    ): WebWorkspace {
        val now = System.currentTimeMillis()
        return create(
            name = name,
            files = template.files.map { it.copy(updatedAt = now) },
            templateId = template.id,
        )
    }

    fun duplicate(id: String): WebWorkspace = synchronized(lock) {
        val current = readWorkspaces().firstOrNull { it.id == id } ?: error("")
        create(
            name = "${current.name}",
            projectId = current.projectId,
            files = normalizedFiles(current).map { it.copy(updatedAt = System.currentTimeMillis()) },
            templateId = current.templateId,
        )
    }

    fun updateFile(
        workspaceId: String,
        path: String,
        content: String,
    ): WebWorkspace = synchronized(lock) {
        val current = readWorkspaces()
            .firstOrNull { it.id == workspaceId }
            ?: error("")
        val safePath = normalizePath(path)
        val now = System.currentTimeMillis()
        val files = normalizedFiles(current).map {
            if (it.path == safePath) it.copy(content = content, updatedAt = now) else it
        }
        if (files.none { it.path == safePath }) {
            throw IllegalArgumentException("")
        }
        val updated = syncLegacyCode(current, files, now)
        replaceWorkspace(updated)
        updated
    }

    fun updatePrimaryHtml(
        workspaceId: String,
        content: String,
    ): WebWorkspace = synchronized(lock) {
        val path = files(workspaceId)
            .firstOrNull { it.path.equals("index.html", ignoreCase = true) }
            ?.path
            ?: files(workspaceId)
                .firstOrNull {
                    it.path.endsWith(".html", ignoreCase = true) ||
                        it.path.endsWith("", ignoreCase = true)
                }
                ?.path
            ?: throw IllegalStateException("项目中没有 HTML 文件")
        updateFile(workspaceId, path, content)
    }

    fun addFile(
        workspaceId: String,
        path: String,
        content: String = "",
    ): WebWorkspace = synchronized(lock) {
        val current = readWorkspaces().firstOrNull { it.id == workspaceId }
            ?: error("")
        val safePath = normalizePath(path)
        val files = normalizedFiles(current)
        if (files.size >= MAX_FILES) {
            throw IllegalArgumentException("单个项目最多支持 80 个文件")
        }
        if (files.any { it.path.equals(safePath, ignoreCase = true) }) {
            throw IllegalArgumentException("同名文件已存在")
        }
        val now = System.currentTimeMillis()
        val updatedFiles = files + ProjectFile(safePath, content, now)
        val updated = syncLegacyCode(current, updatedFiles, now)
        replaceWorkspace(updated)
        updated
    }

    fun renameFile(
        workspaceId: String,
        oldPath: String,
        newPath: String,
    ): WebWorkspace = synchronized(lock) {
        val current = readWorkspaces().firstOrNull { it.id == workspaceId }
            ?: error("")
        val oldSafePath = normalizePath(oldPath)
        val newSafePath = normalizePath(newPath)
        val files = normalizedFiles(current)
        if (files.none { it.path == oldSafePath }) {
            throw IllegalArgumentException("")
        }
        if (files.any { it.path.equals(newSafePath, ignoreCase = true) && it.path != oldSafePath }) {
            throw IllegalArgumentException("同名文件已存在")
        }
        val now = System.currentTimeMillis()
        val renamed = files.map { file ->
            when {
                file.path == oldSafePath -> {
                    file.copy(path = newSafePath, updatedAt = now)
                }
                file.content.contains(oldSafePath) -> {
                    // Only whole references (optionally ./) change, not the same text inside
                    // longer names or paths.
                    file.copy(
                        content = file.content.replace(Regex("(?<![\\w./-])(\\./)?" + Regex.escape(oldSafePath) + "(?![\\w/.-])"), "$1" + Regex.escapeReplacement(newSafePath)),
                        updatedAt = now,
                    )
                }
                else -> file
            }
        }
        val updated = syncLegacyCode(current, renamed, now)
        replaceWorkspace(updated)
        updated
    }

    fun deleteFile(
        workspaceId: String,
        path: String,
    ): WebWorkspace = synchronized(lock) {
        val current = readWorkspaces().firstOrNull { it.id == workspaceId }
            ?: error("")
        val safePath = normalizePath(path)
        val files = normalizedFiles(current)
        if (files.size <= 1) {
            throw IllegalArgumentException("项目至少需要保留一个文件")
        }
        if (files.none { it.path == safePath }) {
            throw IllegalArgumentException("")
        }
        val now = System.currentTimeMillis()
        val updated = syncLegacyCode(
            current,
            files.filterNot { it.path == safePath },
            now,
        )
        replaceWorkspace(updated)
        updated
    }

    fun workspaceForTools(workspaceId: String = active().id): WebWorkspace =
        synchronized(lock) {
            val workspace = readWorkspaces()
                .firstOrNull { it.id == workspaceId }
                ?: error("")
            syncLegacyCode(
                workspace = workspace,
                files = normalizedFiles(workspace),
                updatedAt = workspace.updatedAt,
            )
        }

    fun activate(id: String): Boolean = synchronized(lock) {
        val exists = readWorkspaces().any { it.id == id }
        if (exists) preferences.edit().putString(KEY_ACTIVE_ID, id).apply()
        exists
    }

    fun delete(id: String): Boolean = synchronized(lock) {
        val workspaces = readWorkspaces()
        if (workspaces.size <= 1 || workspaces.none { it.id == id }) return false
        val remaining = workspaces.filterNot { it.id == id }
        writeWorkspaces(remaining)
        writeVersions(readVersions().filterNot { it.workspaceId == id })
        if (preferences.getString(KEY_ACTIVE_ID, null) == id) {
            preferences.edit().putString(KEY_ACTIVE_ID, remaining.first().id).apply()
        }
        true
    }

    fun saveVersion(label: String? = null, workspace: WebWorkspace = active()): WorkspaceVersion = synchronized(lock) {
        val existing = readVersions()
        val created = WorkspaceVersion(
            id = UUID.randomUUID().toString(),
            workspaceId = workspace.id,
            label = label?.trim()?.take(30)?.takeIf { it.isNotBlank() }
                ?: "${(existing.filter { it.workspaceId == workspace.id }.maxOfOrNull { it.label.toIntOrNull() ?: 0 } ?: 0) + 1}",
            html = workspace.html,
            css = workspace.css,
            javascript = workspace.javascript,
            createdAt = System.currentTimeMillis(),
            files = normalizedFiles(workspace),
        )
        // Keep only the newest versions per workspace.
        val updated = (existing + created)
            .groupBy { it.workspaceId }
            .values
            .flatMap { versions -> versions.sortedByDescending { it.createdAt }.take(MAX_VERSIONS) }
        writeVersions(updated)
        created
    }

    fun versions(workspaceId: String = active().id): List<WorkspaceVersion> = synchronized(lock) {
        readVersions()
            .filter { it.workspaceId == workspaceId }
            .sortedByDescending { it.createdAt }
    }

    fun restoreVersion(versionId: String): WebWorkspace? = synchronized(lock) {
        val version = readVersions().firstOrNull { it.id == versionId } ?: return null
        val current = readWorkspaces().firstOrNull { it.id == version.workspaceId } ?: return null
        saveVersion("恢复前自动备份", current)
        val now = System.currentTimeMillis()
        val files = version.files?.takeIf { it.isNotEmpty() }
            ?: legacyFiles(version.html, version.css, version.javascript, now)
        val restored = syncLegacyCode(current, files, now)
        replaceWorkspace(restored)
        restored
    }

    private fun replaceWorkspace(updated: WebWorkspace) {
        val workspaces = readWorkspaces().toMutableList()
        val index = workspaces.indexOfFirst { it.id == updated.id }
        if (index >= 0) workspaces[index] = updated else workspaces.add(updated)
        writeWorkspaces(workspaces)
    }

    private fun readWorkspaces(): List<WebWorkspace> = runCatching {
        gson.fromJson<List<WebWorkspace>>(
            preferences.getString(KEY_WORKSPACES, "[]"),
            object : TypeToken<List<WebWorkspace>>() {}.type,
        )
    }.getOrNull().orEmpty()

    // Drops untouched legacy template projects once and seeds a starter workspace when nothing is left.
    private fun ensureDefaultWorkspaces(): List<WebWorkspace> {
        val existing = readWorkspaces()
        val alreadyMigrated = preferences.getBoolean(
            KEY_TEMPLATE_PROJECTS_MIGRATED,
            false,
        )
        if (alreadyMigrated && existing.isNotEmpty()) return existing

        val now = System.currentTimeMillis()
        val usable = existing.filterNot(::shouldRemoveLegacyTemplateProject)
        val normalized = usable.ifEmpty { listOf(defaultWorkspace(now)) }
        writeWorkspaces(normalized)
        preferences.edit()
            .putBoolean(KEY_DEFAULT_PROJECTS_SEEDED, true)
            .putBoolean(KEY_TEMPLATE_PROJECTS_MIGRATED, true)
            .apply()
        return normalized
    }

    private fun writeWorkspaces(value: List<WebWorkspace>) {
        preferences.edit().putString(KEY_WORKSPACES, gson.toJson(value)).apply()
    }

    private fun readVersions(): List<WorkspaceVersion> = runCatching {
        gson.fromJson<List<WorkspaceVersion>>(
            preferences.getString(KEY_VERSIONS, "[]"),
            object : TypeToken<List<WorkspaceVersion>>() {}.type,
        )
    }.getOrNull().orEmpty()

    private fun writeVersions(value: List<WorkspaceVersion>) {
        preferences.edit().putString(KEY_VERSIONS, gson.toJson(value)).apply()
    }

    private fun normalizedFiles(workspace: WebWorkspace): List<ProjectFile> {
        val existing = workspace.files.orEmpty()
            .filter { it.path.isNotBlank() }
            .mapNotNull { file ->
                runCatching { file.copy(path = normalizePath(file.path)) }.getOrNull()
            }
            .distinctBy { it.path.lowercase(Locale.ROOT) }
        return existing.ifEmpty {
            legacyFiles(workspace.html, workspace.css, workspace.javascript, workspace.updatedAt)
        }
    }

    private fun replacePrimary(
        files: List<ProjectFile>,
        extension: String,
        fallbackPath: String,
        content: String,
        now: Long,
    ): List<ProjectFile> {
        val index = files.indexOfFirst {
            it.path.substringAfterLast('.', "").equals(extension, ignoreCase = true)
        }
        if (index < 0) return files + ProjectFile(fallbackPath, content, now)
        return files.toMutableList().also {
            it[index] = it[index].copy(content = content, updatedAt = now)
        }
    }

    private fun syncLegacyCode(
        workspace: WebWorkspace,
        files: List<ProjectFile>,
        updatedAt: Long,
    ): WebWorkspace {
        val ordered = files.sortedWith(
            compareBy<ProjectFile> { folderRank(it.path) }.thenBy { it.path },
        )
        val html = ordered.firstOrNull { it.path.equals("index.html", true) }
            ?: ordered.firstOrNull {
                it.path.endsWith(".html", true) || it.path.endsWith("", true)
            }
        val css = ordered.filter { it.path.endsWith(".css", true) }
        val script = ordered.filter { it.path.endsWith("", true) }
        return workspace.copy(
            html = html?.content.orEmpty(),
            css = if (css.size == 1) css.first().content else css.joinToString("\n\n") {
                "/* ${it.path} */\n${it.content}"
            },
            javascript = if (script.size == 1) script.first().content else script.joinToString("\n\n") {
                "// ${it.path}\n${it.content}"
            },
            files = ordered,
            updatedAt = updatedAt,
        )
    }

    private fun legacyFiles(
        html: String,
        css: String,
        javascript: String,
        updatedAt: Long,
    ): List<ProjectFile> = buildList {
        add(ProjectFile("index.html", html, updatedAt))
        if (css.isNotBlank()) add(ProjectFile("style.css", css, updatedAt))
        if (javascript.isNotBlank()) add(ProjectFile("script.js", javascript, updatedAt))
    }

    private fun normalizePath(value: String): String {
        val normalized = value.trim()
            .replace('\\', '/')
            .trim(*charArrayOf())
            .replace(Regex(""), "/")
        if (normalized.isBlank()) {
            throw IllegalArgumentException("请输入文件路径")
        }
        if (normalized.length > 80) {
            throw IllegalArgumentException("文件路径过长")
        }
        if (normalized.split(*charArrayOf()).any { it == "." || it == ".." || it.isBlank() }) {
            throw IllegalArgumentException("文件路径不合法")
        }
        if (!normalized.matches(Regex(""))) {
            throw IllegalArgumentException("路径仅支持中英文、数字、横线、下划线和目录")
        }
        val extension = normalized.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (extension !in SUPPORTED_EXTENSIONS) {
            throw IllegalArgumentException(
                "支持 HTML、CSS、JS、JSON、SVG、Markdown 和文本文件",
            )
        }
        return normalized
    }

    private fun folderRank(path: String): Int = when {
        path.equals("index.html", ignoreCase = true) -> 0
        path.endsWith(".html", ignoreCase = true) ||
            path.endsWith("", ignoreCase = true) -> 1
        path.endsWith(".css", ignoreCase = true) -> 2
        path.endsWith("", ignoreCase = true) -> 3
        else -> 4
    }

    private fun defaultWorkspace(now: Long = System.currentTimeMillis()): WebWorkspace {
        val workspace = WebWorkspace(
            id = "starter_workspace",
            name = "我的第一个网页",
            html = DEFAULT_HTML,
            css = DEFAULT_CSS,
            javascript = DEFAULT_JS,
            projectId = null,
            createdAt = now,
            updatedAt = now,
            files = legacyFiles(DEFAULT_HTML, DEFAULT_CSS, DEFAULT_JS, now),
            templateId = "starter",
        )
        return syncLegacyCode(
            workspace = workspace,
            files = workspace.files.orEmpty(),
            updatedAt = now,
        )
    }

    companion object {
        private const val KEY_WORKSPACES = "workspaces"
        private const val KEY_ACTIVE_ID = "active_workspace_id"
        private const val KEY_VERSIONS = "versions"
        private const val KEY_DEFAULT_PROJECTS_SEEDED = "default_projects_seeded_v1"
        private const val KEY_TEMPLATE_PROJECTS_MIGRATED = "template_projects_migrated_v2"
        private const val MAX_VERSIONS = 20
        private const val MAX_WORKSPACES = 50
        private const val MAX_FILES = 80
        private const val LEGACY_TEMPLATE_PREFIX = "default_"
        private val SUPPORTED_EXTENSIONS = setOf(
            "html",
            "",
            "css",
            "",
            "json",
            "svg",
            "",
            "txt",
        )

        @Volatile
        private var instance: WorkspaceRepository? = null

        fun from(context: Context): WorkspaceRepository = instance ?: synchronized(this) {
            instance ?: WorkspaceRepository(context).also { instance = it }
        }

        internal fun shouldRemoveLegacyTemplateProject(
            workspace: WebWorkspace,
        ): Boolean = workspace.id.startsWith(LEGACY_TEMPLATE_PREFIX) &&
            workspace.projectId == null &&
            workspace.createdAt == workspace.updatedAt

        private const val DEFAULT_HTML = """<!DOCTYPE html>
<html lang="zh-CN">
<head>
  <meta charset="UTF-8">
  <meta name="viewport" content="width=device-width, initial-scale=1.0">
  <title>我的网页</title>
</head>
<body>
  <main class="card">
    <p class="eyebrow">HTML 前端练习</p>
    <h1>把想法变成网页</h1>
    <p>编辑代码，预览结果，再进行代码诊断。</p>
    <button id="actionButton" type="button">试一试</button>
  </main>
</body>
</html>"""

        private const val DEFAULT_CSS = """* { box-sizing: border-box; }
body {
  margin: 0;
  min-height: 100vh;
  display: grid;
  place-items: center;
  padding: 24px;
  color: #202124;
  background: #f5f5f3;
  font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', sans-serif;
}
.card {
  width: min(100%, 520px);
  padding: 32px;
  border: 1px solid #deded8;
  border-radius: 20px;
  background: #ffffff;
}
.eyebrow { color: #656760; }
button { padding: 12px 18px; border: 0; border-radius: 12px; }"""

        private const val DEFAULT_JS = """document.getElementById('actionButton')
  .addEventListener('click', function () {
    this.textContent = '运行成功';
  });"""
    }
}
