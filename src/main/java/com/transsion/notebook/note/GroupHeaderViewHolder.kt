/*
 * Holder for a section header row in the note list; bindTitle sets the header text and its
 * margins.
 */
package com.transsion.notebook.note

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.transsion.widgetslib.util.DensityUtils2
import app.binding.SingleTextBinding
import app.resources2.LayoutIds

class GroupHeaderViewHolder(private val context: Context, parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(LayoutIds.group_header_item, parent, false)) {
    private val binding = SingleTextBinding.bind(itemView)

    /**
     * Both branches set all four margins, so a recycled holder never keeps the other branch's top
     * margin. The first header gets 8dp on top and the others 20dp, each with 4dp start, 6dp end
     * and 6dp bottom.
     */
    fun bindTitle(title: String, first: Boolean) {
        val layoutParams = binding.textView.layoutParams as ViewGroup.MarginLayoutParams
        if (first) {
            layoutParams.setMargins(
                DensityUtils2.dpToPx(context, 4),
                DensityUtils2.dpToPx(context, 8),
                DensityUtils2.dpToPx(context, 6),
                DensityUtils2.dpToPx(context, 6)
            )
        } else {
            layoutParams.setMargins(
                DensityUtils2.dpToPx(context, 4),
                DensityUtils2.dpToPx(context, 20),
                DensityUtils2.dpToPx(context, 6),
                DensityUtils2.dpToPx(context, 6)
            )
        }
        // Reassigning the params makes the view apply the edited margins.
        binding.textView.layoutParams = layoutParams
        binding.textView.text = title
    }
}
