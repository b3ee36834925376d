/*
 * Binds a list of ToolDefinition entries to inflated tool cards in a RecyclerView and passes taps
 * on a card to the onClick callback. submitList replaces the whole backing list and redraws every
 * row. Each ViewHolder looks up its views once, and bind fills them for the item at its position.
 * In compact mode every card gets a fixed width instead of the one from the layout.
 */
package com.gallabex.html.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.gallabex.html.R

class ToolCardAdapter(
    private val compact: Boolean = false,
    private val onClick: (ToolDefinition) -> Unit
) : RecyclerView.Adapter<ToolCardAdapter.ToolViewHolder>() {
    /**
     * Only submitList changes this list, and it copies the caller's items in rather than keeping
     * the caller's list.
     */
    private val items = mutableListOf<ToolDefinition>()

    fun submitList(newItems: List<ToolDefinition>) {
        items.clear()
        items.addAll(newItems)
        // Refreshes everything without diffing, so every visible row rebinds even if only one item
        // changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tool_card, parent, false)
        if (compact) {
            // Sets a fixed width of 248 dp converted to pixels (density 2.0 gives 496 px), and
            // creates fresh params if the inflated view has none.
            view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(0, 0)).also {
                it.width = (248 * parent.resources.displayMetrics.density).toInt()
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        return ToolViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ToolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val card: MaterialCardView = view.findViewById(R.id.tool_card_root)
        private val badge: TextView = view.findViewById(R.id.tool_card_badge)
        private val title: TextView = view.findViewById(R.id.tool_card_title)
        private val description: TextView = view.findViewById(R.id.tool_card_description)
        private val category: TextView = view.findViewById(R.id.tool_card_category)

        fun bind(tool: ToolDefinition) {
            badge.text = tool.badge
            title.text = tool.title
            description.text = tool.description
            category.text = tool.category.displayName
            // Gives accessibility services a label for the card, made of the title followed by the
            // description.
            card.contentDescription = "${tool.title}，${tool.description}"
            // Replaces the listener on each bind, so a recycled card reports the tool it currently
            // shows.
            card.setOnClickListener { onClick(tool) }
        }
    }
}
