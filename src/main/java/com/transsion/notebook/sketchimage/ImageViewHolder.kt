/*
 * Holds an image item's image_view and iv_water ImageViews and its root ViewGroup, each found by
 * id once when the holder is built.
 */
package com.transsion.notebook.sketchimage

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView = itemView.findViewById<ImageView>(ViewIds.image_view)
    val waterView = itemView.findViewById<ImageView>(ViewIds.iv_water)
    val root = itemView.findViewById<ViewGroup>(ViewIds.root)
}
