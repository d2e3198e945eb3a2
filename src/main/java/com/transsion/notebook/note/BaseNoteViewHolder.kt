/*
 * Base holder for one note row in the list. It looks up the shared row views once when built, and
 * subclasses override its open bind methods. bindSearch records the bound item and can swap in a
 * highlighted matching line. bindEncrypted masks the summary. getItemColor turns the item's list
 * style into an opbar color and caches it in itemColor.
 */
package com.transsion.notebook.note

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.notebook.intelligent.ListStyleHelper
import com.transsion.notebook.utils.TextHighlighter
import com.transsion.notebook.utils.applyPaletteColor
import com.transsion.notebook.utils.resolveThemeColor
import com.transsion.notebook.utils.resolveThemeDrawable
import com.transsion.notebook.utils.selectValue
import com.transsion.notebook.widget.CustomRoundAngleImageView
import app.creation.RecycleItem
import app.resources2.ColorRes
import app.resources2.StringRes
import app.resources2.ViewIds
import app.resources.AttrIds

abstract class BaseNoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Resolved from the theme once per holder; bindSearch uses it as the highlight background.
     */
    protected val bgColor: Int = itemView.context.resolveThemeColor(AttrIds.os_platform_basic_color)

    val titleView: TextView = itemView.findViewById(ViewIds.title)

    val summaryView: TextView = itemView.findViewById(ViewIds.content)
    val timeView: TextView = itemView.findViewById(ViewIds.time)
    val folderView: TextView = itemView.findViewById(ViewIds.folder)
    val thumbnail: CustomRoundAngleImageView = itemView.findViewById(ViewIds.thumbnail)
    val checkBox: CheckBox = itemView.findViewById(ViewIds.checkbox)
    val noteLayout: View = itemView.findViewById(ViewIds.note_layout)
    val topView: ImageView = itemView.findViewById(ViewIds.top)

    var item: RecycleItem? = null
        private set
    private var itemColor = 0

    /**
     * Style id -1 returns 0 and leaves itemColor unchanged. Other negative ids look up background
     * info by id, and non-negative ids use item.intelligentInfo. A colorMode of 1 picks
     * opbar_dark_color and any other value picks opbar_light_color. Missing info gives 0.
     */
    open fun getItemColor(item: RecycleItem, context: Context): Int {
        val styleId = ListStyleHelper.parseIntSafely(item.sourceUrl)
        if (styleId == -1) {
            return 0
        }
        val info =
            if (styleId < 0) {
                ListStyleHelper.getBackgroundInfoById(styleId)
            } else {
                item.intelligentInfo
            }
        val color = info?.run {
            if (colorMode == 1) {
                context.getColor(ColorRes.opbar_dark_color)
            } else {
                context.getColor(ColorRes.opbar_light_color)
            }
        }
        itemColor = color ?: 0
        return itemColor
    }

    open fun bindSearch(item: RecycleItem, context: Context, keyword: String?) {
        this.item = item
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        // The summary is searched when it is visible, otherwise the title. If the text already
        // shown contains the keyword, ignoring case, the row is left unchanged.
        val contentView = selectValue(summaryView.visibility == View.VISIBLE, summaryView, titleView) as TextView?
        val originText = contentView!!.text
        if (originText.contains(keyword!!, true)) {
            return
        }

        // When the summary is showing, the title (or the subtitle when isTitleEmpty) is first
        // removed from folder. Then the first line of folder containing the keyword, ignoring
        // case, is trimmed and highlighted. If no line matches, the view keeps its text.
        val matchedPara = item.folder.let {
            if (contentView == summaryView) {
                it.replace(selectValue(item.isTitleEmpty, item.subtitle, item.title) as String, "")
            } else {
                it
            }
        }.split("\n").firstOrNull {
            it.contains(keyword, true)
        }
        matchedPara?.let {
            TextHighlighter.setTextWithHighlight(contentView, it.trim(), keyword, bgColor)
        }
    }

    open fun bindEncrypted(item: RecycleItem, context: Context) {
        this.summaryView.text = context.getString(StringRes.encrypted_notes)
        this.thumbnail.visibility = View.GONE
    }
}
