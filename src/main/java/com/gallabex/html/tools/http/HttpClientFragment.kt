/*
 * Binds a request form to HttpClientViewModel, which keeps the current draft and handles sending,
 * cancelling and history. The form has a method spinner, URL, header rows, content type, body and
 * history toggle. On send, the fragment reads the form into an HttpRequestDraft and saves it as
 * the current draft. A draft is written back into the form at start and when a history entry is
 * tapped. Request state arrives through LiveData and drives progress, buttons and labels. The last
 * successful response is kept, so a switch of response tab can show its body or headers again.
 */
package com.gallabex.html.tools.http

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.gallabex.html.databinding.FragmentHttpClientBinding
import com.google.android.material.tabs.TabLayout

/** The HTTPS client: builds a draft from the form, sends it through the view model and shows the result and history. */
class HttpClientFragment : Fragment() {
    private var _binding: FragmentHttpClientBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: HttpClientViewModel
    private val headers = HttpHeaderAdapter()
    /**
     * Tapping a history entry only refills the form. Nothing is sent until Send is pressed.
     */
    private val history = HttpHistoryAdapter { entry -> fill(entry.restoredDraft()) }
    /**
     * Held apart from the LiveData, so a response tab switch can redraw without a new state
     * arriving.
     */
    private var lastResponse: HttpResponseResult? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHttpClientBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its draft persist when the view is
        // recreated, e.g. after rotation.
        viewModel = ViewModelProvider(this)[HttpClientViewModel::class.java]
        // Items are the enum names in declaration order. A position therefore maps back through
        // values()[position] in draft(), and ordinal maps forward in fill().
        binding.toolHttpMethod.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, HttpMethodOption.values().map { it.name })
        binding.toolHttpHeadersList.layoutManager = LinearLayoutManager(requireContext())
        binding.toolHttpHeadersList.adapter = headers
        binding.toolHttpHistoryList.layoutManager = LinearLayoutManager(requireContext())
        binding.toolHttpHistoryList.adapter = history
        listOf("请求头", "正文").forEach { binding.toolHttpRequestTabs.addTab(binding.toolHttpRequestTabs.newTab().setText(it)) }
        listOf("正文", "响应头").forEach { binding.toolHttpResponseTabs.addTab(binding.toolHttpResponseTabs.newTab().setText(it)) }
        binding.toolHttpRequestTabs.addOnTabSelectedListener(onTab { showRequestPanel(it) })
        binding.toolHttpResponseTabs.addOnTabSelectedListener(onTab { showResponse() })
        // The first tab is selected as it is added, before the listener exists, so the panels are
        // set by hand to match tab 0.
        showRequestPanel(0)
        // Restores the draft last saved to the view model, so fields come back after the view is
        // recreated.
        fill(viewModel.currentDraft)
        binding.toolHttpBack.setOnClickListener { findNavController().navigateUp() }
        binding.toolHttpAddHeader.setOnClickListener { headers.addBlank() }
        // The draft is saved before sending, so it is what fill() restores next time.
        binding.toolHttpSend.setOnClickListener { viewModel.send(draft().also(viewModel::saveDraft)) }
        binding.toolHttpCancel.setOnClickListener { viewModel.cancel() }
        // Redrawn by hand, because clearing history produces no new observed state.
        binding.toolHttpClearHistory.setOnClickListener { viewModel.clearHistory(); renderHistory() }
        binding.toolHttpCopyResponse.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("response", binding.toolHttpResponseText.text))
            Toast.makeText(requireContext(), "响应已复制", Toast.LENGTH_SHORT).show()
        }
        // Observed with viewLifecycleOwner, so updates stop with the view. A new view also
        // receives the latest state, so a past result is rendered again.
        viewModel.state.observe(viewLifecycleOwner) { state -> render(state) }
        renderHistory()
    }

    /**
     * Each field is read fresh from the form, and null texts become empty strings.
     */
    private fun draft() = HttpRequestDraft(
        method = HttpMethodOption.values()[binding.toolHttpMethod.selectedItemPosition],
        url = binding.toolHttpUrl.text?.toString().orEmpty(),
        headers = headers.snapshot(),
        contentType = binding.toolHttpContentType.text?.toString().orEmpty(),
        body = binding.toolHttpBody.text?.toString().orEmpty(),
        saveToHistory = binding.toolHttpHistoryToggle.isChecked,
    )

    private fun fill(draft: HttpRequestDraft) {
        binding.toolHttpMethod.setSelection(draft.method.ordinal)
        binding.toolHttpUrl.setText(draft.url)
        headers.setHeaders(draft.headers)
        binding.toolHttpContentType.setText(draft.contentType)
        binding.toolHttpBody.setText(draft.body)
        binding.toolHttpHistoryToggle.isChecked = draft.saveToHistory
    }

    private fun render(state: HttpUiState) {
        // Progress and Cancel are active only while Loading, and Send only outside it, so the
        // button cannot start a second request mid-flight.
        binding.toolHttpProgress.isVisible = state == HttpUiState.Loading
        binding.toolHttpCancel.isEnabled = state == HttpUiState.Loading
        binding.toolHttpSend.isEnabled = state != HttpUiState.Loading
        when (state) {
            is HttpUiState.Success -> {
                lastResponse = state.response
                binding.toolHttpStatus.text = "${state.response.statusCode} ${state.response.statusMessage}"
                binding.toolHttpTime.text = "${state.response.elapsedMs} ms"
                // The size shows the bytes kept, with a marker appended when the body was
                // truncated.
                binding.toolHttpSize.text = "${state.response.bodyBytes} B" + if (state.response.truncated) "（已截断）" else ""
                binding.toolHttpResponseMessage.text = state.response.finalUrl
                showResponse()
                renderHistory()
            }
            is HttpUiState.Error -> binding.toolHttpResponseMessage.text = state.message
            HttpUiState.Cancelled -> binding.toolHttpResponseMessage.text = "请求已取消"
            HttpUiState.Loading -> binding.toolHttpResponseMessage.text = "请求中…"
            HttpUiState.Idle -> Unit
        }
    }

    private fun showResponse() {
        // Does nothing before the first success, so an early tab switch leaves the response text
        // as it was.
        val response = lastResponse ?: return
        // Tab 1 lists the headers one per line as "name: value". Any other position shows the
        // formatted body.
        binding.toolHttpResponseText.text = if (binding.toolHttpResponseTabs.selectedTabPosition == 1) {
            response.headers.joinToString("\n") { "${it.name}: ${it.value}" }
        } else response.prettyBody
    }

    private fun showRequestPanel(position: Int) {
        binding.toolHttpHeadersPanel.isVisible = position == 0
        binding.toolHttpBodyPanel.isVisible = position == 1
    }

    private fun renderHistory() {
        val entries = viewModel.history()
        history.submitList(entries)
        binding.toolHttpHistoryEmpty.isVisible = entries.isEmpty()
    }

    /**
     * Only selection triggers a redraw. Unselect and reselect do nothing, so tapping the current
     * tab again has no effect.
     */
    private fun onTab(selected: (Int) -> Unit) = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = selected(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view tree.
        _binding = null
    }
}
