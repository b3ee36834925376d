/*
 * Shows past HTTP requests as fixed-width cards in a RecyclerView. submitList replaces the whole
 * list, and each bind fills method, status, URL and a line with elapsed time and creation time.
 * The status text is coloured by range, and tapping a card passes its entry to the onClick
 * callback given at construction.
 */
package com.gallabex.html.tools.http

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.gallabex.html.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HttpHistoryAdapter(
    private val onClick: (HttpHistoryEntry) -> Unit
) : RecyclerView.Adapter<HttpHistoryAdapter.HistoryViewHolder>() {
    private val items = mutableListOf<HttpHistoryEntry>()

    /**
     * Replaces every item and redraws all rows; there is no item-by-item diffing.
     */
    fun submitList(newItems: List<HttpHistoryEntry>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tool_http_history_card, parent, false)
        // Card width is 260 dp turned into pixels, so on a density of 2.0 it is 520 px; the height
        // follows the content.
        val density = parent.resources.displayMetrics.density
        // Falls back to new params if the inflated view has none.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        params.width = (260 * density).toInt()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val card: MaterialCardView = view.findViewById(R.id.tool_history_card)
        private val method: TextView = view.findViewById(R.id.tool_history_method)
        private val status: TextView = view.findViewById(R.id.tool_history_status)
        private val url: TextView = view.findViewById(R.id.tool_history_url)
        private val meta: TextView = view.findViewById(R.id.tool_history_meta)

        fun bind(entry: HttpHistoryEntry) {
            method.text = entry.method.name
            status.text = entry.statusCode.toString()
            status.setTextColor(
                ContextCompat.getColor(
                    status.context,
                    if (entry.statusCode in 200..399) R.color.success else R.color.danger
                )
            )
            url.text = entry.url
            // Elapsed milliseconds and the formatted creation time share one line, separated by a
            // middle dot.
            meta.text = "${entry.elapsedMs} ms  ·  ${formatTime(entry.createdAt)}"
            card.setOnClickListener { onClick(entry) }
        }

        /**
         * createdAt is read as epoch milliseconds and shown as month-day hour:minute in the
         * default time zone; a new formatter is built on each call.
         */
        private fun formatTime(time: Long): String =
            SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(time))
    }
}
