/*
 * Backs the editable list of request headers shown in a RecyclerView, one row per header with an
 * enabled checkbox, name, value and delete button. Each row writes its edits straight back into
 * the adapter's list at the row's current position, so snapshot() reflects what the user typed.
 * The list is capped at MAX_HEADERS and is kept non-empty: setHeaders and the delete button both
 * fall back to a single blank header.
 */
package com.gallabex.html.tools.http

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gallabex.html.R

class HttpHeaderAdapter : RecyclerView.Adapter<HttpHeaderAdapter.HeaderViewHolder>() {
    /**
     * Starts with one blank header so a fresh editor already has a row to type into.
     */
    private val items = mutableListOf(HttpHeader())

    /**
     * toList() hands out a separate list, so later edits in the rows do not change a snapshot
     * already taken.
     */
    fun snapshot(): List<HttpHeader> = items.toList()

    fun setHeaders(headers: List<HttpHeader>) {
        items.clear()
        // take caps the input and ifEmpty keeps one row: 25 headers load as the first 20, and an
        // empty list loads as a single blank header.
        items.addAll(headers.take(MAX_HEADERS).ifEmpty { listOf(HttpHeader()) })
        notifyDataSetChanged()
    }

    fun addBlank(): Boolean {
        // Returns false at the cap so the caller can react; with 20 rows nothing is added.
        if (items.size >= MAX_HEADERS) return false
        items.add(HttpHeader())
        notifyItemInserted(items.lastIndex)
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tool_http_header_row, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val enabled: CheckBox = view.findViewById(R.id.tool_header_enabled)
        private val name: EditText = view.findViewById(R.id.tool_header_name)
        private val value: EditText = view.findViewById(R.id.tool_header_value)
        private val delete: TextView = view.findViewById(R.id.tool_header_delete)
        private var nameWatcher: TextWatcher? = null
        private var valueWatcher: TextWatcher? = null

        fun bind(header: HttpHeader) {
            // Detaches the previous bind's watchers before setText, so the programmatic text
            // change does not call update and watchers do not pile up on a recycled holder.
            nameWatcher?.let(name::removeTextChangedListener)
            valueWatcher?.let(value::removeTextChangedListener)
            // Same for the checkbox: setting isChecked would otherwise fire the old listener.
            enabled.setOnCheckedChangeListener(null)
            name.setText(header.name)
            value.setText(header.value)
            enabled.isChecked = header.enabled
            enabled.setOnCheckedChangeListener { _, checked ->
                update { it.copy(enabled = checked) }
            }
            // Watchers are kept in fields so the next bind can remove them.
            nameWatcher = watcher { text -> update { it.copy(name = text) } }.also(name::addTextChangedListener)
            valueWatcher = watcher { text -> update { it.copy(value = text) } }.also(value::addTextChangedListener)
            delete.setOnClickListener {
                // Position is read at click time, since earlier inserts or removals shift rows;
                // NO_POSITION means the holder is no longer bound to an adapter slot.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                items.removeAt(position)
                notifyItemRemoved(position)
                // Deleting the only row puts back a blank one, keeping at least one row.
                if (items.isEmpty()) addBlank()
            }
        }

        /**
         * Replaces the item with a transformed copy at the holder's current position; edits
         * arriving while the holder has no position are dropped.
         */
        fun update(transform: (HttpHeader) -> HttpHeader) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                items[position] = transform(items[position])
            }
        }

        private fun watcher(onChange: (String) -> Unit) = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Only this callback forwards text; null becomes an empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onChange(s?.toString().orEmpty())
            }
            override fun afterTextChanged(s: Editable?) = Unit
        }
    }

    companion object {
        const val MAX_HEADERS = 20
    }
}
