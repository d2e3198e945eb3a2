/*
 * Holds the views of one style item in a RecyclerView: checked marker, style image,
 * CustomCornerViewGroup, name text, BlurView and black_view, each looked up by id once at
 * creation.
 */
package com.transsion.notebook.sketchimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.transsion.notebook.widget.CustomCornerViewGroup
import eightbitlab.com.blurview.BlurView

class StyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each field is declared non-null, so a layout missing any of these ids throws an exception
     * when the holder is constructed.
     */
    val checkedView: View = itemView.findViewById<View>(ViewIds.checked_view)
    val styleImage: ImageView = itemView.findViewById<ImageView>(ViewIds.iv_sketch_style)
    val cornerView: CustomCornerViewGroup = itemView.findViewById<CustomCornerViewGroup>(ViewIds.corner_view)
    val nameView: TextView = itemView.findViewById<TextView>(ViewIds.tv_name)
    val blurView: BlurView = itemView.findViewById<BlurView>(ViewIds.blur_view)
    val blackView: View = itemView.findViewById<View>(ViewIds.black_view)
}
