/*
 * Persists per-project review progress as one JSON array, plus the latest full report, in a
 * private SharedPreferences file reached through one shared instance. save reads the stored list,
 * merges the new report into that project's entry and writes the whole array back. list, find and
 * lastReview only read and parse.
 */
package com.gallabex.html.projects

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 项目验收记录的本地存储。
 *
 * 只保存分数、状态和最近一次验收结果。
 */
class ProjectProgressStore private constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("project_progress_v1", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** 保存一次验收结果，最高分只升不降。 */
    fun save(report: ProjectReviewReport) {
        // Keyed by projectId, so each project keeps one entry.
        val records = list().associateBy { it.projectId }.toMutableMap()
        val old = records[report.projectId]
        // Example: stored best 80 and new score 60 give bestScore 80 and lastScore 60; completed
        // stays true once any review has passed.
        records[report.projectId] = ProjectProgress(
            projectId = report.projectId,
            bestScore = maxOf(old?.bestScore ?: 0, report.score),
            lastScore = report.score,
            completed = old?.completed == true || report.completed,
            checkedAt = report.checkedAt
        )
        preferences.edit().putString(KEY_PROGRESS, gson.toJson(records.values)).apply()
        preferences.edit().putString(KEY_LAST_REVIEW, gson.toJson(report)).apply()
    }

    /**
     * Corrupt stored JSON yields an empty list instead of throwing.
     */
    fun list(): List<ProjectProgress> = runCatching {
        gson.fromJson<List<ProjectProgress>>(preferences.getString(KEY_PROGRESS, "[]"), object : TypeToken<List<ProjectProgress>>() {}.type).orEmpty()
    }.getOrDefault(emptyList())

    fun find(projectId: String): ProjectProgress? = list().firstOrNull { it.projectId == projectId }

    fun lastReview(): ProjectReviewReport? = runCatching {
        gson.fromJson(preferences.getString(KEY_LAST_REVIEW, null), ProjectReviewReport::class.java)
    }.getOrNull()

    companion object {
        private const val KEY_PROGRESS = "progress"
        private const val KEY_LAST_REVIEW = "last_review"

        @Volatile private var instance: ProjectProgressStore? = null

        fun from(context: Context): ProjectProgressStore =
            instance ?: synchronized(this) {
                instance ?: ProjectProgressStore(context).also { instance = it }
            }
    }
}
