package com.transsion.notebook.note

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import app.creation.RecycleItem
import app.creation.TodoItemBean
import app.image.ImageLoadManager
import app.resources2.AttrIds
import app.resources2.ColorRes
import app.resources2.DimenIds
import app.resources2.DrawableRes
import app.resources2.ViewIds
import com.transsion.notebook.intelligent.ListStyleHelper
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.TextHighlighter
import com.transsion.notebook.utils.applyPaletteColor
import com.transsion.notebook.utils.resolveThemeColor
import com.transsion.notebook.utils.resolveThemeDrawable
import com.transsion.notebook.utils.selectValue
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.ShowTodoView

class GridListViewHolder(itemView: View) : BaseNoteViewHolder(itemView) {

    private val todoView: ShowTodoView = itemView.findViewById(ViewIds.show_todo)
    private val todoLockLayout: FrameLayout = itemView.findViewById(ViewIds.pic_todo_lock_layout)

    /**
     * Holds the card background. resetColors and the style branches swap its image, and its tag
     * records which item it was bound for.
     */
    val bgView: ImageView = itemView.findViewById(ViewIds.bg_view)

    /**
     * Resolved once from the theme; the !! throws during construction if the attribute is missing.
     */
    private val bgDrawable: Drawable = itemView.context.resolveThemeDrawable(AttrIds.new_note_bg_color)!!

    private val titleColor = itemView.context.getColor(ColorRes.dashboard_title_text_color)
    private val gridTextColor = itemView.context.getColor(ColorRes.grid_view_text_color)

    /**
     * Unlike setTextColors, the reset uses two colours: the grid text colour for time and summary,
     * and the dashboard title colour for the title.
     */
    private fun resetColors() {
        bgView.setImageDrawable(bgDrawable)
        timeView.setTextColor(gridTextColor)
        summaryView.setTextColor(gridTextColor)
        titleView.setTextColor(titleColor)
    }

    private fun setTextColors(color: Int) {
        timeView.setTextColor(color)
        summaryView.setTextColor(color)
        titleView.setTextColor(color)
    }

    /**
     * First 12 characters of the title for the debug log, e.g. "Meeting notes today" becomes
     * "Meeting note".
     */
    private val titlePreview: CharSequence?
        get() {
            val title = titleView.text
            return if (title != null && title.length > 12) title.subSequence(0, 12) else title
        }

    override fun bindSearch(item: RecycleItem, context: Context, keyword: String?) {
        todoLockLayout.visibility =
            selectValue(item.hasAttachment() || item.isArchived, VISIBLE, GONE) as Int
        // The summary is hidden for an archived item without an attachment, for empty summary
        // text, or for an item that is not cloud synced.
        summaryView.visibility =
            selectValue(
                item.isArchived && !item.hasAttachment() || TextUtils.isEmpty(summaryView.text) || !item.isCloudSynced,
                GONE, VISIBLE
            ) as Int
        // The reset runs when the holder last showed another item or the item has no style. A
        // styled item rebound to the same holder keeps its current image.
        if (bgView.getTag(RichTextEditor.getTagBgKey()) == null ||
            bgView.getTag(RichTextEditor.getTagBgKey()) != item.id ||
            -1 == ListStyleHelper.parseIntSafely(item.sourceUrl)) {
            resetColors()
        }

        // Stored before any asynchronous load so the callbacks can compare it with item.id.
        bgView.setTag(RichTextEditor.getTagBgKey(), item.id)

        var colorMode = -1
        // Unlike the big list, the default is black rather than null, because no folder icon is
        // tinted here.
        var bodyColor = Color.BLACK
        var todoColor = ColorRes.big_list_card_todo_default
        val styleId = ListStyleHelper.parseIntSafely(item.sourceUrl)
        // A styleId of -1 means unstyled. Negative ids are resolved by ListStyleHelper, and other
        // ids use item.intelligentInfo. Null info keeps the defaults.
        if (styleId != -1) {
            val info = if (styleId < 0) {
                ListStyleHelper.getBackgroundInfoById(styleId)
            } else {
                item.intelligentInfo
            }
            Log.d("GridList", "${titlePreview} ${item.id} $info")

            info?.let { info ->
                bodyColor = if (info.bodyColorResId > 0) {
                    context.getColor(info.bodyColorResId)
                } else Color.BLACK

                colorMode = info.colorMode
                todoColor = if (info.colorMode == 1) {
                    ColorRes.grid_list_card_content_drak
                } else {
                    ColorRes.grid_list_card_content_light
                }

               // background type of the card style
               when (info.type) {


                    // Types 1, 2, 6 and 7 set a grid drawable at once and apply bodyColor. Only
                    // type 2 varies with NoteUtils.IS_INFINIX.
                    1 -> {
                        bgView.setImageResource(DrawableRes.bg_grid_list)
                        setTextColors(bodyColor)
                    }

                    2 -> {
                        val bgDrawableRes = if (NoteUtils.IS_INFINIX)
                            DrawableRes.bg_dots_list_xos
                        else
                            DrawableRes.bg_dots_list_hios
                        bgView.setImageResource(bgDrawableRes)
                        setTextColors(bodyColor)
                    }

                    4 -> {
                        // Type 4 loads the image at info.url, sized by
                        // note_layout_min_height_for_grid, and applies it only if bgView still
                        // carries this item's id.
                        ImageLoadManager.loadNoteListBitmap(context, info.url, context.resources.getDimensionPixelSize(DimenIds.note_layout_min_height_for_grid), object : ImageLoadManager.BitmapLoadCallback{
                            override fun onLoaded(bitmap: Bitmap) {
                                if (bgView.getTag(RichTextEditor.getTagBgKey()) == item.id) {
                                    bgView.setImageBitmap(bitmap)
                                    applyPaletteColor(context, item, bitmap)

                                    // The text colour depends only on colorMode (1 means the dark
                                    // variant).
                                    val textColor = if(info.colorMode == 1) {
                                        context.getColor(ColorRes.body_color_for_dark)
                                    } else{
                                        context.getColor(ColorRes.body_color_for_light)
                                    }
                                    setTextColors(textColor)
                                }
                            }

                            // On failure, the reset runs only while the holder still shows this
                            // item.
                            override fun onFailed() {
                                if (bgView.getTag(RichTextEditor.getTagBgKey()) == item.id) {
                                    resetColors()
                                }
                            }

                        })
                        bodyColor = if(info.colorMode == 1) {
                            context.getColor(ColorRes.body_color_for_dark)
                        } else{
                            context.getColor(ColorRes.body_color_for_light)
                        }
                    }

                    7 -> {
                        bgView.setImageResource(DrawableRes.bg_draw_list_grid)
                        setTextColors(bodyColor)
                    }
                    6 -> {
                        bgView.setImageResource(DrawableRes.bg_leaf_list_grid)
                        setTextColors(bodyColor)
                    }

                    else -> {
                        // Any other type loads info.bgResId asynchronously. Text takes
                        // bodyColorResId's colour, or black when that id is 0 or less, once the
                        // bitmap arrives for the same item.
                        ImageLoadManager.loadResourceBitmap(context, info.bgResId, context.resources.getDimensionPixelSize(
                            DimenIds.note_layout_min_height_for_grid), { bitmap ->
                            if (bgView.getTag(RichTextEditor.getTagBgKey()) == item.id) {
                                bgView.setImageBitmap(bitmap)
                                applyPaletteColor(context, item, bitmap!!)

                                val bodyColor = if (info.bodyColorResId > 0){
                                    context.getColor(info.bodyColorResId)
                                }else{
                                   Color.BLACK
                                }
                                setTextColors(bodyColor)
                            }
                        })
                    }
                }
            }
        }

        if (item.hasAttachment() || !item.isArchived || (item.isEncrypted && item.isDeleted)) {
            todoView.visibility = GONE
        } else {
            todoView.visibility = VISIBLE
            todoView.bindTodos((item.attachments as List<TodoItemBean>), colorMode, todoColor,keyword, 3, true)

            // An empty title on a synced item shows the extracted text instead, highlighted with
            // bgColor when there is a keyword.
            if (item.isTitleEmpty && item.isCloudSynced) {
                val text = item.extractText
                if (TextUtils.isEmpty(keyword)) titleView.text = text else TextHighlighter.setTextWithHighlight(titleView, text, keyword,
                    bgColor
                )
            }
        }

        if (summaryView.visibility == GONE && todoView.visibility == GONE && thumbnail.visibility == GONE) {
            titleView.minHeight = context.resources.getDimensionPixelOffset(DimenIds.dimen_40)
        } else {
            titleView.minHeight = 0
        }
        super.bindSearch(item, context, keyword)
    }

    override fun bindEncrypted(item: RecycleItem, context: Context) {
        super.bindEncrypted(item, context)
        todoView.visibility = GONE
        summaryView.visibility = VISIBLE
    }

    companion object
}
