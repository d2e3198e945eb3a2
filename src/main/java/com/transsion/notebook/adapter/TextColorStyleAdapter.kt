/*
 * Shows a row of color swatches in one of two modes fixed by tintIcons. In one mode, tinted icons
 * report taps through OnColorClickListener; in the other, filled backgrounds report through
 * OnColorSelectedListener with a select flag. The selected swatch gets the theme stroke color,
 * based on selectedPosition and selected, and each tap passes through selectPosition, which
 * redraws the rows when the selection state changes. Each bind also writes the swatch's color, as
 * returned by ViewUtils.colorToHex, into the item's value.
 */
package com.transsion.notebook.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.widget.controller.StyleToolbar.StyleItem
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ViewIds

class TextColorStyleAdapter(
    private var context: Context,
    private var itemList: ArrayList<*>,
    private val tintIcons: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "TextColorStyleAdapter"

    private var colorListener: OnColorSelectedListener? = null
    private var clickListener: OnColorClickListener? = null

    /**
     * -1 means no swatch is chosen yet, so no row draws the theme stroke at first.
     */
    private var selectedPosition = -1
    /**
     * Together with selectedPosition, this lets the fill mode deselect a swatch without forgetting
     * which one it was.
     */
    private var selected = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.text_color_item, parent, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the swatch at selectedPosition, while selected is true, gets the theme color; the
        // rest get a transparent stroke.
        val strokeColor =
            if (selectedPosition == position && selected) {
                NoteUtils.getThemeColorResId(context)
            } else {
                ColorRes.transparent_background
            }
        val item = itemList[position] as StyleItem
        val colorHolder = holder as ColorViewHolder
        colorHolder.colorView.setStrokeColorResource(strokeColor)
        if (tintIcons) {
            colorHolder.iconView.setColorFilter(context.getColor(item.resId))
            colorHolder.iconView.setBackgroundColor(context.getColor(ColorRes.transparent_background))
            item.value = ViewUtils.colorToHex(context.getColor(item.resId))
            // The click handler is attached only if the listener is already set at bind time;
            // setting it later takes effect on the next rebind.
            if (clickListener != null) {
                colorHolder.itemView.setOnClickListener { handleClick(position, item) }
            }
        } else {
            colorHolder.iconView.setBackgroundColor(context.getColor(item.resId))
            colorHolder.iconView.setColorFilter(context.getColor(ColorRes.dashboard_title_text_color))
            item.value = ViewUtils.colorToHex(context.getColor(item.resId))
            if (colorListener != null) {
                colorHolder.itemView.setOnClickListener { handleSelect(position, item) }
            }
        }
    }

    private fun handleClick(position: Int, item: StyleItem) {
        clickListener?.onColorClick(position, item)
        selectPosition(position)
    }

    private fun handleSelect(position: Int, item: StyleItem) {
        Log.d(TAG, "position: $position, curPosition: $selectedPosition, isSelect: $selected")
        // isSelect is true for a new swatch, or for the same swatch after it was deselected. With
        // swatch 2 selected, tapping 2 reports false, and tapping it again reports true. The
        // report comes before selectPosition updates the state.
        colorListener?.onColorSelected(
            position,
            item,
            selectedPosition != position || !selected
        )
        selectPosition(position)
    }

    fun selectPosition(position: Int) {
        if (selectedPosition == position) {
            // same position selected, then switch select state
            if (!tintIcons) {
                selected = selected.not()
                notifyDataSetChanged()
            }
        } else {
            // The first tap after start, with selectedPosition at -1, lands here for any row.
            selectedPosition = position
            selected = true
            notifyDataSetChanged()
        }
    }

    fun setOnColorSelectedListener(listener: OnColorSelectedListener) {
        this.colorListener = listener
    }

    fun setOnColorClickListener(listener: OnColorClickListener) {
        this.clickListener = listener
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    interface OnColorSelectedListener {
        fun onColorSelected(position: Int, value: StyleItem, isSelect: Boolean)
    }

    interface OnColorClickListener {
        fun onColorClick(position: Int, value: StyleItem)
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: ShapeableImageView = itemView.findViewById(ViewIds.text_color_item)
        val iconView: ShapeableImageView = itemView.findViewById(ViewIds.text_color_icon)
    }
}
