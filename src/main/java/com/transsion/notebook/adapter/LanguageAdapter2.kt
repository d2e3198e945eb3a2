/*
 * Lists LanguageBean entries, each with a selected or unselected icon, the language name and a
 * translated label. The list is fixed at construction and read directly during binding. The
 * adapter has no method to replace the list or refresh itself after a change, so callers that
 * change it must notify the adapter. A tap on a row's layout passes the row's position to the
 * OnLanguageClickListener, if one is set.
 */
package com.transsion.notebook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.transsion.notebook.beans.LanguageBean
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.ViewIds

class LanguageAdapter2(
    private val context: Context,
    private val languages: MutableList<LanguageBean>?
) : RecyclerView.Adapter<LanguageAdapter2.LanguageViewHolder>() {
    private var listener: OnLanguageClickListener?=null

    private fun handleLanguageClick(position: Int, view: View?) {
        if (listener != null) {
            listener!!.onLanguageClick(position)
        }
    }

    fun bindLanguage(holder: LanguageViewHolder, position: Int) {
        // A null or empty list binds nothing. For those cases getItemCount already reports 0.
        if (languages != null && !languages.isEmpty()) {
            holder.icon.setImageResource(
                if (languages.get(position).isSelected)
                    DrawableRes.ic_set_language_selected
                else
                    DrawableRes.ic_set_language_unselected
            )
            holder.name.setText(languages.get(position).name)
            // translateId names a string resource in this app's package. getIdentifier returns 0
            // when no resource has that name, and englishName is shown instead. For example, a
            // translateId with no matching string puts englishName in the translation field.
            val id =
                context.getResources().getIdentifier(
                    languages.get(position).translateId,
                    "string",
                    context.getPackageName()
                )
            if (id != 0) {
                holder.translation.setText(context.getResources().getString(id))
            } else {
                holder.translation.setText(languages.get(position).englishName)
            }

            // The position is captured at bind time, so the listener gets the index into languages
            // as it stood when the row was bound.
            holder.layout.setOnClickListener(View.OnClickListener { view: View ->
                this.handleLanguageClick(
                    position,
                    view
                )
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.language_item, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        bindLanguage(holder, position)
    }

    override fun getItemCount(): Int {
        return if (languages != null) languages.size else 0
    }

    fun setOnLanguageClickListener(listener: OnLanguageClickListener?) {
        this.listener = listener
    }

    fun interface OnLanguageClickListener {
        fun onLanguageClick(position: Int)
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the adapter. The fields
     * are non-null, so the inflated layout must contain all four ids.
     */
    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val name: TextView
        val translation: TextView
        val layout: ConstraintLayout

        init {
            this.icon = itemView.findViewById<ImageView>(ViewIds.imv_language)
            this.layout = itemView.findViewById<ConstraintLayout>(ViewIds.cl_language)
            this.name = itemView.findViewById<TextView>(ViewIds.tv_language_name)
            this.translation = itemView.findViewById<TextView>(ViewIds.tv_language_translate)
        }
    }
}
