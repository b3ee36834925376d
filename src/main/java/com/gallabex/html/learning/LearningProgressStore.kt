/*
 * Keeps every chapter's learning state as one JSON array in private SharedPreferences and exposes
 * reads and toggles over it. Each read parses the whole array through list(). Each write goes
 * through mutate, which reloads, replaces one chapter's entry and saves the array sorted by
 * chapter id. One process-wide instance is obtained through from().
 */
package com.gallabex.html.learning

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LearningProgressStore private constructor(context: Context) {
    private val preferences = context.applicationContext
        .getSharedPreferences("learning_progress_v1", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val listType = object : TypeToken<List<ChapterLearningState>>() {}.type

    @Synchronized
    fun list(): List<ChapterLearningState> {
        // Unparseable or null stored JSON yields an empty list instead of throwing.
        return runCatching {
            gson.fromJson<List<ChapterLearningState>>(preferences.getString(KEY_STATES, "[]"), listType)
        }.getOrNull().orEmpty()
    }

    /**
     * Chapters without a stored entry get a default state that is not saved.
     */
    fun state(chapterId: String): ChapterLearningState = list()
        .firstOrNull { it.chapterId == chapterId }
        ?: ChapterLearningState(chapterId)

    fun summary(course: LearningCourse): CourseLearningSummary =
        LearningProgressCalculator.summarize(course, list())

    fun continueLearning(): ContinueLearning? = LearningProgressCalculator.continueLearning(list())

    @Synchronized
    fun updateReading(
        chapterId: String,
        scrollRatio: Float,
        spentSeconds: Long = 0L
    ): ChapterLearningState {
        // Chapters missing from the catalog are never stored; the caller gets an unsaved default.
        if (LearningCatalog.chapter(chapterId) == null) return ChapterLearningState(chapterId)
        // Reading never downgrades a completed chapter, and negative durations add nothing, so
        // spent time only grows.
        return mutate(chapterId) { old ->
            old.copy(
                status = if (old.status == LearningStatus.COMPLETED) {
                    LearningStatus.COMPLETED
                } else {
                    LearningStatus.IN_PROGRESS
                },
                scrollRatio = scrollRatio.coerceIn(0f, 1f),
                spentSeconds = old.spentSeconds + spentSeconds.coerceAtLeast(0L),
                lastReadAt = System.currentTimeMillis()
            )
        }
    }

    @Synchronized
    fun toggleCompleted(chapterId: String): ChapterLearningState {
        return mutate(chapterId) { old ->
            val completed = old.status != LearningStatus.COMPLETED
            // Un-completing caps the ratio, so a fully scrolled 1.0 becomes 0.99, and it clears
            // completedAt.
            old.copy(
                status = if (completed) LearningStatus.COMPLETED else LearningStatus.IN_PROGRESS,
                scrollRatio = if (completed) 1f else old.scrollRatio.coerceAtMost(0.99f),
                lastReadAt = System.currentTimeMillis(),
                completedAt = if (completed) System.currentTimeMillis() else null
            )
        }
    }

    @Synchronized
    fun toggleFavorite(chapterId: String): ChapterLearningState {
        // Favouriting also bumps lastReadAt, which can change the chapter continueLearning picks.
        return mutate(chapterId) { old ->
            old.copy(favorite = !old.favorite, lastReadAt = maxOf(old.lastReadAt, System.currentTimeMillis()))
        }
    }

    fun favoriteChapterIds(): Set<String> = list()
        .filter { it.favorite }
        .map { it.chapterId }
        .toSet()

    @Synchronized
    private fun mutate(
        chapterId: String,
        transform: (ChapterLearningState) -> ChapterLearningState
    ): ChapterLearningState {
        // Keyed by chapter id, so duplicate stored entries collapse to the last one.
        val states = list().associateBy { it.chapterId }.toMutableMap()
        val updated = transform(states[chapterId] ?: ChapterLearningState(chapterId))
        states[chapterId] = updated
        // apply() persists asynchronously, but the in-memory preferences change at once, so the
        // next list() sees it.
        preferences.edit().putString(KEY_STATES, gson.toJson(states.values.sortedBy { it.chapterId })).apply()
        return updated
    }

    companion object {
        private const val KEY_STATES = "states"

        @Volatile
        private var instance: LearningProgressStore? = null

        fun from(context: Context): LearningProgressStore {
            // Double-checked locking on the volatile field builds one store; it holds only the
            // application context.
            return instance ?: synchronized(this) {
                instance ?: LearningProgressStore(context).also { instance = it }
            }
        }
    }
}
