/*
 * Shows each string in titles as an item_title_card row in a RecyclerView and reports clicks
 * through onItemClick with the row's position. Every bind installs a fresh TitleItemClickListener
 * holding that position, so a recycled view reports the position it was last bound to.
 */
package app.handler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.html.R

class TitleAdapter(val titles: Array<String>, val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder, so binding does not search the view tree again.
         */
        val titleText: TextView = itemView.findViewById(R.id.title_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_card, parent, false)
        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TitleViewHolder.
        val titleHolder = holder as TitleViewHolder
        val title = titles[position]

        titleHolder.titleText.text = title
        titleHolder.itemView.setOnClickListener(TitleItemClickListener(this, position))
    }

    override fun getItemCount() = titles.size
}
