/*
 * Lists languages with an icon marking the selected ones. While showRecent is false, a header row
 * at position 0 hosts a nested list of recently selected languages run by LanguageAdapter2. Below
 * the header, row positions shift by one, so binding and click reporting both subtract one to
 * reach the languages index. Taps on a language row go to onLanguageToggled together with
 * showRecent; taps inside the nested list come back through onLanguageClick and go out as
 * onLanguagePicked. setLanguages redraws everything, while setShowRecent only changes the flag.
 */
package com.transsion.notebook.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.notebook.beans.LanguageBean
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.ViewIds

class LanguageAdapter(
    private val context: Context,
    private var languages: MutableList<LanguageBean>?,
    private val recentlySelected: MutableList<LanguageBean>
) : RecyclerView.Adapter<LanguageAdapter.LanguageBaseViewHolder>(),
    LanguageAdapter2.OnLanguageClickListener {

    companion object

    private var listener: LanguageActionListener? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Replaced by a new LanguageAdapter2 each time the header row is bound.
     */
    private var recentAdapter: LanguageAdapter2? = null
    /**
     * While true, there is no header row: row n shows languages[n].
     */
    private var showRecent = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageBaseViewHolder {
        // View type 0 is the header from getItemViewType; any other type inflates a plain language
        // row.
        return if (viewType == 0) {
            val view = LayoutInflater.from(context)
                .inflate(LayoutIds.recently_selected_language_layout, parent, false)
            RecentLanguagesViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(LayoutIds.language_item, parent, false)
            LanguageItemViewHolder(view)
        }
    }

    fun setShowRecent(show: Boolean) {
        showRecent = show
    }

    /**
     * The position is passed through unchanged from LanguageAdapter2's callback.
     */
    override fun onLanguageClick(position: Int) {
        listener?.onLanguagePicked(position)
    }

    override fun onBindViewHolder(holder: LanguageBaseViewHolder, position: Int) {
        bindLanguage(holder, position)
    }

    /**
     * With showRecent false and ten languages there are eleven rows, and row 3 binds languages[2];
     * with showRecent true, row 3 binds languages[3].
     */
    fun bindLanguage(holder: LanguageBaseViewHolder, position: Int) {
        if (holder is LanguageItemViewHolder) {
            // A row with no matching entry returns before anything is bound, as with a null list.
            val item = languages?.getOrNull(if (showRecent) position else position - 1) ?: return

            // The icon reflects isSelected at bind time, so a changed flag shows only after the
            // row is bound again.
            holder.flagIcon.setImageResource(
                if (item.isSelected) DrawableRes.ic_set_language_selected else DrawableRes.ic_set_language_unselected
            )
            holder.nameText.text = item.name

            // 获取资源id
            val translateId = context.resources.getIdentifier(
                item.translateId,
                "string",
                context.packageName
            )
            // 尝试加载资源
            if (translateId != 0) {
                // translateId names a string resource by name; getIdentifier returns 0 when no
                // such name exists in this package, and that sends the row to the English name.
                holder.translateText.text = context.resources.getString(translateId)
            } else {
                // 如果加载失败, 降级显示英文,
                holder.translateText.text = item.englishName
            }
            // 需要将点击事件暴露出去,
            holder.container.setOnClickListener { handleItemClick(position) }
        }
        if (holder is RecentLanguagesViewHolder) {
            // The title and the nested list hide together when there are no recent picks, while
            // the rest of the header stays.
            holder.recentTitle.visibility = if (recentlySelected.isNotEmpty()) {
                View.VISIBLE
            } else View.GONE
            holder.recyclerView.visibility = if (recentlySelected.isNotEmpty()) {
                View.VISIBLE
            } else View.GONE

            // A new LanguageAdapter2 is built on each header bind, and this adapter registers
            // itself with it so nested taps reach onLanguageClick.
            recentAdapter = LanguageAdapter2(context, recentlySelected)
            recentAdapter?.setOnLanguageClickListener(this)
            holder.recyclerView.adapter = recentAdapter
        }
    }

    private fun handleItemClick(position: Int) {
        // Below the header, subtracting one turns the row into an index into languages.
        listener?.onLanguageToggled(if (showRecent) position else position - 1, showRecent)
    }

    fun setLanguageActionListener(listener: LanguageActionListener) {
        this.listener = listener
    }

    fun setLayoutManager(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(languages: MutableList<LanguageBean>?) {
        this.languages = languages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count is 0 while languages is null; the header row adds one while showRecent is false.
        return languages?.let { it.size + if (showRecent) 0 else 1 } ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // the first item holds the recently selected languages while showRecent is false
        return if (position == 0 && !showRecent) {
            0
        } else {
            1
        }
    }

    /**
     * The view is force-unwrapped, so a null view throws NullPointerException when a holder is
     * built.
     */
    abstract class LanguageBaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    class LanguageItemViewHolder(itemView: View) :
        LanguageBaseViewHolder(view = itemView) {
        val container: ConstraintLayout = itemView.findViewById(ViewIds.cl_language)
        val flagIcon: ImageView = itemView.findViewById(ViewIds.imv_language)
        val nameText: TextView = itemView.findViewById(ViewIds.tv_language_name)
        val translateText: TextView = itemView.findViewById(ViewIds.tv_language_translate)
    }

    class RecentLanguagesViewHolder(itemView: View) :
        LanguageBaseViewHolder(view = itemView) {
        val recentTitle: TextView = itemView.findViewById(ViewIds.tv_recently_selected_language)
        val recyclerView: RecyclerView = itemView.findViewById(ViewIds.cp_hot_list)
        val allLanguageTitle: TextView = itemView.findViewById(ViewIds.tv_all_language)

        /**
         * Fixed size tells the nested list that adapter changes do not alter its own dimensions,
         * and the vertical LinearLayoutManager stacks recent languages top to bottom.
         */
        init {
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        }
    }

    interface LanguageActionListener {
        fun onLanguagePicked(position: Int)
        /**
         * The position is a languages index already adjusted for the header; showRecent tells the
         * receiver which mode produced it.
         */
        fun onLanguageToggled(position: Int, showRecent: Boolean)
    }
}
