/*
 * Hosts a monospace code EditText that re-highlights its whole text by codeType on every change
 * and mirrors that text into codeCache. onCreate seeds codeCache from saved state or the
 * default-code argument, and onCreateView writes it into the view. When no view exists, codeCache
 * answers getCode. onDestroyView detaches the watcher and drops the view, so only the cached
 * string outlives it.
 */
package com.gallabex.muban.page2

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.gallabex.html.R
import com.gallabex.html.code.CodeSyntaxHighlighter

/**
 * 代码编辑器页面。
 */
class EditorFragment : Fragment() {
    private var editText: EditText? = null
    private var codeCache: String = ""
    private var syntaxWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the default argument, so a recreated editor keeps the user's
        // edits. With neither present, the editor starts empty.
        codeCache = savedInstanceState?.getString(STATE_CODE)
            ?: arguments?.getString(ARG_DEFAULT_CODE).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_editor, container, false).also { root ->
        editText = root.findViewById(R.id.codeEditText)
        val codeType = arguments?.getString(ARG_CODE_TYPE).orEmpty()

        editText?.setTextColor(Color.rgb(32, 34, 40))
        editText?.typeface = Typeface.MONOSPACE
        // The watcher runs on each change: it copies the new text into codeCache and restyles the
        // live Editable in place, using the codeType captured for this view.
        syntaxWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                codeCache = s?.toString().orEmpty()
                CodeSyntaxHighlighter.apply(editText?.text, codeType)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        }.also { editText?.addTextChangedListener(it) }
        // The listener is attached before setText, so the initial text also passes through the
        // watcher.
        editText?.setText(codeCache)
        CodeSyntaxHighlighter.apply(editText?.text, codeType)
    }

    /** 返回编辑器当前内容，视图不存在时返回缓存。 */
    fun getCode(): String = editText?.text?.toString() ?: codeCache

    /** 更新缓存并写入编辑器。 */
    fun setCode(code: String) {
        codeCache = code
        // With a view present, setText also fires the watcher, which reassigns codeCache to the
        // same text and re-highlights it.
        editText?.setText(code)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Takes the view text when there is one, so the saved string matches what is shown. After
        // onDestroyView the cached value is saved unchanged.
        codeCache = editText?.text?.toString() ?: codeCache
        outState.putString(STATE_CODE, codeCache)
        super.onSaveInstanceState(outState)
    }

    /** 按 1 起始的行号将光标定位到对应行首。 */
    fun focusLine(line: Int) {
        val input = editText ?: return
        val targetLine = line.coerceAtLeast(1)
        var offset = 0
        input.text.toString().lineSequence().take(targetLine - 1).forEach { offset += it.length + 1 }
        val clamped = offset.coerceIn(0, input.text.length)
        input.requestFocus()
        input.setSelection(clamped)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the watcher and nulling the view lets the destroyed view be released. getCode
        // and setCode then fall back to codeCache alone.
        syntaxWatcher?.let { editText?.removeTextChangedListener(it) }
        syntaxWatcher = null
        editText = null
    }

    companion object Factory {
        private const val ARG_CODE_TYPE = "code_type"
        private const val ARG_DEFAULT_CODE = "default_code"
        private const val STATE_CODE = "editor_code"

        /**
         * Both values travel in arguments, so they survive recreation; codeType is read again in
         * every onCreateView.
         */
        fun newInstance(codeType: String, defaultCode: String): EditorFragment = EditorFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CODE_TYPE, codeType)
                putString(ARG_DEFAULT_CODE, defaultCode)
            }
        }
    }
}
