/*
 * Shows one catalog project picked by the "project_id" argument and then opens or creates the
 * workspace for it. render fills the header, status line and numbered rule cards from
 * ProjectCatalog, ProjectProgressStore, WorkspaceRepository and the access state. startProject
 * checks access for premium projects and goes to the paywall when access is denied. The
 * "payment_unlocked" saved-state observer then finishes the start. pendingStart is the state that
 * links that paywall trip to the start that resumes after it.
 */
package com.gallabex.html.projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.databinding.FragmentProjectDetailBinding
import com.gallabex.html.monetization.AccessSource
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.MonetizationNavigation
import com.gallabex.html.monetization.PaidFeature
import com.gallabex.html.ui.dp
import com.gallabex.html.ui.text
import com.gallabex.html.ui.verticalCard
import com.gallabex.html.workspace.WorkspaceRepository

class ProjectDetailFragment : Fragment() {
    private var _binding: FragmentProjectDetailBinding? = null
    /**
     * The getter throws if used outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * These are lazy because requireContext only works once the fragment is attached.
     */
    private val workspaces by lazy { WorkspaceRepository.from(requireContext()) }
    private val access by lazy { MonetizationAccessManager.from(requireContext()) }
    private val progress by lazy { ProjectProgressStore.from(requireContext()) }
    /**
     * This is set only when startProject sends the user to the paywall, so an unlock result
     * resumes a start only if this screen began it.
     */
    private var pendingStart = false
    /**
     * This is null when the argument is missing or not in the catalog; render then shows the
     * not-found state and startProject returns at once.
     */
    private var project: ProjectDefinition? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProjectDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomBar()
        project = ProjectCatalog.find(arguments?.getString("project_id"))
        binding.projectDetailBack.setOnClickListener { findNavController().navigateUp() }
        binding.projectDetailStart.setOnClickListener { startProject() }
        // Resumes a start that was interrupted by the paywall once the payment screen reports success.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("payment_unlocked")
            ?.observe(viewLifecycleOwner) { unlocked ->
                if (unlocked == true && pendingStart) {
                    // Both the flag and the saved key are cleared before restarting, so a later
                    // redelivery of the same true value cannot start the project a second time.
                    pendingStart = false
                    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>("payment_unlocked")
                    startProject()
                }
            }
        render()
    }

    private fun render() {
        // With no project, the start button is disabled and nothing else is filled in.
        val selectedProject = project ?: run {
            binding.projectDetailTitle.text = "项目不存在"
            binding.projectDetailStart.isEnabled = false
            return
        }
        binding.projectDetailLevel.text = "${selectedProject.level.label} · 约 ${selectedProject.estimatedMinutes} 分钟"
        binding.projectDetailTitle.text = selectedProject.title
        binding.projectDetailSubtitle.text = selectedProject.summary
        binding.projectDetailDescription.text = selectedProject.brief
        binding.projectDetailSkills.text = selectedProject.learnedSkills.joinToString("  ·  ")
        val record = progress.find(selectedProject.id)
        val workspace = workspaces.list().firstOrNull { it.projectId == selectedProject.id }
        // This uses the same workspace lookup as startProject, so the button label matches what a
        // tap will do: continue the existing workspace or create a new one.
        binding.projectDetailStart.text = if (workspace == null) "用完整模板创建项目" else "继续编辑已创建的项目"
        // Progress takes priority over access: a premium project that has a record shows its
        // score, not its lock state.
        binding.projectDetailStatus.text = when {
            record?.completed == true -> "已完成，最佳得分 ${record.bestScore}"
            record != null -> "进行中，最近得分 ${record.lastScore}"
            selectedProject.isPaid -> if (access.state().unlimited) "已解锁，可随时开始" else "已包含可运行的 HTML、CSS 和 JavaScript，创建时再解锁"
            else -> "这个项目完整免费"
        }

        // The rules container is cleared first so that rendering again does not repeat the cards.
        binding.projectDetailRules.removeAllViews()
        selectedProject.rules.forEachIndexed { index, rule ->
            val card = requireContext().verticalCard(topMargin = 8).apply {
                setPadding(requireContext().dp(14), requireContext().dp(12), requireContext().dp(14), requireContext().dp(12))
            }
            // Rules are numbered from 1, so index 0 shows as "1.".
            card.addView(requireContext().text("${index + 1}. ${rule.title}", 15f, R.color.ink, true))
            card.addView(requireContext().text(rule.guidance, 13f, R.color.ink_secondary)
                .apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = requireContext().dp(4) } })
            binding.projectDetailRules.addView(card)
        }
    }

    private fun startProject() {
        val selectedProject = project ?: return
        // This stays null for free projects and for premium ones that open the paywall.
        var creationSource: AccessSource? = null
        if (selectedProject.isPaid) {
            val decision = access.access(PaidFeature.PROJECT_WORKSHOP)
            if (!decision.allowed) {
                pendingStart = true
                findNavController().navigate(R.id.payFragment, MonetizationNavigation.paywallArguments(PaidFeature.PROJECT_WORKSHOP))
                return
            }
            // The source of the granted access is kept so that later code can tell whether a free
            // trial was used.
            creationSource = decision.source
        }
        // An existing workspace for this project is reused, so starting twice activates it again
        // and does not make a duplicate.
        val existing = workspaces.list().firstOrNull { it.projectId == selectedProject.id }
        if (existing != null) workspaces.activate(existing.id) else {
            workspaces.create(
                selectedProject.title,
                selectedProject.starterHtml,
                selectedProject.starterCss,
                selectedProject.starterJavaScript,
                selectedProject.id
            )
            // A free-trial use is reported only when a new workspace is created, not when an
            // existing one is reopened.
            if (creationSource == AccessSource.FREE_TRIAL) access.markSucceeded(PaidFeature.PROJECT_WORKSHOP)
        }
        findNavController().navigate(R.id.navigation_dashboard)
    }

    override fun onDestroyView() {
        // Releasing the binding here stops the fragment from holding views after its view is
        // destroyed.
        _binding = null
        super.onDestroyView()
    }
}
