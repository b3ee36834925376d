/*
 * Shows an array of title strings as cards and reports the tapped position through onItemClick;
 * binding hands each holder its title and index.
 */
package com.gallabex.muban.page1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.html.R

class TitleAdapter(
    private val titles: Array<String>,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_card, parent, false)
        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bind(titles[position], position)
    }

    override fun getItemCount(): Int = titles.size

    /**
     * Declared inner so that bind can reach the adapter's onItemClick.
     */
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.title_text)

        fun bind(title: String, position: Int) {
            titleText.text = title
            // The listener captures the position passed in at bind time, not the holder's current
            // adapter position.
            itemView.setOnClickListener { onItemClick(position) }
        }
    }
}
