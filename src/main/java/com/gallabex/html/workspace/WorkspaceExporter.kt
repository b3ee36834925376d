package com.gallabex.html.workspace

import android.content.ContentResolver
import android.net.Uri
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object WorkspaceExporter {
    fun writeZip(resolver: ContentResolver, uri: Uri, workspace: WebWorkspace) {
        val output = resolver.openOutputStream(uri) ?: error("无法创建导出文件")
        ZipOutputStream(output.buffered()).use { zip ->
            val files = workspace.files.takeUnless { it.isNullOrEmpty() } ?: listOf(
                ProjectFile("index.html", workspace.html, workspace.updatedAt),
                ProjectFile("style.css", workspace.css, workspace.updatedAt),
                ProjectFile("script.js", workspace.javascript, workspace.updatedAt)
            )
            val exported = files.filter { it.path.isNotBlank() }
                .distinctBy { safeEntry(it.path).lowercase(Locale.ROOT) }
                .sortedBy { it.path }
            exported.forEach { safeEntry(it.path).also { safe -> write(zip, safe, it.content) } }
            write(zip, "PROJECT_INFO.txt", buildReadme(workspace, exported))
        }
    }

    private fun write(zip: ZipOutputStream, name: String, content: String) {
        zip.putNextEntry(ZipEntry(name)); zip.write(content.toByteArray(Charsets.UTF_8)); zip.closeEntry()
    }

    private fun safeEntry(path: String): String {
        val value = path.replace('\\', '/').trim('/')
        require(value.isNotBlank() && value.split('/').none { it == ".." }) { "工程中包含不安全的文件路径" }
        return value
    }

    private fun buildReadme(workspace: WebWorkspace, files: List<ProjectFile>) =
        "${workspace.name}\n${files.size}\n${files.sortedBy { it.path }.joinToString("\n") { "- ${it.path}" }}"
}
