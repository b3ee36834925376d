/*
 * Binds a fixed list of ShangseFragment.FontItem entries to card views inflated from
 * item_font_card, showing each font's cleaned name and preview image. Clicks on a card are handled
 * by an ActionClickListener built with code 0, this adapter and the bound item.
 */
package com.gallabex.muban.page1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.handler.ActionClickListener
import com.gallabex.html.R

class FontAdapter(
    private val fonts: List<ShangseFragment.FontItem>,
    val onItemClick: (ShangseFragment.FontItem) -> Unit
) : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_font_card, parent, false)
        return FontViewHolder(view)
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val font = fonts[position]
        // Set on every bind, since a recycled holder would otherwise keep the previous item's
        // listener.
        holder.itemView.setOnClickListener(ActionClickListener(0, this, font))
        // "ziti3.ttf" displays as "字体3"; every occurrence of either substring is replaced.
        holder.fontName.text = font.fontName.replace(".ttf","").replace("ziti","字体")
        holder.fontImage.setImageResource(font.imageResId)
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    class FontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fontName: TextView = itemView.findViewById(R.id.fontName)
        val fontImage: ImageView = itemView.findViewById(R.id.fontImage)
    }
}
