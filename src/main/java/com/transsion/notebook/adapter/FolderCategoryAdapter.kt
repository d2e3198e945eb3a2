/*
 * Renders folder categories as image tiles whose background shows whether each CategoryBean is
 * selected. onCreateViewHolder inflates LayoutIds.folder_categor_item, and onBindViewHolder hands
 * each row to bindFolder. A tap on a tile's image passes its adapter position to the
 * OnFolderClickListener set through setOnFolderClickListener. setFolders replaces the list and
 * rebinds every row, so backgrounds show a new selection only after that call or another notify.
 */
package com.transsion.notebook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import model.CategoryBean
import com.transsion.notebook.utils.NoteUtils
import com.transsion.widgetslib.util.DensityUtil
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.ViewIds

class FolderCategoryAdapter(context: Context) :
    RecyclerView.Adapter<FolderCategoryAdapter.FolderCategoryViewHolder>() {
    private val context: Context
    private var folders: List<CategoryBean?>? = ArrayList<CategoryBean?>()
    private var listener: OnFolderClickListener?=null

    init {
        this.context = context
    }

    /**
     * Reports only the position, not the CategoryBean itself.
     */
    private fun handleFolderClick(position: Int, view: View?) {
        listener!!.onFolderClick(position)
    }

    /**
     * A selected folder gets bg_folder_categor_item, and an unselected one gets
     * bg_folder_categor_default_item. requestLayout follows, so the tile is laid out again after
     * its background changes.
     */
    fun bindFolder(holder: FolderCategoryViewHolder, position: Int) {
        val folder = if (folders != null) folders!!.get(position) else null
        if (folder != null && folder.isSelected) {
            if (holder.layout != null) {
                holder.layout!!.setBackgroundResource(DrawableRes.bg_folder_categor_item)
            }
        } else {
            if (holder.layout != null) {
                holder.layout!!.setBackgroundResource(DrawableRes.bg_folder_categor_default_item)
            }
        }

        if (holder.layout != null) {
            holder.layout!!.requestLayout()
        }

        if (holder.image != null) {
            holder.image!!.setImageResource((if (folder != null) folder.getCategoryImage() else null)!!)
        }

        if (holder.image != null) {
            // The position is the one captured at bind time. setFolders rebinds all rows, so the
            // position is current again after a full refresh.
            holder.image!!.setOnClickListener(View.OnClickListener { view: View ->
                this.handleFolderClick(
                    position,
                    view
                )
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderCategoryViewHolder {
        // On a tablet where NoteUtils.SUPPORTS_RESOLUTION_SWITCH is false,
        // DensityUtil.setCustomDensity runs on the context before every inflation. Each item is
        // therefore inflated after that call.
        if (NoteUtils.IS_TABLET && !NoteUtils.SUPPORTS_RESOLUTION_SWITCH) {
            DensityUtil.setCustomDensity(context)
        }
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.folder_categor_item, parent, false)
        return FolderCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: FolderCategoryViewHolder, position: Int) {
        bindFolder(holder, position)
    }

    override fun getItemCount(): Int {
        return if (folders != null) folders!!.size else 0
    }

    fun setOnFolderClickListener(listener: OnFolderClickListener?) {
        this.listener = listener
    }

    /**
     * Kept by reference; a null list gives zero rows.
     */
    fun setFolders(folders: List<CategoryBean?>?) {
        this.folders = folders
        notifyDataSetChanged()
    }

    interface OnFolderClickListener {
        fun onFolderClick(position: Int)
    }

    inner class FolderCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout?
        val image: AppCompatImageView?

        init {
            this.layout =
                itemView.findViewById<ConstraintLayout?>(ViewIds.cl_folder_categor_item)
            this.image =
                itemView.findViewById<AppCompatImageView?>(ViewIds.rimv_folder_categor)
        }
    }
}
