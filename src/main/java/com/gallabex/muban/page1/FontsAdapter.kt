/*
 * Binds a fixed list of font items to inflated card views, showing each font's cleaned-up name and
 * preview image and reporting taps through the onItemClick callback with the tapped item.
 */
package com.gallabex.muban.page1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.html.R

class FontsAdapter(
    private val fontList: List<ShangseFragment.FontItem>,
    private val onItemClick: (ShangseFragment.FontItem) -> Unit
) : RecyclerView.Adapter<FontsAdapter.FontViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_font_card, parent, false)
        return FontViewHolder(view)
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val fontItem = fontList[position]
        // 点击时回调所选字体。
        holder.itemView.setOnClickListener { onItemClick(fontItem) }

        // 去掉 ".ttf" 后缀，并把 "ziti" 显示为“字体”。
        val cleanName = fontItem.fontName
            .replace(".ttf", "")
            .replace("ziti", "字体")
        // The replacements apply anywhere in the name, so "ziti2.ttf" becomes "字体2".
        holder.fontName.text = cleanName
        holder.fontImage.setImageResource(fontItem.imageResId)
    }

    override fun getItemCount(): Int = fontList.size

    class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per holder, which needs item_font_card to contain these
         * ids.
         */
        val fontName: TextView = view.findViewById(R.id.fontName)
        val fontImage: ImageView = view.findViewById(R.id.fontImage)
    }
}
