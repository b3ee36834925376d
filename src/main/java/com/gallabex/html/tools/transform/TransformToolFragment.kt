/*
 * Runs one local text tool, picked by a route argument, and shows its result. A button tap
 * snapshots the input and runs TransformEngine on a background dispatcher. The result is capped
 * for display, then written to the output and status views. hasResult gates copy and swap. A
 * generation counter is bumped by every run, clear and view teardown, so a finishing coroutine can
 * tell whether it is still current before it touches any view. All views are bound in
 * onViewCreated before configureActions runs, and every later handler relies on that binding.
 */
package com.gallabex.html.tools.transform

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.tools.ToolCatalog
import com.gallabex.html.tools.ToolId
import com.gallabex.html.tools.ToolUsageRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each view field is lateinit and only valid between onViewCreated and onDestroyView, which is the
 * only window in which the click handlers can fire.
 */
class TransformToolFragment : Fragment() {
    private lateinit var toolId: ToolId
    private lateinit var input: EditText
    private lateinit var output: TextView
    private lateinit var status: TextView
    private lateinit var primary: Button
    private lateinit var secondary: Button
    private lateinit var swap: Button
    private lateinit var algorithmPanel: View
    private lateinit var algorithmSpinner: Spinner
    /**
     * Holds the job of the latest run so a new run, a clear or teardown can cancel it; it is reset
     * to null once that run has been applied or abandoned.
     */
    private var transformJob: Job? = null
    /**
     * Monotonic counter: each launched run captures the value after incrementing, and clearAll and
     * onDestroyView bump it to invalidate whatever is in flight.
     */
    private var transformGeneration = 0L
    /**
     * True only while the output view holds a successful result; copyResult and useResultAsInput
     * refuse to act otherwise.
     */
    private var hasResult = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transform_tool, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        // A missing or unrecognised route argument falls back to the JSON tool rather than
        // failing.
        toolId = ToolId.fromRoute(arguments?.getString(ARG_TOOL_ID)) ?: ToolId.JSON
        ToolUsageRepository(requireContext()).markUsed(toolId)

        input = view.findViewById(R.id.tool_transform_input)
        output = view.findViewById(R.id.tool_transform_output)
        status = view.findViewById(R.id.tool_transform_status)
        primary = view.findViewById(R.id.tool_transform_primary)
        secondary = view.findViewById(R.id.tool_transform_secondary)
        swap = view.findViewById(R.id.tool_transform_swap)
        algorithmPanel = view.findViewById(R.id.tool_transform_algorithm_panel)
        algorithmSpinner = view.findViewById(R.id.tool_transform_algorithm)

        val definition = ToolCatalog.find(toolId)
        view.findViewById<TextView>(R.id.tool_transform_title).text = definition.title
        view.findViewById<TextView>(R.id.tool_transform_subtitle).text =
            "${definition.category.displayName} · 所有转换均在本机完成"
        view.findViewById<TextView>(R.id.tool_transform_notice).text = noticeFor(toolId)
        view.findViewById<ImageButton>(R.id.tool_transform_back).setOnClickListener { findNavController().navigateUp() }
        view.findViewById<View>(R.id.tool_transform_clear).setOnClickListener { clearAll() }
        view.findViewById<View>(R.id.tool_transform_copy).setOnClickListener { copyResult() }
        swap.setOnClickListener { useResultAsInput() }
        configureActions()
    }

    private fun configureActions() {
        // The adapter is installed for every tool, not just HASH, so process can always read a
        // valid spinner position even while the panel stays hidden.
        val algorithms = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, HASH_ALGORITHMS)
        algorithms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        algorithmSpinner.adapter = algorithms
        when (toolId) {
            ToolId.JSON -> {
                primary.text = "格式化"
                secondary.text = "压缩"
            }
            ToolId.URL, ToolId.BASE64, ToolId.HTML -> {
                primary.text = "编码"
                secondary.text = "解码"
            }
            ToolId.JWT -> {
                primary.text = "解析令牌"
                secondary.visibility = View.GONE
                swap.visibility = View.GONE
            }
            ToolId.HASH -> {
                primary.text = "计算摘要"
                secondary.visibility = View.GONE
                swap.visibility = View.GONE
                algorithmPanel.visibility = View.VISIBLE
            }
            else -> Unit
        }
        // primaryAction picks the first or second branch of each pair in transform; JWT and HASH
        // ignore it.
        primary.setOnClickListener { process(primaryAction = true) }
        secondary.setOnClickListener { process(primaryAction = false) }
    }

    private fun process(primaryAction: Boolean) {
        hideKeyboard()
        // Input and algorithm are read here on the main thread so the background block never
        // touches views.
        val sourceText = input.text?.toString().orEmpty()
        // coerceAtLeast(0) guards against the spinner reporting -1 when nothing is selected; index
        // 0 is SHA-256.
        val algorithm = HASH_ALGORITHMS[algorithmSpinner.selectedItemPosition.coerceAtLeast(0)]
        // The generation is incremented before the old job is cancelled, so even a job that
        // completes before the cancel lands sees a mismatch and drops its result.
        val generation = ++transformGeneration
        transformJob?.cancel()
        setProcessing(true)
        transformJob = viewLifecycleOwner.lifecycleScope.launch {
            // CancellationException is rethrown so a cancelled run ends silently instead of being
            // shown as a failure; any other throwable, including the error() raised for HTTP,
            // becomes Result.failure.
            val result = try {
                Result.success(withContext(Dispatchers.Default) {
                    limitForDisplay(transform(sourceText, primaryAction, algorithm))
                })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A newer run, a clear or a destroyed view supersedes this result
            if (generation != transformGeneration) return@launch
            // Only the still-current run reaches here, so only it clears the job and re-enables
            // the controls that setProcessing(true) disabled.
            transformJob = null
            setProcessing(false)
            result.onSuccess { displayed ->
                hasResult = true
                output.text = displayed.text.ifEmpty { "[结果为空]" }
                status.text = if (displayed.truncated) {
                    "完成 · 原结果 ${displayed.originalLength} 字符，已限制展示"
                } else "完成 · ${displayed.originalLength} 字符"
                status.setTextColor(ContextCompat.getColor(requireContext(), R.color.success))
            }.onFailure { error ->
                hasResult = false
                // The exception message is shown as the output text, falling back to a generic
                // prompt when the message is null.
                output.text = error.message ?: "处理失败，请检查输入"
                status.text = "输入有误"
                status.setTextColor(ContextCompat.getColor(requireContext(), R.color.danger))
            }
        }
    }

    /**
     * The HTTP branch throws IllegalStateException via error(), which process reports as a failure
     * carrying that message.
     */
    private fun transform(input: String, primaryAction: Boolean, algorithm: String): String =
        when (toolId) {
            ToolId.JSON -> if (primaryAction) TransformEngine.formatJson(input) else TransformEngine.minifyJson(input)
            ToolId.URL -> if (primaryAction) TransformEngine.urlEncode(input) else TransformEngine.urlDecode(input)
            ToolId.BASE64 -> if (primaryAction) TransformEngine.base64Encode(input) else TransformEngine.base64Decode(input)
            ToolId.HTML -> if (primaryAction) TransformEngine.htmlEscape(input) else TransformEngine.htmlUnescape(input)
            ToolId.JWT -> TransformEngine.parseJwt(input)
            ToolId.HASH -> TransformEngine.hash(input, algorithm)
            ToolId.HTTP -> error("请从 API 调试台发送请求")
        }

    /**
     * A 250,000-character result becomes its first 200,000 characters plus the suffix, with
     * originalLength 250000 and truncated true; exactly 200,000 characters pass through unchanged.
     */
    private fun limitForDisplay(value: String): DisplayedResult {
        if (value.length <= MAX_DISPLAY_CHARS) return DisplayedResult(value, value.length, truncated = false)
        val suffix = "\n\n[结果超过 20 万字符，为保持界面流畅，仅显示前 20 万字符]"
        return DisplayedResult(value.take(MAX_DISPLAY_CHARS) + suffix, value.length, truncated = true)
    }

    /**
     * Passing false only re-enables the controls; callers must set the status text and colour
     * themselves.
     */
    private fun setProcessing(processing: Boolean) {
        primary.isEnabled = !processing
        secondary.isEnabled = !processing
        input.isEnabled = !processing
        if (processing) {
            hasResult = false
            status.text = "处理中…"
            status.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent))
        }
    }

    /**
     * Bumping the generation first means a run that is already finishing discards its result
     * instead of overwriting the cleared views.
     */
    private fun clearAll() {
        transformGeneration += 1
        transformJob?.cancel()
        transformJob = null
        setProcessing(false)
        input.text?.clear()
        output.text = "处理结果会显示在这里。"
        status.text = "等待处理"
        status.setTextColor(ContextCompat.getColor(requireContext(), R.color.ink_tertiary))
        hasResult = false
        input.requestFocus()
    }

    /**
     * output.text is copied as shown, so a truncated result copies only the first 200,000
     * characters plus the notice suffix.
     */
    private fun copyResult() {
        if (!hasResult) {
            Snackbar.make(requireView(), "请先完成一次处理", Snackbar.LENGTH_SHORT).show()
            return
        }
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("tool result", output.text))
        Snackbar.make(requireView(), "结果已复制", Snackbar.LENGTH_SHORT).show()
    }

    private fun useResultAsInput() {
        if (!hasResult) {
            Snackbar.make(requireView(), "请先完成一次处理", Snackbar.LENGTH_SHORT).show()
            return
        }
        // The displayed text moves into the input as-is, including any truncation suffix.
        input.setText(output.text)
        // Places the caret at the end of the moved text.
        input.setSelection(input.text?.length ?: 0)
        output.text = "结果已移入输入区，可继续处理。"
        status.text = "等待处理"
        status.setTextColor(ContextCompat.getColor(requireContext(), R.color.ink_tertiary))
        hasResult = false
    }

    private fun noticeFor(id: ToolId): String = when (id) {
        ToolId.JSON -> "支持 JSON 对象、数组与标量。格式化会保留数据语义，压缩会移除非必要空白。"
        ToolId.URL -> "按 UTF-8 处理 URL 组件。编码后的空格使用 %20，解码时 + 会还原为空格。"
        ToolId.BASE64 -> "面向 UTF-8 文本，同时接受标准 Base64 与 Base64URL 输入。二进制文件请使用专用工具。"
        ToolId.HTML -> "转义 & < > 引号等字符，解码支持常见命名实体、十进制和十六进制数字实体。"
        ToolId.JWT -> "令牌仅在本机内存中解析，不会保存或上传。解析成功也不代表签名可信或令牌有效。"
        ToolId.HASH -> "输出小写十六进制摘要。MD5 和 SHA-1 仅适合兼容校验，不应用于密码存储或安全签名。"
        ToolId.HTTP -> "请从 API 调试台使用网络工具。"
    }

    private fun hideKeyboard() {
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    /**
     * The generation is bumped and the job cancelled before super, so a pending run never touches
     * views that are being destroyed.
     */
    override fun onDestroyView() {
        transformGeneration += 1
        transformJob?.cancel()
        transformJob = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_TOOL_ID = "tool_id"
        /**
         * Must agree with the 200,000-character figure written in the truncation suffix.
         */
        private const val MAX_DISPLAY_CHARS = 200_000
        /**
         * The list order defines the spinner positions that process indexes into.
         */
        private val HASH_ALGORITHMS = listOf("SHA-256", "SHA-512", "SHA-1", "MD5")
    }

    /**
     * Keeps the pre-truncation length alongside the displayed text so the status line can report
     * the full size.
     */
    private data class DisplayedResult(
        val text: String,
        val originalLength: Int,
        val truncated: Boolean,
    )
}
