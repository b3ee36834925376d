/*
 * Hosts the single-project code editor: it loads files of the active workspace from
 * WorkspaceRepository into one EditText, highlights them and writes edits back through a debounced
 * autosave. Text changes go through editorWatcher, which restarts a 400 ms timer whose runnable
 * calls persistEditor. flushEditor cancels that timer and saves at once, and it runs before
 * navigation, panels and file switches so the repository holds the latest text. Paid actions (run,
 * diagnosis, export) ask MonetizationAccessManager first; when refused they store pendingAction
 * and open the paywall, and a payment_unlocked flag on this back-stack entry's saved state replays
 * the action.
 */
package com.gallabex.html.workspace

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.code.CodeSyntaxHighlighter
import com.gallabex.html.databinding.BottomSheetFindReplaceBinding
import com.gallabex.html.databinding.BottomSheetProjectFilesBinding
import com.gallabex.html.databinding.BottomSheetTextInputBinding
import com.gallabex.html.databinding.FragmentProjectIdeBinding
import com.gallabex.html.diagnostic.DiagnosticCoordinator
import com.gallabex.html.monetization.AccessSource
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.MonetizationNavigation
import com.gallabex.html.monetization.PaidFeature
import com.gallabex.html.ui.actionButton
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The binding is valid only between onCreateView and onDestroyView, so callbacks that may run
 * after the view is gone check _binding before touching it.
 */
class ProjectIdeFragment : Fragment() {

    private var _binding: FragmentProjectIdeBinding? = null
    /**
     * Throws if read while _binding is null, which is why delayed saves and coroutine completions
     * test _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Created lazily because requireContext() only works once the fragment is attached.
     */
    private val repository by lazy { WorkspaceRepository.from(requireContext()) }
    private val access by lazy { MonetizationAccessManager.from(requireContext()) }
    private val diagnosis by lazy { DiagnosticCoordinator.from(requireContext()) }

    /**
     * Path of the file shown in the editor, or null when the project has no files; it also picks
     * the highlighting language and the selected tab.
     */
    private var currentPath: String? = null
    /**
     * Set while code replaces the editor text, so the watcher does not treat the new content as a
     * user edit and flushEditor does not save mid-replacement.
     */
    private var ignoreTextChanges = false
    /**
     * Holds one of the ACTION_ constants when a paid action is sent to the paywall, so that action
     * can be re-run after unlock.
     */
    private var pendingAction: String? = null
    /**
     * Bound to the main looper so the delayed save runs on the UI thread, where the binding is
     * read.
     */
    private val saveHandler = Handler(Looper.getMainLooper())
    /**
     * A single runnable instance lets removeCallbacks cancel exactly the pending save.
     */
    private val saveRunnable = Runnable { persistEditor() }

    private val editorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // Each change re-highlights the whole buffer, refreshes the gutter and cursor status, and
        // shows the saving state in yellow. It also pushes the save 400 ms further out, so typing
        // with gaps shorter than SAVE_DELAY_MS writes only once, after the last change.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (ignoreTextChanges) return
            CodeSyntaxHighlighter.apply(binding.projectIdeEditor.text, languageForPath(currentPath.orEmpty()))
            updateEditorMeta()
            binding.projectIdeSaveStatus.text = "保存中…"
            binding.projectIdeSaveStatus.setTextColor(requireContext().getColor(R.color.ide_yellow))
            saveHandler.removeCallbacks(saveRunnable)
            saveHandler.postDelayed(saveRunnable, SAVE_DELAY_MS)
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * Registered at construction, as the Activity Result API requires before the fragment starts.
     * The launcher input is the suggested file name, and a null uri means the picker was
     * cancelled.
     */
    private val exportDocument = registerForActivityResult(
        ActivityResultContracts.CreateDocument()
    ) { uri ->
        if (uri == null) return@registerForActivityResult
        // Uses the same workspaceForTools snapshot that diagnosis receives; requestExport flushed
        // the editor before launching, so the snapshot includes the latest edits.
        val workspace = repository.workspaceForTools()
        runCatching { WorkspaceExporter.writeZip(requireContext().contentResolver, uri, workspace) }
            .onSuccess {
                // markSucceeded runs only when writeZip returned without throwing; on failure the
                // exception message, or a generic retry text, is shown instead.
                access.markSucceeded(PaidFeature.PROJECT_EXPORT)
                Snackbar.make(binding.root, "工程 ZIP 已保存", Snackbar.LENGTH_SHORT).show()
            }
            .onFailure {
                Snackbar.make(binding.root, it.message ?: "导出失败，请重试", Snackbar.LENGTH_LONG).show()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentProjectIdeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        // A restored bundle value wins; otherwise the field keeps its value, which survives while
        // the fragment instance outlives its view.
        currentPath = savedInstanceState?.getString(KEY_CURRENT_PATH) ?: currentPath

        binding.projectIdeEditor.addTextChangedListener(editorWatcher)
        // Long lines scroll instead of wrapping, so each editor line matches one entry in the
        // line-number gutter.
        binding.projectIdeEditor.setHorizontallyScrolling(true)
        binding.projectIdeEditor.setTextColor(requireContext().getColor(R.color.ide_text))
        // Copies the editor's vertical scroll to the gutter so the numbers stay aligned with the
        // text.
        binding.projectIdeEditor.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.projectIdeLineNumbers.scrollY = scrollY
        }
        binding.projectIdeEditor.setOnClickListener { updateCursorStatus() }
        // The status update is posted to run after the key has been handled, so the cursor
        // position has already moved. Returning false lets the editor still process the key.
        binding.projectIdeEditor.setOnKeyListener { _, _, _ ->
            binding.projectIdeEditor.post { updateCursorStatus() }
            false
        }

        binding.projectIdeBack.setOnClickListener {
            // Saves before leaving so the pending debounced write is not lost.
            flushEditor()
            findNavController().navigateUp()
        }
        binding.projectIdeFiles.setOnClickListener { showFilesPanel() }
        binding.projectIdeMore.setOnClickListener { showProjectActions() }
        binding.projectIdeStaticPreview.setOnClickListener { openStaticPreview() }
        binding.projectIdeRun.setOnClickListener { requestDynamicRun() }
        binding.projectIdeCheck.setOnClickListener { requestDiagnosis() }
        binding.projectIdeFormat.setOnClickListener { formatCurrentFile() }
        binding.projectIdeExport.setOnClickListener { requestExport() }

        // When payment_unlocked becomes true on this entry's saved state, the key is removed first
        // so the action replays only once.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Boolean>("payment_unlocked")
            ?.observe(viewLifecycleOwner) { unlocked ->
                if (unlocked == true) {
                    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>("payment_unlocked")
                    // Replay calls the same entry points used by the buttons, and each of them
                    // checks access again.
                    when (pendingAction) {
                        ACTION_CHECK -> requestDiagnosis()
                        ACTION_RUN -> requestDynamicRun()
                        ACTION_EXPORT -> requestExport()
                    }
                    pendingAction = null
                }
            }

        // forceOpen makes the first render load currentPath from the repository regardless of what
        // the editor already holds.
        renderProject(forceOpen = true)
        // Runs after renderProject so a pending jump request overrides the default file.
        applyPendingTarget()
    }

    /**
     * Refreshes the title, file count and project type, and rebuilds the tabs. The editor is
     * reloaded only when forced or empty; otherwise the buffer is kept and only the meta text is
     * refreshed.
     */
    private fun renderProject(forceOpen: Boolean = false) {
        val workspace = repository.active()
        val files = repository.files(workspace.id)
        binding.projectIdeTitle.text = workspace.name
        // The project is labeled interactive when ProjectRuntime.hasDynamicRuntime reports a
        // runtime for this file set, and static otherwise; persistEditor repeats the check because
        // edits can change the result.
        binding.projectIdeProjectStatus.text = "${files.size} 个文件 · ${if (ProjectRuntime.hasDynamicRuntime(files)) "可交互工程" else "静态工程"}"
        // A missing, deleted or renamed currentPath falls back to the first file, or to null for
        // an empty project.
        if (currentPath !in files.map { it.path }) {
            currentPath = files.firstOrNull()?.path
        }
        renderFileTabs(files)
        // With an empty project currentPath stays null and nothing is opened.
        if (forceOpen || binding.projectIdeEditor.text.isNullOrEmpty()) {
            currentPath?.let { openFile(it, flushBeforeOpen = false) }
        } else {
            updateEditorMeta()
        }
    }

    /**
     * Rebuilds the tab strip from scratch. Only the first 8 files get tabs, and a trailing counter
     * chip opens the full file panel; for example, 11 files give 8 tabs plus a +3 chip.
     */
    private fun renderFileTabs(files: List<ProjectFile>) {
        binding.projectIdeFileTabs.removeAllViews()
        files.take(MAX_VISIBLE_TABS).forEach { file ->
            binding.projectIdeFileTabs.addView(TextView(requireContext()).apply {
                text = file.path.substringAfterLast('/')
                textSize = 12f
                isSingleLine = true
                setTextColor(context.getColor(fileColor(file.path)))
                setPadding(context.dp(12), 0, context.dp(12), 0)
                setBackgroundResource(R.drawable.bg_ide_file_chip)
                // The selected state drives the chip background, which marks the open file.
                isSelected = file.path == currentPath
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, context.dp(34)).apply {
                    marginEnd = context.dp(7)
                }
                gravity = Gravity.CENTER
                setOnClickListener { openFile(file.path) }
            })
        }
        if (files.size > MAX_VISIBLE_TABS) {
            binding.projectIdeFileTabs.addView(TextView(requireContext()).apply {
                text = "+${files.size - MAX_VISIBLE_TABS}"
                textSize = 12f
                setTextColor(context.getColor(R.color.ide_muted))
                setPadding(context.dp(12), 0, context.dp(12), 0)
                gravity = Gravity.CENTER
                setOnClickListener { showFilesPanel() }
            })
        }
    }

    /**
     * By default the outgoing file is saved first. renderProject passes false because it has
     * already moved currentPath to the new file, and flushing then would write the old buffer
     * under the new path.
     */
    private fun openFile(path: String, flushBeforeOpen: Boolean = true) {
        if (flushBeforeOpen) flushEditor()
        // An unknown path returns without changing the editor or currentPath.
        val file = repository.files().firstOrNull { it.path == path } ?: return
        currentPath = path
        // setText would otherwise fire the watcher and schedule a save of content that was just
        // loaded; the flag suppresses that, and highlighting is applied once explicitly
        // afterwards.
        ignoreTextChanges = true
        binding.projectIdeEditor.setText(file.content)
        binding.projectIdeEditor.setSelection(0)
        ignoreTextChanges = false
        CodeSyntaxHighlighter.apply(binding.projectIdeEditor.text, languageForPath(path))
        binding.projectIdeSaveStatus.text = "已自动保存"
        binding.projectIdeSaveStatus.setTextColor(requireContext().getColor(R.color.ide_green))
        // Tabs are rebuilt so the selected state moves to the new file.
        renderFileTabs(repository.files())
        updateEditorMeta()
    }

    /**
     * Writes the editor buffer to currentPath in the active workspace. It is the debounced
     * runnable's target and is also called directly, and it returns silently when no file is open
     * or the view is gone.
     */
    private fun persistEditor() {
        val path = currentPath ?: return
        if (_binding == null) return
        // A repository exception is caught and shown as a failed status rather than crashing; the
        // buffer keeps the text, so the next edit tries again.
        runCatching {
            repository.updateFile(repository.active().id, path, binding.projectIdeEditor.text.toString())
        }.onSuccess {
            binding.projectIdeSaveStatus.text = "已自动保存"
            binding.projectIdeSaveStatus.setTextColor(requireContext().getColor(R.color.ide_green))
            val files = repository.files()
            binding.projectIdeProjectStatus.text =
                "${files.size} 个文件 · ${if (ProjectRuntime.hasDynamicRuntime(files)) "可交互工程" else "静态工程"}"
        }.onFailure {
            binding.projectIdeSaveStatus.text = "保存失败"
            binding.projectIdeSaveStatus.setTextColor(requireContext().getColor(R.color.danger))
        }
    }

    /**
     * Cancels any pending delayed save and writes now, unless the buffer is being replaced
     * programmatically at this moment.
     */
    private fun flushEditor() {
        if (_binding == null || ignoreTextChanges) return
        saveHandler.removeCallbacks(saveRunnable)
        persistEditor()
    }

    private fun updateEditorMeta() {
        val path = currentPath.orEmpty()
        // Shows the project name followed by the path segments with spaced slashes; for example,
        // src/app.js becomes the name, then src, then app.js.
        binding.projectIdeBreadcrumb.text = "${repository.active().name}  /  ${path.replace("/", "  /  ")}"
        binding.projectIdeLanguage.text = languageName(path)
        // Line count is newlines plus one, so an empty buffer shows 1 and "a\nb\n" shows 3. The
        // gutter is capped at 2000 numbers, so lines beyond that have none.
        val lineCount = ((binding.projectIdeEditor.text?.toString()?.count { it == '\n' } ?: 0) + 1)
            .coerceAtMost(MAX_LINE_NUMBERS)
        binding.projectIdeLineNumbers.text = (1..lineCount).joinToString("\n")
        updateCursorStatus()
    }

    private fun updateCursorStatus() {
        if (_binding == null) return
        val text = binding.projectIdeEditor.text?.toString().orEmpty()
        // selectionStart can be -1 when there is no selection, and clamping keeps substring in
        // range.
        val cursor = binding.projectIdeEditor.selectionStart.coerceIn(0, text.length)
        val before = text.substring(0, cursor)
        // Row and column are 1-based; for "ab\ncd" with the cursor at 4, before is "ab\nc", which
        // gives row 2, column 2.
        val row = before.count { it == '\n' } + 1
        val column = before.substringAfterLast('\n').length + 1
        binding.projectIdeCursorStatus.text = "行 $row，列 $column · UTF-8"
    }

    /**
     * Consumes a one-shot jump request stored in the project_ide_navigation preferences. The keys
     * are cleared before they are used, so the jump happens at most once, even if no file matches.
     */
    private fun applyPendingTarget() {
        val prefs = requireContext().getSharedPreferences("project_ide_navigation", Context.MODE_PRIVATE)
        val area = prefs.getString("target_area", null) ?: return
        val targetPath = prefs.getString("target_path", null)
        val line = prefs.getInt("target_line", 1).coerceAtLeast(1)
        prefs.edit().clear().apply()

        // Unknown areas fall back to HTML files.
        val candidates = when (area) {
            "HTML" -> listOf("html", "htm")
            "CSS" -> listOf("css")
            "JAVASCRIPT" -> listOf("js")
            else -> listOf("html")
        }
        val files = repository.files()
        // An explicit path, matched case-insensitively, wins; otherwise the first file with a
        // matching extension is used, and with neither the request is dropped.
        val target = targetPath
            ?.let { path -> files.firstOrNull { it.path.equals(path, true) } }
            ?: files.firstOrNull { file -> candidates.any { extension -> file.path.endsWith(".$extension", true) } }
            ?: return

        openFile(target.path)
        // Posted so the selection is applied after openFile's setText and highlighting have
        // reached the view.
        binding.projectIdeEditor.post {
            val text = binding.projectIdeEditor.text?.toString().orEmpty()
            val offset = text.lineSequence().take(line - 1).sumOf { lineText -> lineText.length + 1 }
                .coerceIn(0, text.length)
            binding.projectIdeEditor.requestFocus()
            binding.projectIdeEditor.setSelection(offset)
            updateCursorStatus()
        }
    }

    /**
     * Static preview is free: it passes dynamic=false and never consumes a trial, but it still
     * needs an .html or .htm file.
     */
    private fun openStaticPreview() {
        flushEditor()
        if (!hasHtmlEntry()) return
        findNavController().navigate(
            R.id.projectPreviewFragment,
            Bundle().apply {
                putBoolean("dynamic", false)
                putBoolean("consume_runtime_trial", false)
            }
        )
    }

    /**
     * Runs in this order: save, require an HTML entry, fall back to static preview when there is
     * no dynamic runtime, then check paid access. The preview consumes a trial use only when
     * access came from the free trial.
     */
    private fun requestDynamicRun() {
        flushEditor()
        if (!hasHtmlEntry()) return
        val files = repository.files()
        if (!ProjectRuntime.hasDynamicRuntime(files)) {
            Snackbar.make(binding.root, "当前工程没有交互脚本，已使用免费静态预览", Snackbar.LENGTH_LONG).show()
            openStaticPreview()
            return
        }
        val decision = access.access(PaidFeature.PROJECT_RUNTIME)
        if (!decision.allowed) {
            pendingAction = ACTION_RUN
            findNavController().navigate(
                R.id.payFragment,
                MonetizationNavigation.paywallArguments(PaidFeature.PROJECT_RUNTIME)
            )
            return
        }
        findNavController().navigate(
            R.id.projectPreviewFragment,
            Bundle().apply {
                putBoolean("dynamic", true)
                putBoolean("consume_runtime_trial", decision.source == AccessSource.FREE_TRIAL)
            }
        )
    }

    /**
     * Diagnosis needs some non-blank html, css or javascript in the snapshot. If all three are
     * blank, the method stops before access is checked.
     */
    private fun requestDiagnosis() {
        flushEditor()
        val workspace = repository.workspaceForTools()
        if (workspace.html.isBlank() && workspace.css.isBlank() && workspace.javascript.isBlank()) {
            Snackbar.make(binding.root, "先编辑一些代码，再开始检查", Snackbar.LENGTH_SHORT).show()
            return
        }
        val decision = access.access(PaidFeature.CODE_DIAGNOSIS)
        if (!decision.allowed) {
            pendingAction = ACTION_CHECK
            findNavController().navigate(
                R.id.payFragment,
                MonetizationNavigation.paywallArguments(PaidFeature.CODE_DIAGNOSIS)
            )
            return
        }
        // The button stays disabled while the coroutine runs, so a second run cannot start
        // meanwhile.
        binding.projectIdeCheck.isEnabled = false
        binding.projectIdeCheck.text = "检查中…"
        // Scoped to the view lifecycle, so the run is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { diagnosis.run(workspace) }.onSuccess { run ->
                if (decision.source == AccessSource.FREE_TRIAL && run.report.source == "enhanced") {
                    access.markSucceeded(PaidFeature.CODE_DIAGNOSIS)
                }
                findNavController().navigate(
                    R.id.diagnosticReportFragment,
                    Bundle().apply {
                        putString("report_id", run.report.id)
                        // run_notice passes the run's fallbackNotice on to the report screen.
                        putString("run_notice", run.fallbackNotice)
                    }
                )
            }.onFailure {
                // A run cancelled with the view ends here, before the cleared binding is read.
                if (it is CancellationException) throw it
                Snackbar.make(binding.root, it.message ?: "检查没有完成，请稍后重试", Snackbar.LENGTH_LONG).show()
            }
            // The button is restored only if the view still exists, since navigating to the report
            // may already have destroyed it.
            if (_binding != null) {
                binding.projectIdeCheck.isEnabled = true
                binding.projectIdeCheck.text = "检查"
            }
        }
    }

    /**
     * Export requires PROJECT_EXPORT access. The ZIP is named after the project, with characters
     * that are not allowed in file names replaced.
     */
    private fun requestExport() {
        flushEditor()
        val decision = access.access(PaidFeature.PROJECT_EXPORT)
        if (!decision.allowed) {
            pendingAction = ACTION_EXPORT
            findNavController().navigate(
                R.id.payFragment,
                MonetizationNavigation.paywallArguments(PaidFeature.PROJECT_EXPORT)
            )
            return
        }
        exportDocument.launch("${safeFileName(repository.active().name)}.zip")
    }

    /**
     * Formats the buffer through ProjectCodeFormatter, keyed by path, and does nothing further
     * when the result equals the input. Otherwise the buffer is replaced with the watcher
     * suppressed, highlighted once and saved immediately instead of waiting for the debounce.
     */
    private fun formatCurrentFile() {
        val path = currentPath ?: return
        val source = binding.projectIdeEditor.text?.toString().orEmpty()
        val formatted = ProjectCodeFormatter.format(path, source)
        if (formatted == source) {
            Snackbar.make(binding.root, "当前文件无需格式化", Snackbar.LENGTH_SHORT).show()
            return
        }
        ignoreTextChanges = true
        binding.projectIdeEditor.setText(formatted)
        // The cursor moves to the end because offsets from before formatting no longer point at
        // the same code.
        binding.projectIdeEditor.setSelection(formatted.length)
        ignoreTextChanges = false
        CodeSyntaxHighlighter.apply(binding.projectIdeEditor.text, languageForPath(path))
        persistEditor()
        updateEditorMeta()
        Snackbar.make(binding.root, "已格式化 ${path.substringAfterLast('/')}", Snackbar.LENGTH_SHORT).show()
    }

    private fun showFilesPanel() {
        // Flushes first so the character counts in the list reflect the editor buffer.
        flushEditor()
        val dialog = BottomSheetDialog(requireContext())
        val sheet = BottomSheetProjectFilesBinding.inflate(layoutInflater)
        val workspace = repository.active()
        val files = repository.files()
        sheet.projectFilesTitle.text = workspace.name
        sheet.projectFilesMeta.text = "${files.size} 个工程文件 · 目录路径会保留到 ZIP"
        sheet.projectFilesClose.setOnClickListener { dialog.dismiss() }
        sheet.projectFilesAdd.setOnClickListener {
            dialog.dismiss()
            showNewFilePanel()
        }
        sheet.projectFilesVersions.setOnClickListener {
            dialog.dismiss()
            // Takes a snapshot labeled as a manual save before opening the version list, so the
            // list includes the current state.
            repository.saveVersion("手动保存")
            findNavController().navigate(R.id.workspaceVersionsFragment)
        }
        sheet.projectFilesRenameProject.setOnClickListener {
            dialog.dismiss()
            showRenameProjectPanel()
        }
        sheet.projectFilesDuplicateProject.setOnClickListener {
            // The user stays in this project; the copy is only announced.
            val copy = repository.duplicate(workspace.id)
            dialog.dismiss()
            Snackbar.make(binding.root, "已创建“${copy.name}”，可在项目列表中打开", Snackbar.LENGTH_LONG).show()
        }
        files.forEach { file ->
            sheet.projectFilesList.addView(fileRow(file, dialog))
        }
        dialog.setContentView(sheet.root)
        expandDialog(dialog, resizeForKeyboard = false)
        dialog.show()
    }

    /**
     * Builds one row with the path colored by extension, its character count, and open, rename and
     * delete buttons. Each button closes the list dialog before it acts.
     */
    private fun fileRow(file: ProjectFile, parentDialog: BottomSheetDialog): View {
        val row = requireContext().verticalCard(topMargin = 8)
        val header = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        header.addView(requireContext().text(file.path, 14f, fileColor(file.path), true).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        })
        header.addView(requireContext().text("${file.content.length} 字符", 11f, R.color.ink_tertiary))
        row.addView(header)

        row.addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = requireContext().dp(7) }
            addView(smallButton("打开").apply {
                setOnClickListener {
                    parentDialog.dismiss()
                    openFile(file.path)
                }
            })
            addView(smallButton("改名").apply {
                setOnClickListener {
                    parentDialog.dismiss()
                    showRenameFilePanel(file)
                }
            })
            addView(smallButton("删除").apply {
                setTextColor(requireContext().getColor(R.color.danger))
                setOnClickListener {
                    parentDialog.dismiss()
                    showDeleteFilePanel(file)
                }
            })
        })
        return row
    }

    private fun smallButton(label: String): MaterialButton {
        return requireContext().actionButton(label, true).apply {
            // Equal weights split the row evenly among the three buttons.
            layoutParams = LinearLayout.LayoutParams(0, context.dp(40), 1f).apply {
                marginEnd = context.dp(5)
            }
            setTextColor(requireContext().getColor(R.color.ink))
        }
    }

    private fun showNewFilePanel() {
        showTextInputPanel(
            title = "新建文件",
            message = "可直接输入目录，例如 components/card.js 或 styles/theme.css。",
            hint = "文件路径",
            initialValue = ""
        ) { path ->
            repository.addFile(repository.active().id, path, starterContent(path))
            // The path is normalized here (trimmed, backslashes turned into slashes, outer slashes
            // removed). If that does not equal the stored path, openFile finds no file and leaves
            // the editor as it was.
            openFile(path.trim().replace('\\', '/').trim('/'))
            // Called without forceOpen, so it mainly refreshes tabs and status, because the editor
            // already holds the new file.
            renderProject()
            Snackbar.make(binding.root, "文件已创建", Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showRenameFilePanel(file: ProjectFile) {
        showTextInputPanel(
            title = "重命名文件",
            message = "工程内对旧完整路径的引用也会同步更新。",
            hint = "新路径",
            initialValue = file.path
        ) { newPath ->
            repository.renameFile(repository.active().id, file.path, newPath)
            // Clearing currentPath makes renderProject fall back to the first file and force-load
            // it, so the buffer is never saved under the old path.
            currentPath = null
            renderProject(forceOpen = true)
            Snackbar.make(binding.root, "文件已重命名", Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showRenameProjectPanel() {
        val workspace = repository.active()
        showTextInputPanel(
            title = "重命名项目",
            message = "只修改工程名称，不会改变文件和版本。",
            hint = "项目名称",
            initialValue = workspace.name
        ) { name ->
            repository.rename(workspace.id, name)
            // Only the title and breadcrumb change; files and the editor buffer are untouched.
            binding.projectIdeTitle.text = repository.active().name
            updateEditorMeta()
        }
    }

    /**
     * Shared bottom-sheet prompt: input is trimmed and must be non-blank. onConfirm runs inside
     * runCatching; any exception message becomes the field error and the sheet stays open, and
     * only a normal return dismisses it.
     */
    private fun showTextInputPanel(
        title: String,
        message: String,
        hint: String,
        initialValue: String,
        onConfirm: (String) -> Unit
    ) {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = BottomSheetTextInputBinding.inflate(layoutInflater)
        sheet.textInputTitle.text = title
        sheet.textInputMessage.text = message
        sheet.textInputLayout.hint = hint
        sheet.textInputValue.setText(initialValue)
        sheet.textInputValue.setSelection(initialValue.length)
        fun confirm() {
            val value = sheet.textInputValue.text?.toString().orEmpty().trim()
            sheet.textInputLayout.error = null
            if (value.isBlank()) {
                sheet.textInputLayout.error = "请输入内容"
                return
            }
            runCatching { onConfirm(value) }
                .onSuccess { dialog.dismiss() }
                .onFailure { sheet.textInputLayout.error = it.message ?: "操作失败" }
        }
        // The keyboard's Done action confirms like the button does; other IME actions are left to
        // default handling.
        sheet.textInputValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                confirm()
                true
            } else {
                false
            }
        }
        sheet.textInputConfirm.setOnClickListener { confirm() }
        sheet.textInputCancel.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(sheet.root)
        // Resized for the keyboard so the field and buttons stay visible while typing.
        expandDialog(dialog, resizeForKeyboard = true)
        dialog.show()
    }

    private fun showDeleteFilePanel(file: ProjectFile) {
        val dialog = BottomSheetDialog(requireContext())
        val content = requireContext().verticalCard(topMargin = 0).apply {
            setPadding(context.dp(24), context.dp(24), context.dp(24), context.dp(28))
            addView(context.text("删除 ${file.path}？", 22f, R.color.ink, true))
            addView(context.text("建议先保存一个版本。删除后可从版本记录恢复。", 14f, R.color.ink_secondary))
            addView(context.actionButton("删除文件").apply {
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.danger)
                setTextColor(context.getColor(R.color.white))
                setOnClickListener {
                    // A deletion error is shown as a snackbar, and the sheet stays open.
                    runCatching {
                        repository.deleteFile(repository.active().id, file.path)
                    }.onSuccess {
                        // If the deleted file was open, clearing currentPath lets renderProject
                        // pick and force-load another file instead of keeping the deleted content.
                        if (currentPath == file.path) currentPath = null
                        dialog.dismiss()
                        renderProject(forceOpen = true)
                    }.onFailure {
                        Snackbar.make(binding.root, it.message ?: "无法删除", Snackbar.LENGTH_LONG).show()
                    }
                }
            })
            addView(context.actionButton("取消", true).apply {
                setOnClickListener { dialog.dismiss() }
            })
        }
        dialog.setContentView(content)
        dialog.show()
    }

    private fun showProjectActions() {
        // Flushes up front so snapshots taken from this menu include the editor text.
        flushEditor()
        val dialog = BottomSheetDialog(requireContext())
        val content = requireContext().verticalCard(topMargin = 0).apply {
            setPadding(context.dp(24), context.dp(22), context.dp(24), context.dp(28))
            addView(context.text("项目工具", 22f, R.color.ink, true))
            addView(context.text("文件级工具和项目快照都会保留当前编辑内容。", 14f, R.color.ink_secondary))
            addView(context.actionButton("查找与替换", true).apply {
                setOnClickListener {
                    dialog.dismiss()
                    showFindReplacePanel()
                }
            })
            addView(context.actionButton("保存项目版本", true).apply {
                setOnClickListener {
                    // saveVersion is called here without a label, unlike the files panel, which
                    // passes one.
                    repository.saveVersion()
                    dialog.dismiss()
                    Snackbar.make(binding.root, "已保存当前项目版本", Snackbar.LENGTH_SHORT).show()
                }
            })
            addView(context.actionButton("文件与目录", true).apply {
                setOnClickListener {
                    dialog.dismiss()
                    showFilesPanel()
                }
            })
            addView(context.actionButton("返回项目列表", true).apply {
                setOnClickListener {
                    dialog.dismiss()
                    findNavController().navigateUp()
                }
            })
        }
        dialog.setContentView(content)
        dialog.show()
    }

    /**
     * Find searches forward from the end of the current selection and wraps to the start when
     * nothing follows, so repeated presses step through the matches. It uses plain, case-sensitive
     * indexOf.
     */
    private fun showFindReplacePanel() {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = BottomSheetFindReplaceBinding.inflate(layoutInflater)
        sheet.findNext.setOnClickListener {
            val needle = sheet.findValue.text?.toString().orEmpty()
            if (needle.isBlank()) {
                sheet.findReplaceResult.text = "请输入查找内容"
                return@setOnClickListener
            }
            val source = binding.projectIdeEditor.text?.toString().orEmpty()
            val start = binding.projectIdeEditor.selectionEnd.coerceAtLeast(0)
            // Example: in "abab" with the selection ending at 3, searching "ab" finds nothing from
            // 3 on and wraps to index 0.
            val index = source.indexOf(needle, start).takeIf { it >= 0 } ?: source.indexOf(needle)
            if (index >= 0) {
                binding.projectIdeEditor.requestFocus()
                binding.projectIdeEditor.setSelection(index, index + needle.length)
                val row = source.substring(0, index).count { it == '\n' } + 1
                sheet.findReplaceResult.text = "已定位到第 $row 行"
            } else {
                sheet.findReplaceResult.text = "当前文件中没有找到"
            }
        }
        sheet.replaceAll.setOnClickListener {
            val needle = sheet.findValue.text?.toString().orEmpty()
            if (needle.isBlank()) {
                sheet.findReplaceResult.text = "请输入查找内容"
                return@setOnClickListener
            }
            val replacement = sheet.replaceValue.text?.toString().orEmpty()
            val source = binding.projectIdeEditor.text?.toString().orEmpty()
            // Regex.escape makes the needle literal, so the count matches String.replace's
            // non-overlapping literal matches; for example, "aa" in "aaa" counts 1.
            val count = Regex(Regex.escape(needle)).findAll(source).count()
            if (count == 0) {
                sheet.findReplaceResult.text = "没有可替换的内容"
            } else {
                // ignoreTextChanges is not set here, so the watcher fires as for a typed edit,
                // re-highlighting and scheduling a save, and persistEditor then saves right away.
                binding.projectIdeEditor.setText(source.replace(needle, replacement))
                binding.projectIdeEditor.setSelection(binding.projectIdeEditor.text.length)
                persistEditor()
                sheet.findReplaceResult.text = "已替换 $count 处"
            }
        }
        sheet.findClose.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(sheet.root)
        expandDialog(dialog, resizeForKeyboard = true)
        dialog.show()
    }

    /**
     * Works in the show listener because the sheet's container view is looked up only once the
     * dialog is shown. It then forces the expanded state so tall content is not shown
     * half-collapsed.
     */
    private fun expandDialog(dialog: BottomSheetDialog, resizeForKeyboard: Boolean) {
        dialog.setOnShowListener {
            if (resizeForKeyboard) {
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { sheet -> BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }

    /**
     * Checks for an entry by extension only, ignoring case, and shows the snackbar itself on
     * failure so callers can simply return.
     */
    private fun hasHtmlEntry(): Boolean {
        val found = repository.files().any { it.path.endsWith(".html", true) || it.path.endsWith(".htm", true) }
        if (!found) Snackbar.make(binding.root, "项目需要 HTML 入口文件才能运行", Snackbar.LENGTH_LONG).show()
        return found
    }

    /**
     * Starter text is chosen by lowercase extension, and names without a dot get an empty file.
     * The JSON and Markdown starters embed the active project name.
     */
    private fun starterContent(path: String): String {
        return when (path.substringAfterLast('.', "").lowercase()) {
            "html", "htm" -> """
                <!DOCTYPE html>
                <html lang="zh-CN">
                <head>
                  <meta charset="UTF-8">
                  <meta name="viewport" content="width=device-width, initial-scale=1.0">
                  <title>新页面</title>
                </head>
                <body>

                </body>
                </html>
            """.trimIndent() + "\n"
            "css" -> "/* ${path.substringAfterLast('/')} */\n"
            "js" -> "// ${path.substringAfterLast('/')}\n"
            "json" -> "{\n  \"name\": \"${repository.active().name}\"\n}\n"
            "md" -> "# ${repository.active().name}\n"
            "svg" -> "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\">\n</svg>\n"
            else -> ""
        }
    }

    /**
     * Display name for the status bar. svg gets its own label, though languageForPath highlights
     * it as html.
     */
    private fun languageName(path: String): String = when (path.substringAfterLast('.', "").lowercase()) {
        "html", "htm" -> "HTML"
        "svg" -> "SVG"
        "css" -> "CSS"
        "js" -> "JavaScript"
        "json" -> "JSON"
        "md" -> "Markdown"
        else -> "Text"
    }

    /**
     * Language key passed to CodeSyntaxHighlighter: scss is highlighted as css, ts as typescript,
     * and unknown extensions as text.
     */
    private fun languageForPath(path: String): String = when (path.substringAfterLast('.', "").lowercase()) {
        "html", "htm", "svg" -> "html"
        "css", "scss" -> "css"
        "js" -> "javascript"
        "ts" -> "typescript"
        "json" -> "json"
        else -> "text"
    }

    /**
     * Color resource for tabs and file rows, chosen by extension.
     */
    private fun fileColor(path: String): Int = when (path.substringAfterLast('.', "").lowercase()) {
        "html", "htm" -> R.color.cinnabar
        "css" -> R.color.ide_blue
        "js" -> R.color.warning
        "json" -> R.color.success
        else -> R.color.ink_secondary
    }

    /**
     * Replaces backslash, slash, colon, asterisk, question mark, quote, angle brackets and pipe
     * with underscores, so "a/b:c" becomes "a_b_c". A blank name falls back to web-project.
     */
    private fun safeFileName(name: String): String {
        val safe = name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
        return safe.ifBlank { "web-project" }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the open path is saved; file content lives in the repository.
        outState.putString(KEY_CURRENT_PATH, currentPath)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // Writes pending edits whenever the fragment leaves the foreground, so a debounced save is
        // not lost.
        flushEditor()
        super.onPause()
    }

    override fun onDestroyView() {
        // Cancels the debounce and detaches the watcher before dropping the binding, so neither
        // touches a destroyed view; the flush already ran in onPause.
        saveHandler.removeCallbacks(saveRunnable)
        binding.projectIdeEditor.removeTextChangedListener(editorWatcher)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Navigation keys, display limits and the autosave debounce window; the ACTION_ values are
     * what pendingAction holds.
     */
    companion object {
        private const val KEY_CURRENT_PATH = "current_path"
        private const val MAX_VISIBLE_TABS = 8
        private const val MAX_LINE_NUMBERS = 2_000
        private const val SAVE_DELAY_MS = 400L
        private const val ACTION_CHECK = "check"
        private const val ACTION_RUN = "run"
        private const val ACTION_EXPORT = "export"
    }
}
