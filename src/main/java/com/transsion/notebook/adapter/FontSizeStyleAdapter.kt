/*
 * Lists heading and body text sizes for a style toolbar, previewing each label at its own dip size
 * and highlighting the row at selectedIndex. A tap reports the position and its StyleItem to the
 * listener first, then moves the highlight. updateMinWidth spreads a given width over the rows and
 * rebinds so every label gets the new minimum width.
 */
package com.transsion.notebook.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.notebook.widget.controller.StyleToolbar.StyleItem
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds

class FontSizeStyleAdapter(
    private var context: Context,
    private var itemList: ArrayList<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnFontSizeSelectedListener? = null

    private var selectedIndex = 4 // BODY
    private var minWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.font_size_style_item, parent, false)
        return FontSizeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every element must be a StyleItem; anything else throws ClassCastException here.
        val item = itemList[position] as StyleItem
        val sizeHolder = holder as FontSizeViewHolder
        // Zero means no width has been given yet, so the layout's own minimum width stays in
        // place.
        if (minWidth != 0) {
            sizeHolder.textView.minWidth = minWidth
        }

        // Each bind overwrites value with the pixel size of the item's dimension resource, written
        // as a decimal string.
        item.value = context.resources.getDimensionPixelSize(item.resId).toString()
        sizeHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSize(position))
        sizeHolder.textView.text = getLabel(position)
        sizeHolder.textView.isSelected = selectedIndex == position

        // The last row drops its divider, so nothing is drawn after the final entry.
        if (position == itemList.size - 1) {
            sizeHolder.divider.visibility = View.GONE
        } else {
            sizeHolder.divider.visibility = View.VISIBLE
        }

        sizeHolder.textView.setOnClickListener { handleItemClick(position, item) }
    }

    private fun handleItemClick(position: Int, item: StyleItem) {
        listener?.onFontSizeSelected(position, item)
        setSelectedIndex(position)
    }

    fun updateMinWidth(horizontal: Boolean, minWidth: Int) {
        // Each row gets one fifth of the width: a width of 500 gives each label a minimum of 100
        // pixels.
        this.minWidth = minWidth / 5
        notifyDataSetChanged()
    }

    /**
     * Positions past 4 fall back to the body size, 16, and getLabel returns an empty string for
     * them.
     */
    fun getFontSize(index: Int): Float {
        return when (index) {
            0 -> 24F // H1
            1 -> 22F // H2
            2 -> 20F // H3
            3 -> 18F // H4
            4 -> 16F // BODY
            else -> 16F // BODY
        }
    }

    fun getLabel(index: Int): String {
        return when (index) {
            0 -> "H1"
            1 -> "H2"
            2 -> "H3"
            3 -> "H4"
            4 -> context.getString(StringRes.body)
            else -> ""
        }
    }

    fun setSelectedIndex(index: Int) {
        // Reselecting the current row returns early and skips a full redraw.
        if (selectedIndex == index) return
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun setOnFontSizeSelectedListener(listener: OnFontSizeSelectedListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    interface OnFontSizeSelectedListener {
        fun onFontSizeSelected(position: Int, item: StyleItem)
    }

    class FontSizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(ViewIds.font_size_item)
        val divider: View = itemView.findViewById(ViewIds.divider)
    }
}
