/*
 * Shows a list of IntPairBean entries as rows: the title comes from the string resource in first,
 * and the icon comes from the drawable resource in second. onCreateViewHolder inflates
 * LayoutIds.fold_content_item, and onBindViewHolder hands each row to bindItem. A tap on a row's
 * layout goes through handleItemClick to the registered OnItemClickListener. setItems swaps the
 * whole list and refreshes every row. The holder's views are nullable, so any view missing from
 * the layout is skipped on bind.
 */
package com.transsion.notebook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.creation.IntPairBean
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds

class FoldContentAdapter(context: Context) :
    RecyclerView.Adapter<FoldContentAdapter.FoldContentViewHolder>() {
    /**
     * Starts as an empty list. A null list passed to setItems makes getItemCount report 0.
     */
    private var items: List<IntPairBean?>? = ArrayList<IntPairBean?>()
    private var listener: OnItemClickListener?=null
    private val context: Context

    init {
        this.context = context
    }

    /**
     * The listener is called first. Then the row's badge is hidden when the item's first equals
     * StringRes.text_table. With no listener set, only the badge step runs.
     */
    private fun handleItemClick(item: IntPairBean?, holder: FoldContentViewHolder, view: View) {
        if (listener != null) {
            listener!!.onItemClick(item)
        }
        if (item != null && item.first == StringRes.text_table) {
            if (holder.newBadge != null) {
                holder.newBadge!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * getOrNull means an out-of-range position or a null entry binds nothing. The click lambda
     * captures this item and holder, so a click reports the entry bound most recently. The badge
     * is hidden on every bind.
     */
    fun bindItem(holder: FoldContentViewHolder, position: Int) {
        val items = this.items
        if (items != null) {
            val item = items.getOrNull(position)
            if (item != null) {
                if (holder.title != null) {
                    holder.title!!.setText(context.getString(item.first))
                }

                if (holder.icon != null) {
                    holder.icon!!.setImageResource(item.second)
                }

                if (holder.layout != null) {
                    holder.layout!!.setOnClickListener(View.OnClickListener { view: View ->
                        this.handleItemClick(
                            item,
                            holder,
                            view
                        )
                    })
                }

                if (holder.newBadge != null) {
                    holder.newBadge!!.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoldContentViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.fold_content_item, parent, false)
        return FoldContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: FoldContentViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * The list is kept by reference, so later changes to it appear only after another notify call.
     */
    fun setItems(items: List<IntPairBean?>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed to setOnItemClickListener.
     */
    fun interface OnItemClickListener {
        fun onItemClick(item: IntPairBean?)
    }

    inner class FoldContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: RelativeLayout?
        val title: AppCompatTextView?
        val icon: ImageView?
        val newBadge: ImageView?

        init {
            this.title = itemView.findViewById<AppCompatTextView?>(ViewIds.tv_ai_creation_type)
            this.icon = itemView.findViewById<ImageView?>(ViewIds.imv_ai_creation_type)
            this.newBadge = itemView.findViewById<ImageView?>(ViewIds.imv_new)
            this.layout = itemView.findViewById<RelativeLayout?>(ViewIds.ll_ai_creation_type)
        }
    }
}
