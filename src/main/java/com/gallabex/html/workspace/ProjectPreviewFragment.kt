/*
 * Shows the active workspace's files as a page in a WebView. The "dynamic" argument chooses
 * between static mode, with scripts and DOM storage off, and dynamic mode, with both on.
 * onViewCreated wires the buttons, configures the WebView and its clients, then builds the
 * document with ProjectRuntime and loads it. The client callbacks share the documentReady and
 * mainPageFailed flags, which set the status text and decide whether a successful dynamic run is
 * recorded with the access manager. Page console output goes into a bounded buffer shown in a
 * toggled panel.
 */
package com.gallabex.html.workspace

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.gallabex.html.MainActivity
import com.gallabex.html.databinding.FragmentProjectPreviewBinding
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.PaidFeature

class ProjectPreviewFragment : Fragment() {
    private var _binding: FragmentProjectPreviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Callbacks that may run later check
     * _binding first.
     */
    private val binding get() = _binding!!
    private val repository by lazy { WorkspaceRepository.from(requireContext()) }
    private val access by lazy { MonetizationAccessManager.from(requireContext()) }
    private val consoleLines = ArrayDeque<String>()
    /**
     * Read from the consume_runtime_trial argument. Only when it is true, and the preview is
     * dynamic, does a successful load call markSucceeded.
     */
    private var consumeRuntimeTrial = false
    /**
     * Becomes true once markSucceeded returns true, so later page finishes, such as after a
     * refresh, do not record the run again.
     */
    private var runtimeTrialCommitted = false
    /**
     * True only after the built document is handed to the WebView. The error page loaded on a
     * build failure leaves it false, so onPageFinished ignores that page.
     */
    private var documentReady = false
    /**
     * Set by a main-frame load error and cleared by refresh. While true, it switches the finished
     * status to the failure message and blocks the success record.
     */
    private var mainPageFailed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentProjectPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        val dynamic = arguments?.getBoolean("dynamic", false) == true
        consumeRuntimeTrial = arguments?.getBoolean("consume_runtime_trial", false) == true
        val workspace = repository.active()
        binding.projectPreviewTitle.text = workspace.name
        binding.projectPreviewStatus.text = if (dynamic) "交互运行 · JavaScript 已启用" else "静态预览 · 不执行脚本"
        binding.projectPreviewConsoleToggle.isVisible = dynamic
        binding.projectPreviewBack.setOnClickListener { findNavController().navigateUp() }
        binding.projectPreviewRefresh.setOnClickListener {
            // Cleared before reloading so a failure from the previous load does not carry over
            // into the new result.
            mainPageFailed = false
            binding.projectPreviewStatus.text = "正在重新加载…"
            binding.projectPreviewWebview.reload()
        }
        binding.projectPreviewConsoleToggle.setOnClickListener {
            val show = !binding.projectPreviewConsolePanel.isVisible
            binding.projectPreviewConsolePanel.isVisible = show
            binding.projectPreviewConsoleToggle.text = if (show) "收起控制台" else "控制台"
        }

        val settings = binding.projectPreviewWebview.settings
        settings.javaScriptEnabled = dynamic
        settings.domStorageEnabled = dynamic
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        binding.projectPreviewWebview.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val level = consoleMessage.messageLevel().name.lowercase()
                appendConsole("[$level] ${consoleMessage.message()} · ${consoleMessage.lineNumber()}")
                return true
            }
        }
        binding.projectPreviewWebview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The build-failure page keeps the error status set below.
                if (documentReady) binding.projectPreviewStatus.text = "正在构建项目预览…"
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Skipped when the view is gone or when the finished page is the build-failure
                // page.
                if (_binding == null || !documentReady) return
                binding.projectPreviewStatus.text = when {
                    mainPageFailed -> "加载失败，请检查入口文件"
                    dynamic -> "运行成功 · 控制台可查看脚本输出"
                    else -> "静态预览已更新"
                }
                if (dynamic && consumeRuntimeTrial && !runtimeTrialCommitted && !mainPageFailed) {
                    runtimeTrialCommitted = access.markSucceeded(PaidFeature.PROJECT_RUNTIME)
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // Subresource failures, such as a missing image, are ignored; only a failure of
                // the main document counts as a failed load.
                if (request?.isForMainFrame == true) {
                    mainPageFailed = true
                }
            }
        }

        // Any exception from building the files into a document is caught and shown as an error
        // page instead of crashing the fragment.
        runCatching { ProjectRuntime.build(repository.files(), dynamic) }
            .onSuccess { document ->
                documentReady = true
                appendConsole("已加载入口 ${document.entryPath}")
                // The fixed base URL gives the inline document an origin, against which its
                // relative references resolve.
                binding.projectPreviewWebview.loadDataWithBaseURL(
                    "https://project.local/",
                    document.html,
                    "text/html",
                    "UTF-8",
                    null,
                )
            }
            .onFailure { error ->
                documentReady = false
                binding.projectPreviewStatus.text = error.message ?: "无法构建预览"
                binding.projectPreviewWebview.loadDataWithBaseURL(
                    null,
                    "<html><body style='font-family:sans-serif;padding:24px'><h2>无法运行项目</h2><p>${escapeHtml(error.message.orEmpty())}</p></body></html>",
                    "text/html",
                    "UTF-8",
                    null,
                )
            }
    }

    private fun appendConsole(message: String) {
        // Drops the oldest line first, so at most MAX_CONSOLE_LINES (80) lines are kept; the 81st
        // message evicts the first.
        if (consoleLines.size >= MAX_CONSOLE_LINES) consoleLines.removeFirst()
        consoleLines.addLast(message)
        if (_binding != null) {
            binding.projectPreviewConsole.text = consoleLines.joinToString("\n")
        }
    }

    private fun escapeHtml(value: String): String = value
        .replace("&", "&amp;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")

    override fun onDestroyView() {
        binding.projectPreviewWebview.stopLoading()
        binding.projectPreviewWebview.webChromeClient = null
        // Swaps in a plain client before destroy so the fragment's callbacks, which touch the
        // binding, are no longer attached.
        binding.projectPreviewWebview.webViewClient = WebViewClient()
        binding.projectPreviewWebview.destroy()
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val MAX_CONSOLE_LINES = 80
    }
}
