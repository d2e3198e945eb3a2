/*
 * Keeps its own list of items for a RecyclerView and leaves making and binding the holders to
 * subclasses. It routes each row tap to one listener, with the row's position at the moment of the
 * tap. The context getter reads the RecyclerView that is stored on attach and cleared on detach,
 * so it works only while the adapter is attached.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of items: subclasses make and bind the holders, the adapter
 * keeps the list and reports item clicks with the adapter, the view and the position.
 */
abstract class BaseItemAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    fun interface OnItemClickListener<T> {
        fun onItemClick(adapter: BaseItemAdapter<T, *>, view: View, position: Int)
    }

    private val items = ArrayList<T>()
    private var itemClickListener: OnItemClickListener<T>? = null
    private var recyclerView: RecyclerView? = null

    /** The context of the list the adapter is attached to. */
    val context: Context
        get() = recyclerView!!.context

    /**
     * Copies the given entries, so later changes to the caller's list don't show until the next
     * call. Null gives an empty list. Every row is rebound.
     */
    fun submitList(list: List<T>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * A position out of range gives null instead of throwing, which is why the subclass's bind
     * takes a nullable item.
     */
    fun getItem(position: Int): T? = items.getOrNull(position)

    /**
     * The position must lie within 0..size, or ArrayList throws before anything is notified.
     */
    fun add(position: Int, item: T) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        itemClickListener = listener
    }

    protected abstract fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    protected abstract fun onBindViewHolder(holder: VH, position: Int, item: T?)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent.context, parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, getItem(position))
        // The position is read when the row is tapped, not when it is bound, so a row moved since
        // binding reports where it is now. NO_POSITION, as during a pending removal, drops the
        // tap.
        holder.itemView.setOnClickListener { view ->
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                itemClickListener?.onItemClick(this, view, current)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
