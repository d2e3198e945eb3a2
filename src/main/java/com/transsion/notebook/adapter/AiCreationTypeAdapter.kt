/*
 * Shows a list of creation types and forwards a tapped row's pair to an
 * OnAiCreationTypeClickListener. Each row takes its title string and icon from an IntPair.
 * setTypes replaces the whole list and redraws every row. setOnTypeClickListener can be called at
 * any time, because the click handler reads the listener only when a row is tapped.
 */
package com.transsion.notebook.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.creation.IntPair
import app.resources2.LayoutIds
import app.resources2.ViewIds

class AiCreationTypeAdapter(
    private val context: Context
) : RecyclerView.Adapter<AiCreationTypeAdapter.AiCreationTypeViewHolder>() {

    /**
     * The list is nullable; while it is null the adapter shows zero rows.
     */
    private var types: MutableList<IntPair?>? = mutableListOf()
    private var listener: OnAiCreationTypeClickListener? = null

    override fun getItemCount(): Int {
        return types?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AiCreationTypeViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.ai_creation_type_item, parent, false)
        return AiCreationTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: AiCreationTypeViewHolder, position: Int) {
        bindType(holder, position)
    }

    fun bindType(holder: AiCreationTypeViewHolder, position: Int) {
        val item = types?.get(position)
        // first is used as a string resource id and second as a drawable resource id; a null entry
        // makes the !! throw a NullPointerException.
        holder.titleView?.text = context.getString(item?.first!!)
        holder.iconView?.setImageResource(item?.second!!)
        // The lambda captures this row's pair, so binding the holder again at another position
        // replaces it with that position's pair.
        holder.container?.setOnClickListener { handleTypeClick(item) }
    }

    private fun handleTypeClick(item: IntPair?) {
        listener?.onTypeSelected(item)
    }

    fun setOnTypeClickListener(listener: OnAiCreationTypeClickListener?) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTypes(types: MutableList<IntPair?>?) {
        this.types = types
        notifyDataSetChanged()
    }

    interface OnAiCreationTypeClickListener {
        fun onTypeSelected(item: IntPair?)
    }

    inner class AiCreationTypeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout? = itemView.findViewById(ViewIds.ll_ai_creation_type)
        val titleView: AppCompatTextView? = itemView.findViewById(ViewIds.tv_ai_creation_type)
        val iconView: ImageView? = itemView.findViewById(ViewIds.imv_ai_creation_type)
    }
}
