/*
 * Holds a RecyclerView item's CanvasView and root ViewGroup, which are looked up by id once when
 * the holder is created.
 */
package com.transsion.notebook.sketchimage

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.transsion.notebook.widget.canvas.CanvasView

class CanvasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val canvasView = itemView.findViewById<CanvasView>(ViewIds.canvas_view)
    val root = itemView.findViewById<ViewGroup>(ViewIds.root)
}
