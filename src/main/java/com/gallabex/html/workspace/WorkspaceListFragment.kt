/*
 * Shows the user's web workspaces as cards, filtered by a search box, and routes each card's edit,
 * run, check, export, duplicate and delete actions through the workspace repository and
 * navigation. Run, check and export first ask the access manager. When access is refused, the
 * workspace id and an action name are parked in pendingWorkspaceId and pendingAction, and the
 * paywall opens. When the paywall later sets "payment_unlocked" on this back-stack entry, the
 * parked action is replayed. Diagnosis runs in a view-lifecycle coroutine, guarded by
 * diagnosisRunning and shown by an indefinite Snackbar. Export writes a ZIP into a document the
 * user picks through the system create-document picker.
 */
package com.gallabex.html.workspace

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.databinding.BottomSheetNewWorkspaceBinding
import com.gallabex.html.databinding.FragmentWorkspaceListBinding
import com.gallabex.html.diagnostic.DiagnosticCoordinator
import com.gallabex.html.monetization.AccessSource
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.MonetizationNavigation
import com.gallabex.html.monetization.PaidFeature
import com.gallabex.html.ui.actionButton
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class WorkspaceListFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. Code that can run after
     * the view is gone checks this field rather than calling binding, which would throw.
     */
    private var _binding: FragmentWorkspaceListBinding? = null
    private val binding get() = _binding!!
    /**
     * Lazy because requireContext only works once the fragment is attached, so the first use must
     * come after that.
     */
    private val repository by lazy { WorkspaceRepository.from(requireContext()) }
    private val access by lazy { MonetizationAccessManager.from(requireContext()) }
    private val diagnosis by lazy { DiagnosticCoordinator.from(requireContext()) }
    /**
     * Together with pendingAction, records the action that is waiting on the paywall or on the
     * export picker. resumePendingAction and the export callback read it, and clearPending resets
     * it.
     */
    private var pendingWorkspaceId: String? = null
    private var pendingAction: String? = null
    /**
     * The indefinite progress Snackbar of the running check, kept so it can be dismissed from the
     * coroutine or from onDestroyView.
     */
    private var diagnosisProgress: Snackbar? = null
    private var diagnosisRunning = false
    /**
     * Registered while the fragment is being constructed, because activity-result launchers must
     * be registered before the fragment starts. The uri is null when the user cancels the picker.
     * The workspace is looked up again from pendingWorkspaceId, and the pending state is cleared
     * whatever the outcome.
     */
    private val exportDocument = registerForActivityResult(
        ActivityResultContracts.CreateDocument()
    ) { uri ->
        val workspace = pendingWorkspaceId?.let(repository::find)
        if (uri != null && workspace != null) {
            runCatching {
                // Any exception from building or writing the ZIP is caught by runCatching and
                // shown as a long Snackbar, using its message when it has one.
                WorkspaceExporter.writeZip(requireContext().contentResolver, uri, repository.workspaceForTools(workspace.id))
            }
                .onSuccess {
                    // The export is counted as a success with the access manager only after the
                    // file has actually been written.
                    access.markSucceeded(PaidFeature.PROJECT_EXPORT)
                    Snackbar.make(binding.root, "项目已打包为 ZIP", Snackbar.LENGTH_SHORT).show()
                }
                .onFailure {
                    Snackbar.make(binding.root, it.message ?: "导出失败，请更换保存位置后重试", Snackbar.LENGTH_LONG).show()
                }
        }
        clearPending()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWorkspaceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When this fragment is the home destination, the bottom navigation is shown and the back
        // arrow is hidden. Reached from anywhere else, the navigation is hidden and the back arrow
        // is shown.
        val fromHome = findNavController().currentDestination?.id == R.id.navigation_home
        if (fromHome) (activity as? MainActivity)?.showBottomBar()
        else (activity as? MainActivity)?.hideBottomBar()
        binding.workspaceListBack.isGone = fromHome
        binding.workspaceListBack.setOnClickListener { findNavController().navigateUp() }
        binding.workspaceListAdd.setOnClickListener { showNewWorkspacePanel() }
        // Every edit of the search text re-renders the whole list.
        binding.workspaceSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = render()
        })
        // The paywall reports an unlock through this entry's saved state. The key is removed
        // before replaying, so that when the view is recreated and the LiveData delivers the
        // stored value again, the action does not run twice.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("payment_unlocked")
            ?.observe(viewLifecycleOwner) { unlocked ->
                if (unlocked == true) {
                    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>("payment_unlocked")
                    resumePendingAction()
                }
            }
        render()
    }

    /**
     * Re-renders on return from other screens, so edits, new versions and activation changes made
     * elsewhere show up. The binding check skips the call when no view exists.
     */
    override fun onResume() { super.onResume(); if (_binding != null) render() }

    /**
     * Rebuilds all cards from the repository on each call. The header counts cover every
     * workspace, while only the filtered ones get cards.
     */
    private fun render() {
        val all = repository.list()
        val query = binding.workspaceSearch.text?.toString().orEmpty().trim()
        // A blank query keeps everything. Otherwise a workspace matches on its name or on any file
        // path, ignoring case, so the query "css" keeps a project that contains "style.css".
        val shown = all.filter {
            query.isBlank() || it.name.contains(query, true) ||
                repository.files(it.id).any { file -> file.path.contains(query, true) }
        }
        binding.workspaceProjectCount.text = "${all.size} 个项目"
        binding.workspaceFileCount.text = "${all.sumOf { repository.files(it.id).size }} 个文件"
        // The empty-state view appears only when the filter leaves no cards, including when a
        // query matches nothing.
        binding.workspaceListEmpty.isGone = shown.isNotEmpty()
        binding.workspaceListContainer.removeAllViews()
        shown.forEach { binding.workspaceListContainer.addView(projectCard(it)) }
    }

    /**
     * Builds one card with a type label, name, file summary, update time, and two rows of buttons.
     * The repository is queried again for each card.
     */
    private fun projectCard(workspace: WebWorkspace): View {
        val activeId = repository.active().id
        val files = repository.files(workspace.id)
        // Takes the text after the last dot, upper-cased. A path with no dot yields an empty
        // string and is dropped. For example, index.html, style.css, app.js and README give "HTML
        // / CSS / JS". At most four distinct extensions are kept, in file order.
        val extensions = files.mapNotNull { file ->
            file.path.substringAfterLast('.', "").uppercase().takeIf { it.isNotBlank() }
        }.distinct().take(4)
        val dynamic = ProjectRuntime.hasDynamicRuntime(files)
        val card = requireContext().verticalCard(topMargin = 12)
        card.addView(requireContext().text(
            if (workspace.id == activeId) {
                "当前工程 · ${if (dynamic) "交互项目" else "静态项目"}"
            } else {
                if (dynamic) "交互项目" else "静态项目"
            },
            12f, if (workspace.id == activeId) R.color.accent else R.color.ink_tertiary, true
        ))
        card.addView(requireContext().text(workspace.name, 20f, R.color.ink, true).apply {
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = requireContext().dp(7) }
        })
        // A workspace with no file extensions at all is summarised as "TEXT".
        val extensionText = extensions.joinToString(" / ").ifBlank { "TEXT" }
        val versionCount = repository.versions(workspace.id).size
        card.addView(requireContext().text(
            "${files.size} 个文件 · $extensionText · $versionCount 个版本",
            13f, R.color.ink_secondary
        ).apply {
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = requireContext().dp(5) }
        })
        card.addView(requireContext().text("更新于 ${formatTime(workspace.updatedAt)}", 12f, R.color.ink_tertiary).apply {
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = requireContext().dp(3) }
        })

        val actions = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = requireContext().dp(13) }
        }
        // Edit is the primary button, which cardButton draws unfilled. Run and Check are drawn
        // filled, with ink-coloured text.
        actions.addView(cardButton("编辑", primary = true).apply {
            setOnClickListener { openIde(workspace.id) }
        })
        actions.addView(cardButton("运行").apply { setOnClickListener { requestRun(workspace.id) } })
        actions.addView(cardButton("检查").apply { setOnClickListener { requestDiagnosis(workspace.id) } })
        card.addView(actions)
        val moreActions = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = requireContext().dp(6) }
        }
        moreActions.addView(requireContext().actionButton("更多项目操作", outlined = true).apply {
            layoutParams = LinearLayout.LayoutParams(-1, requireContext().dp(42))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.ink_secondary))
            setOnClickListener { showProjectActions(workspace) }
        })
        card.addView(moreActions)
        return card
    }

    /**
     * Width 0 with weight 1 makes the three buttons in a row share its width equally, each with a
     * 5dp end margin.
     */
    private fun cardButton(label: String, primary: Boolean = false) = requireContext().actionButton(label, outlined = !primary).apply {
        layoutParams = LinearLayout.LayoutParams(0, requireContext().dp(46), 1f).apply { marginEnd = requireContext().dp(5) }
        if (!primary) setTextColor(ContextCompat.getColor(requireContext(), R.color.ink))
    }

    private fun openIde(id: String) {
        // Activating first makes this workspace the active one when the IDE screen opens.
        repository.activate(id)
        findNavController().navigate(R.id.projectIdeFragment)
    }

    private fun requestRun(id: String) {
        repository.activate(id)
        val files = repository.files(id)
        // Projects without a dynamic runtime open the preview straight away, without any access
        // check.
        if (!ProjectRuntime.hasDynamicRuntime(files)) {
            navigatePreview(dynamic = false, consumeRuntimeTrial = false)
            return
        }
        val decision = access.access(PaidFeature.PROJECT_RUNTIME)
        // On refusal the request is parked and the paywall opens. After an unlock,
        // resumePendingAction calls this method again, so access is checked anew.
        if (!decision.allowed) {
            pendingWorkspaceId = id
            pendingAction = ACTION_RUN
            findNavController().navigate(
                R.id.payFragment,
                MonetizationNavigation.paywallArguments(PaidFeature.PROJECT_RUNTIME)
            )
            return
        }
        // A free-trial grant tells the preview to consume the runtime trial. A grant from any
        // other source passes false.
        navigatePreview(
            dynamic = true,
            consumeRuntimeTrial = decision.source == AccessSource.FREE_TRIAL
        )
    }

    private fun navigatePreview(
        dynamic: Boolean,
        consumeRuntimeTrial: Boolean
    ) {
        // The preview screen receives both flags under these exact bundle keys.
        findNavController().navigate(
            R.id.projectPreviewFragment,
            Bundle().apply {
                putBoolean("dynamic", dynamic)
                putBoolean("consume_runtime_trial", consumeRuntimeTrial)
            }
        )
    }

    private fun requestDiagnosis(id: String) {
        // Only one check may run at a time. A second tap while one is running just shows a notice.
        if (diagnosisRunning) {
            Snackbar.make(binding.root, "项目检查正在进行", Snackbar.LENGTH_SHORT).show()
            return
        }
        repository.activate(id)
        val workspace = repository.workspaceForTools(id)
        // A project with blank HTML, CSS and JavaScript is rejected before the access check, so it
        // never leads to the paywall.
        if (workspace.html.isBlank() && workspace.css.isBlank() && workspace.javascript.isBlank()) {
            Snackbar.make(binding.root, "项目还没有可检查的代码", Snackbar.LENGTH_SHORT).show()
            return
        }
        val decision = access.access(PaidFeature.CODE_DIAGNOSIS)
        if (!decision.allowed) {
            pendingWorkspaceId = id; pendingAction = ACTION_CHECK
            findNavController().navigate(
                R.id.payFragment,
                MonetizationNavigation.paywallArguments(PaidFeature.CODE_DIAGNOSIS)
            )
            return
        }
        // The flag and progress are set before launch and are reset in finally, whether the check
        // succeeds or fails.
        diagnosisRunning = true
        val progress = Snackbar.make(binding.root, "正在检查项目结构与代码…", Snackbar.LENGTH_INDEFINITE)
        progress.show()
        diagnosisProgress = progress
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // decision and workspace are captured before launch, so the result is judged
                // against the access state at the time of the tap.
                val result = diagnosis.run(workspace)
                // A free trial counts as used only when the report came from the "enhanced"
                // source. Any other report source leaves the trial untouched.
                if (decision.source == AccessSource.FREE_TRIAL && result.report.source == "enhanced") {
                    access.markSucceeded(PaidFeature.CODE_DIAGNOSIS)
                }
                clearPending()
                dismissDiagnosisProgress()
                diagnosisRunning = false
                // The report screen gets the report id and an optional fallback notice. Navigation
                // happens only on success.
                findNavController().navigate(
                    R.id.diagnosticReportFragment,
                    Bundle().apply {
                        putString("report_id", result.report.id)
                        putString("run_notice", result.fallbackNotice)
                    }
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // Errors are shown only if the view still exists. The pending action is kept after
                // a failure.
                if (_binding != null) {
                    Snackbar.make(binding.root, error.message ?: "检查没有完成，请稍后重试", Snackbar.LENGTH_LONG).show()
                }
            } finally {
                dismissDiagnosisProgress()
                diagnosisRunning = false
            }
        }
    }

    /**
     * The field is cleared first, so repeated calls from the coroutine, finally and onDestroyView
     * do nothing. The view is hidden at once, then the Snackbar is dismissed.
     */
    private fun dismissDiagnosisProgress() {
        diagnosisProgress?.let { progress ->
            diagnosisProgress = null
            progress.view.isGone = true
            progress.dismiss()
        }
    }

    /**
     * The pending state is set before the decision, because an allowed export also needs it: the
     * picker callback reads pendingWorkspaceId to find the workspace.
     */
    private fun requestExport(id: String) {
        repository.activate(id)
        val decision = access.access(PaidFeature.PROJECT_EXPORT)
        pendingWorkspaceId = id
        pendingAction = ACTION_EXPORT
        if (!decision.allowed) {
            findNavController().navigate(
                R.id.payFragment,
                MonetizationNavigation.paywallArguments(PaidFeature.PROJECT_EXPORT)
            )
            return
        }
        val workspace = repository.find(id) ?: return
        // Suggests a file name made from the workspace name with a .zip suffix.
        exportDocument.launch("${safeFileName(workspace.name)}.zip")
    }

    /**
     * Does nothing without a parked id. An unknown or null action is ignored by the when.
     */
    private fun resumePendingAction() {
        val id = pendingWorkspaceId ?: return
        when (pendingAction) {
            ACTION_CHECK -> requestDiagnosis(id)
            ACTION_RUN -> requestRun(id)
            ACTION_EXPORT -> requestExport(id)
        }
    }

    private fun clearPending() {
        pendingWorkspaceId = null
        pendingAction = null
    }

    /**
     * Opens a sheet for naming a new workspace and picking a template. On success the sheet closes
     * and the new workspace opens in the IDE.
     */
    private fun showNewWorkspacePanel() {
        val sheet = BottomSheetDialog(requireContext())
        val panel = BottomSheetNewWorkspaceBinding.inflate(layoutInflater)
        panel.newWorkspaceTemplateGroup.setOnCheckedChangeListener { _, _ -> updateTemplateNote(panel) }
        updateTemplateNote(panel)
        panel.newWorkspaceCancel.setOnClickListener { sheet.dismiss() }
        panel.newWorkspaceConfirm.setOnClickListener {
            val name = panel.newWorkspaceName.text?.toString().orEmpty().trim()
            // A blank name, after trimming, is shown as a field error and the sheet stays open.
            if (name.isBlank()) {
                panel.newWorkspaceNameLayout.error = "请输入项目名称"
                return@setOnClickListener
            }
            runCatching {
                repository.createFromTemplate(name, selectedTemplate(panel))
            }.onSuccess {
                sheet.dismiss()
                openIde(it.id)
            }.onFailure {
                // Repository failures also appear on the name field, so the user can change the
                // name and retry.
                panel.newWorkspaceNameLayout.error = it.message ?: "无法创建项目"
            }
        }
        sheet.setContentView(panel.root)
        // Once shown, the window resizes for the keyboard and the sheet is forced fully expanded,
        // so the form is not hidden.
        sheet.setOnShowListener {
            sheet.window?.setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
            sheet.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        }
        sheet.show()
    }

    /**
     * Maps the checked chip to a template key. Having no chip checked, or any other chip, falls
     * back to "blank".
     */
    private fun selectedTemplate(panel: BottomSheetNewWorkspaceBinding) = when (panel.newWorkspaceTemplateGroup.checkedChipId) {
        R.id.template_landing -> ProjectTemplates.find("landing")
        R.id.template_portfolio -> ProjectTemplates.find("portfolio")
        R.id.template_dashboard -> ProjectTemplates.find("dashboard")
        R.id.template_todo -> ProjectTemplates.find("todo")
        else -> ProjectTemplates.find("blank")
    }

    /**
     * Shows the template description, then the file count and tags. For example, three files with
     * tags A and B give "3 个文件 · A · B".
     */
    private fun updateTemplateNote(panel: BottomSheetNewWorkspaceBinding) {
        val template = selectedTemplate(panel)
        panel.newWorkspaceTemplateNote.text =
            "${template.description}\n${template.files.size} 个文件 · ${template.tags.joinToString(" · ")}"
    }

    /**
     * Secondary actions for one workspace, in a bottom sheet built in code.
     */
    private fun showProjectActions(workspace: WebWorkspace) {
        val sheet = BottomSheetDialog(requireContext())
        val panel = requireContext().verticalCard(topMargin = 0).apply {
            setPadding(requireContext().dp(24), requireContext().dp(22), requireContext().dp(24), requireContext().dp(28))
        }
        panel.addView(requireContext().text(workspace.name, 21f, R.color.ink, true))
        panel.addView(requireContext().text("不打扰主列表，把导出、复制和删除放在这里。", 13f, R.color.ink_secondary))
        panel.addView(requireContext().actionButton("导出 ZIP", outlined = true).apply {
            // The sheet is dismissed before export starts, whether that leads to the paywall or to
            // the picker.
            setOnClickListener { sheet.dismiss(); requestExport(workspace.id) }
        })
        panel.addView(requireContext().actionButton("创建副本", outlined = true).apply {
            setOnClickListener {
                runCatching { repository.duplicate(workspace.id) }
                    .onSuccess {
                        sheet.dismiss()
                        Snackbar.make(binding.root, "已创建项目副本", Snackbar.LENGTH_SHORT).show()
                        // A re-render is needed for the copy to appear. On failure the sheet stays
                        // open.
                        render()
                    }
                    .onFailure {
                        Snackbar.make(binding.root, it.message ?: "无法创建副本", Snackbar.LENGTH_LONG).show()
                    }
            }
        })
        panel.addView(requireContext().actionButton("删除项目", outlined = true).apply {
            // Delete is disabled when only one workspace exists, so the last workspace cannot be
            // removed from here.
            isEnabled = repository.list().size > 1
            setTextColor(ContextCompat.getColor(requireContext(), R.color.danger))
            setOnClickListener { sheet.dismiss(); showDeletePanel(workspace) }
        })
        panel.addView(requireContext().actionButton("取消", outlined = true).apply {
            setOnClickListener { sheet.dismiss() }
        })
        sheet.setContentView(panel)
        sheet.show()
    }

    /**
     * Asks for confirmation before deleting.
     */
    private fun showDeletePanel(workspace: WebWorkspace) {
        val sheet = BottomSheetDialog(requireContext())
        val panel = requireContext().verticalCard(topMargin = 0).apply {
            setPadding(requireContext().dp(24), requireContext().dp(24), requireContext().dp(24), requireContext().dp(28))
        }
        panel.addView(requireContext().text("删除“${workspace.name}”？", 22f, R.color.ink, true))
        panel.addView(requireContext().text("项目、全部文件和版本记录都会被移除，此操作无法撤销。", 14f, R.color.ink_secondary).apply {
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = requireContext().dp(7) }
        })
        panel.addView(requireContext().actionButton("确认删除").apply {
            backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.danger)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            // Deletes, closes the sheet and re-renders. Nothing here restores the deleted
            // workspace.
            setOnClickListener { repository.delete(workspace.id); sheet.dismiss(); render() }
        })
        panel.addView(requireContext().actionButton("取消", outlined = true).apply {
            setOnClickListener { sheet.dismiss() }
        })
        sheet.setContentView(panel)
        sheet.show()
    }

    /**
     * Replaces each of \ / : * ? " < > | with an underscore, so "a/b" becomes "a_b". A name that
     * is blank after this becomes "web-project".
     */
    private fun safeFileName(name: String): String {
        return name.replace(Regex("[\\\\/:*?\"<>|]"), "_").ifBlank { "web-project" }
    }

    /**
     * Formats as month, day, hour and minute in the device's default time zone, using a new
     * formatter on each call.
     */
    private fun formatTime(time: Long): String {
        return SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(Date(time))
    }

    override fun onDestroyView() {
        // The Snackbar is released before the binding. The view-lifecycle scope is cancelled as
        // the view is destroyed, which ends any running check. Resetting the flag lets a recreated
        // view start a new check.
        dismissDiagnosisProgress()
        diagnosisRunning = false
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Values stored in pendingAction and matched by resumePendingAction.
         */
        private const val ACTION_CHECK = "check"
        private const val ACTION_RUN = "run"
        private const val ACTION_EXPORT = "export"
    }
}
