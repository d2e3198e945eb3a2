/*
 * Shows guide pictures, one drawable resource id per row, from a list set through setGuideImages.
 * While no list is set the count is zero, so onBindViewHolder is not reached with a null list.
 */
package com.transsion.notebook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ViewIds

class GuideImageAdapter : RecyclerView.Adapter<GuideImageAdapter.GuideImageViewHolder>() {

    private var guideImages: List<Int>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.guide_image_item, parent, false)
        return GuideImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: GuideImageViewHolder, position: Int) {
        bindImage(holder, position)
    }
    
    fun bindImage(holder: GuideImageViewHolder, position: Int) {
        holder.imageView.setImageResource(guideImages!![position])
    }

    fun setGuideImages(imageIds: List<Int>?) {
        // Only stores the list; no notify call is made here, so rows already shown keep their
        // images until the adapter is notified.
        this.guideImages = imageIds
    }

    override fun getItemCount(): Int {
        return guideImages?.size ?: 0
    }

    class GuideImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(ViewIds.iv_guide_image)
    }
}
