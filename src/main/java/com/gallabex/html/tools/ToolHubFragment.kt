/*
 * Lists tools in a RecyclerView through ToolCardAdapter and re-renders after every edit of the
 * search box. A tapped card is first recorded with ToolUsageRepository. It then opens either the
 * HTTP client or the shared transform screen, which receives the tool's route as its argument. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.gallabex.html.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.gallabex.html.R
import com.gallabex.html.databinding.ToolHubBinding
import com.gallabex.html.tools.transform.TransformToolFragment

/** The tool hub: every tool as a card, recently used first, filtered by the search box. */
class ToolHubFragment : Fragment() {
    private var _binding: ToolHubBinding? = null
    /**
     * Throws if read outside that window, e.g. from a callback that runs after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ToolHubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val usage = ToolUsageRepository(requireContext())
        val adapter = ToolCardAdapter { tool ->
            usage.markUsed(tool.id)
            if (tool.id == ToolId.HTTP) findNavController().navigate(R.id.httpClientFragment)
            else findNavController().navigate(R.id.transformToolFragment, bundleOf(TransformToolFragment.ARG_TOOL_ID to tool.id.route))
        }
        binding.toolAllList.layoutManager = LinearLayoutManager(requireContext())
        binding.toolAllList.adapter = adapter
        fun render() {
            val query = binding.toolSearchInput.text?.toString().orEmpty()
            val tools = ToolCatalog.filter(query, null)
            // With a blank query, recently used tools lead and the filtered catalog follows.
            // distinct keeps each equal item once, at its first position. A typed query shows only
            // the filtered catalog.
            val shown = if (query.isBlank()) (usage.recent() + tools).distinct() else tools
            adapter.submitList(shown)
            binding.toolEmptyState.isVisible = shown.isEmpty()
            binding.toolResultCount.text = "${shown.size} 个工具"
        }
        binding.toolSearchInput.doAfterTextChanged { render() }
        // This first call fills the list before any text change arrives.
        render()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
