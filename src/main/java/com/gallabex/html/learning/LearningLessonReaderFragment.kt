/*
 * Shows one lesson chapter from bundled assets in a locked-down WebView and records how far and
 * how long it was read. onViewCreated resolves the chapter from the "chapter_id" argument through
 * LearningCatalog. loadChapter then sets the current chapter, course and state, binds the header,
 * buttons and navigation, and loads the asset HTML after LegacyLessonRenderer.render rewrites it.
 * Scroll events keep currentScrollRatio up to date, and saveReadingSession stores it with elapsed
 * seconds through LearningProgressStore on back, complete, chapter switch and pause.
 */
package com.gallabex.html.learning

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.html.MainActivity
import com.gallabex.html.databinding.FragmentLearningLessonReaderBinding
import java.io.ByteArrayInputStream
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.text.Charsets

class LearningLessonReaderFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; binding throws outside that
     * window, so late callbacks check _binding first.
     */
    private var _binding: FragmentLearningLessonReaderBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy because requireContext needs an attached fragment; first used in loadChapter.
     */
    private val progress: LearningProgressStore by lazy {
        LearningProgressStore.from(requireContext())
    }

    private var currentChapter: LearningChapter? = null
    private var currentCourse: LearningCourse? = null
    private var currentState: ChapterLearningState? = null
    /**
     * Fraction from 0 to 1 of the scrollable height; written by the scroll listener and read by
     * restoreScroll and saveReadingSession.
     */
    private var currentScrollRatio: Float = 0f
    /**
     * Start of the current timing interval in elapsedRealtime milliseconds; 0 means no interval is
     * running, so a save adds no seconds.
     */
    private var openedAtElapsed: Long = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLearningLessonReaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()

        // The WebView client must be set up before loadChapter loads content, or onPageFinished
        // would not hide the spinner and restore scroll.
        configureWebView()
        wireActions()

        // A missing or unknown id shows a toast and leaves the screen without loading anything.
        val chapter = LearningCatalog.chapter(arguments?.getString("chapter_id"))
        if (chapter == null) {
            Toast.makeText(requireContext(), "章节不存在或已更新", Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
            return
        }
        loadChapter(chapter)
    }

    private fun wireActions() {
        binding.learningReaderBack.setOnClickListener {
            saveReadingSession()
            findNavController().navigateUp()
        }
        binding.learningReaderFavorite.setOnClickListener {
            val chapter = currentChapter ?: return@setOnClickListener
            // The store returns the new state, which is kept so bindState shows the toggled label.
            currentState = progress.toggleFavorite(chapter.id)
            bindState()
        }
        binding.learningReaderComplete.setOnClickListener {
            val chapter = currentChapter ?: return@setOnClickListener
            // Saving first credits the elapsed time and scroll to the chapter before completion
            // toggles; the returned state's scroll ratio then replaces the local one if a state
            // came back.
            saveReadingSession()
            currentState = progress.toggleCompleted(chapter.id)
            currentScrollRatio = currentState?.scrollRatio ?: currentScrollRatio
            bindState()
        }
        binding.learningReaderPrevious.setOnClickListener {
            // At either end of the catalog nothing happens; bindNavigation also disables those
            // buttons.
            val previous = currentChapter?.let { LearningCatalog.previousChapter(it.id) }
            if (previous != null) loadChapter(previous)
        }
        binding.learningReaderNext.setOnClickListener {
            val next = currentChapter?.let { LearningCatalog.nextChapter(it.id) }
            if (next != null) loadChapter(next)
        }
        binding.learningReaderFindInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Each edit reruns the in-page search; a blank query clears the highlights instead.
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString().orEmpty()
                if (query.isBlank()) {
                    binding.learningReaderWebView.clearMatches()
                } else {
                    binding.learningReaderWebView.findAllAsync(query)
                }
            }
        })
        binding.learningReaderFindNext.setOnClickListener {
            binding.learningReaderWebView.findNext(true)
        }
    }

    private fun configureWebView() {
        binding.learningReaderWebView.apply {
            // Scripts, storage and content access are off and network loads are blocked. File
            // access stays on, but file-URL pages cannot reach other files or origins.
            settings.javaScriptEnabled = false
            settings.domStorageEnabled = false
            settings.databaseEnabled = false
            settings.allowContentAccess = false
            settings.allowFileAccess = true
            settings.blockNetworkLoads = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            @Suppress("DEPRECATION")
            settings.allowFileAccessFromFileURLs = false
            @Suppress("DEPRECATION")
            settings.allowUniversalAccessFromFileURLs = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // The safeBrowsingEnabled setter needs API 26, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION")
                settings.safeBrowsingEnabled = true
            }
            // Lessons are local assets; remote requests get an empty response and links stay in place.
            webViewClient = object : WebViewClient() {
                // Returning true cancels every navigation, so tapping a link keeps the current
                // lesson on screen.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return true
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // http and https requests get an empty body; other schemes return null, so
                    // asset files under the base URL load normally.
                    return when (request?.url?.scheme?.lowercase(Locale.ROOT)) {
                        "http", "https" -> emptyResponse()
                        else -> null
                    }
                }

                @Suppress("OVERRIDE_DEPRECATION")
                override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                    // Same scheme filter for the older URL-string callback.
                    return when (url?.let { Uri.parse(it) }?.scheme?.lowercase(Locale.ROOT)) {
                        "http", "https" -> emptyResponse()
                        else -> null
                    }
                }

                @Suppress("OVERRIDE_DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return true
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    binding.learningReaderLoading.visibility = View.GONE
                    restoreScroll(view)
                }
            }
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val range = (contentHeight * scale - height).coerceAtLeast(1f)
                currentScrollRatio = (scrollY / range).coerceIn(0f, 1f)
                updateReadingProgressLabel()
            }
        }
    }

    private fun loadChapter(chapter: LearningChapter) {
        val previousChapter = currentChapter
        // Only a switch to a different chapter saves, so time already spent is credited to the old
        // chapter before the fields change.
        if (previousChapter != null && previousChapter.id != chapter.id) {
            saveReadingSession()
        }

        currentChapter = chapter
        currentCourse = LearningCatalog.course(chapter.courseId)
        // The saved ratio is restored, a new timing interval starts, and updateReading is called
        // with that ratio and no elapsed seconds; the returned state becomes current.
        val state = progress.state(chapter.id)
        currentScrollRatio = state.scrollRatio
        openedAtElapsed = SystemClock.elapsedRealtime()
        currentState = progress.updateReading(chapter.id, state.scrollRatio)

        binding.learningReaderLoading.visibility = View.VISIBLE
        // Clearing the search box fires afterTextChanged with a blank query, which removes matches
        // left from the previous chapter.
        binding.learningReaderFindInput.setText("")
        bindHeader()
        bindState()
        bindNavigation()
        loadAssetLesson(chapter)
    }

    private fun loadAssetLesson(chapter: LearningChapter) {
        // Reads contentRef from the app assets as UTF-8; any failure shows an inline error page
        // and skips rendering.
        val html = runCatching {
            requireContext().assets.open(chapter.contentRef).bufferedReader(Charsets.UTF_8).use {
                it.readText()
            }
        }.getOrElse {
            binding.learningReaderLoading.visibility = View.GONE
            binding.learningReaderWebView.loadDataWithBaseURL(
                null,
                "<html><body><h2>教程加载失败</h2><p>本地章节文件不可用，请返回后重试。</p></body></html>",
                "text/html",
                "utf-8",
                null
            )
            return
        }

        val rewritten = LegacyLessonRenderer.render(html)

        // The asset folder base URL makes relative references in the lesson resolve inside it.
        binding.learningReaderWebView.loadDataWithBaseURL(
            "file:///android_asset/json/jiaocheng/",
            rewritten,
            "text/html",
            "utf-8",
            null
        )
    }

    private fun bindHeader() {
        val chapter = currentChapter ?: return
        val course = currentCourse ?: return
        binding.learningReaderTitle.text = chapter.title
        // Example: chapter order 3 in a course with 12 chapters reads "第 3/12 章".
        binding.learningReaderMeta.text =
            "${course.title} · 第 ${chapter.order}/${course.chapters.size} 章 · 约 ${chapter.estimatedMinutes} 分钟"
    }

    private fun bindState() {
        // Both a chapter and a state are needed before any label is set.
        if (currentChapter == null) return
        val state = currentState ?: return
        binding.learningReaderFavorite.text = if (state.favorite) "已收藏" else "收藏"
        binding.learningReaderFavorite.contentDescription = if (state.favorite) "取消收藏" else "收藏本章"
        binding.learningReaderComplete.text = if (state.status == LearningStatus.COMPLETED) "已完成" else "标记完成"
        updateReadingProgressLabel()
    }

    private fun bindNavigation() {
        val chapter = currentChapter ?: return
        val previous = LearningCatalog.previousChapter(chapter.id)
        val next = LearningCatalog.nextChapter(chapter.id)
        binding.learningReaderPrevious.isEnabled = previous != null
        binding.learningReaderNext.isEnabled = next != null
        binding.learningReaderPrevious.text = previous?.let { "上一篇：${it.title}" } ?: "已经是第一篇"
        binding.learningReaderNext.text = next?.let { "下一篇：${it.title}" } ?: "已经是最后一篇"
    }

    private fun updateReadingProgressLabel() {
        // Returns early because the scroll listener can fire after the view is destroyed.
        if (_binding == null) return
        val state = currentState
        // A completed chapter always shows 100%; otherwise the ratio is scaled and rounded, so
        // 0.456 shows 46%.
        val value = if (state?.status == LearningStatus.COMPLETED) 1f else currentScrollRatio
        binding.learningReaderProgress.text =
            "阅读 ${(value * 100).roundToInt()}%"
    }

    private fun restoreScroll(webView: WebView) {
        val ratio = currentScrollRatio
        // A ratio of 0 needs no scroll, since the page already opens at the top.
        if (ratio <= 0f) return
        // Runs 180 ms after the page finishes and does nothing if the view is gone by then. The
        // range is floored at 0 here, so a page shorter than the view scrolls to 0. With a range
        // of 1200 and a ratio of 0.5 it scrolls to 600.
        webView.postDelayed({
            if (_binding == null) return@postDelayed
            val range = (webView.contentHeight * webView.scale - webView.height).coerceAtLeast(0f)
            webView.scrollTo(0, (range * ratio).roundToInt())
        }, 180)
    }

    private fun saveReadingSession() {
        val chapter = currentChapter ?: return
        val now = SystemClock.elapsedRealtime()
        // Whole seconds by integer division, so 65,400 ms counts as 65; no running interval counts
        // as 0.
        val delta = if (openedAtElapsed == 0L) 0L else (now - openedAtElapsed) / 1000L
        currentState = progress.updateReading(chapter.id, currentScrollRatio, delta)
        // Restarting the interval at now keeps the next save from counting the same time twice.
        openedAtElapsed = now
    }

    override fun onPause() {
        saveReadingSession()
        // Zeroing after the save keeps time spent in the background out of the total; onResume
        // starts a new interval.
        openedAtElapsed = 0L
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts timing only when a chapter is loaded and no interval is running.
        if (currentChapter != null && openedAtElapsed == 0L) {
            openedAtElapsed = SystemClock.elapsedRealtime()
        }
    }

    override fun onDestroyView() {
        binding.learningReaderWebView.apply {
            stopLoading()
            // A plain client replaces the custom one so page callbacks cannot reach the binding
            // after it is cleared.
            webViewClient = WebViewClient()
            clearMatches()
            removeAllViews()
            destroy()
        }
        // Cleared only after the WebView is destroyed, because the cleanup above still goes
        // through binding.
        _binding = null
        super.onDestroyView()
    }

    private fun emptyResponse(): WebResourceResponse {
        // An empty text/plain body is what blocked remote requests receive.
        return WebResourceResponse(
            "text/plain",
            "utf-8",
            ByteArrayInputStream(ByteArray(0))
        )
    }
}
