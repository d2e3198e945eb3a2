package com.transsion.notebook.note

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.creation.RecycleItem
import app.creation.TodoItemBean
import app.image.ImageLoadManager
import app.resources2.AttrIds
import app.resources2.ColorRes
import app.resources2.DimenIds
import app.resources2.DrawableRes
import app.resources2.ViewIds
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.intelligent.ListStyleHelper
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.TextHighlighter
import com.transsion.notebook.utils.applyPaletteColor
import com.transsion.notebook.utils.resolveThemeColor
import com.transsion.notebook.utils.resolveThemeDrawable
import com.transsion.notebook.utils.selectValue
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.ShowTodoView

class BigListViewHolder(itemView: View) : BaseNoteViewHolder(itemView) {
    private var todoView: ShowTodoView = itemView.findViewById(ViewIds.show_todo)
    private var textLayout: ConstraintLayout = itemView.findViewById(ViewIds.text_layout)
    private var picTodoLayout: FrameLayout = itemView.findViewById(ViewIds.pic_todo_layout)
    /**
     * Resolved once per holder and reused by resetColors. The !! makes construction throw if the
     * theme does not define the attribute.
     */
    private val cardBackground: Drawable = itemView.context.resolveThemeDrawable(AttrIds.new_note_bg)!!
    private val titleTextColor = itemView.context.getColor(ColorRes.dashboard_title_text_color)

    /**
     * Restores the theme card background and one colour on all four text views. A recycled holder
     * may still carry a previous note's style, so this is the baseline before any style is
     * applied.
     */
    private fun resetColors() {
        noteLayout.background = cardBackground
        timeView.setTextColor(titleTextColor)
        folderView.setTextColor(titleTextColor)
        summaryView.setTextColor(titleTextColor)
        titleView.setTextColor(titleTextColor)
    }

    /**
     * First 12 characters of the current title, used only in the debug log. For example, "Shopping
     * list for weekend" becomes "Shopping lis"; a null or shorter title is returned unchanged.
     */
    private val titlePreview: CharSequence?
        get() {
            val title = titleView.text
            return if (title != null && title.length > 12) title.subSequence(0, 12) else title
        }

    /**
     * Puts the folder drawable at the start side of folderView, tinted with the given colour. A
     * null colour falls back to the same dashboard title colour that resetColors uses.
     */
    private fun applyFolderIcon(context: Context, color: Int?) {
        val drawable = ContextCompat.getDrawable(context, DrawableRes.ic_big_list_folder)
        drawable?.let {
            DrawableCompat.setTint(it, color ?: context.getColor(
                ColorRes.dashboard_title_text_color
            ))
            folderView.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
        }
    }

    private fun setTextColors(color: Int) {
        timeView.setTextColor(color)
        folderView.setTextColor(color)
        summaryView.setTextColor(color)
        titleView.setTextColor(color)
    }

    /**
     * Clones the current constraints so only the title's bottom changes. The old bottom link is
     * cleared first because a recycled holder may still have it from an earlier bind. With a
     * picture, the title is pinned to the bottom of text_layout with MATCH_CONSTRAINT height, so
     * it fills the space left. Without one, it wraps its content.
     */
    private fun updateTitleConstraint(hasPic: Boolean) {
        ConstraintSet().apply {
            clone(textLayout)
            clear(ViewIds.title, ConstraintSet.BOTTOM)
            if (hasPic) {
                connect(ViewIds.title, ConstraintSet.BOTTOM, ViewIds.text_layout, ConstraintSet.BOTTOM)
                constrainHeight(ViewIds.title, ConstraintSet.MATCH_CONSTRAINT)
            } else {
                constrainHeight(ViewIds.title, ConstraintSet.WRAP_CONTENT)
            }
        }.applyTo(textLayout)
    }

    override fun bindSearch(item: RecycleItem, context: Context, keyword: String?) {
        // Archived items are treated like items with an attachment here: both show picTodoLayout,
        // hide the summary and allow a multi-line title.
        val hasPic = item.hasAttachment() || item.isArchived
        picTodoLayout.visibility = selectValue(hasPic, VISIBLE, GONE) as Int
        // The summary is also hidden when its text is empty. It reads summaryView's current text,
        // before super.bindSearch runs for this item.
        summaryView.visibility = selectValue(hasPic || TextUtils.isEmpty(summaryView.text), GONE, VISIBLE) as Int
        titleView.isSingleLine = !hasPic

        updateTitleConstraint(hasPic)


        // Colours are reset whenever the holder last showed a different item, or whenever this
        // item has no style. Rebinding the same styled item keeps its current background, so there
        // is no flash while a bitmap reloads.
        if (noteLayout.getTag(RichTextEditor.getTagBgKey()) == null ||
            noteLayout.getTag(RichTextEditor.getTagBgKey()) != item.id ||
            -1 == ListStyleHelper.parseIntSafely(item.sourceUrl)) {
            resetColors()
        }

        // The tag is written before any load starts, so the callbacks below can compare it with
        // item.id and drop results meant for a note this holder no longer shows.
        noteLayout.setTag(RichTextEditor.getTagBgKey(), item.id)
        var colorMode = -1
        var bodyColor: Int? = null
        var todoColor = ColorRes.big_list_card_todo_default
        val styleId = ListStyleHelper.parseIntSafely(item.sourceUrl)
        // A styleId of -1 means no style. A negative id such as -3 is looked up among the helper's
        // backgrounds; zero or positive ids use the item's own intelligentInfo.
        if (styleId != -1) {
            val info =
                if (styleId < 0) ListStyleHelper.getBackgroundInfoById(styleId)
                else item.intelligentInfo
            Log.d("BigList", "$titlePreview ${item.id} $info")
            // If no info is found, the defaults stay. Otherwise the body colour comes from
            // bodyColorResId, or black when that id is 0 or less.
            info?.let { info ->
                bodyColor = if (info.bodyColorResId > 0) context.getColor(info.bodyColorResId) else Color.BLACK

                colorMode = info.colorMode
                todoColor = if (info.colorMode == 1) {
                    ColorRes.big_list_card_todo_drak
                } else {
                    ColorRes.big_list_card_todo_light
                }

                // background type of the card style
                when (info.type) {
                    // Types 1, 2, 6 and 7 set a drawable synchronously and apply the body colour
                    // at once. Types 2, 6 and 7 pick a different drawable when
                    // NoteUtils.IS_INFINIX is set.
                    1 -> {
                        noteLayout.background =  ResourcesCompat.getDrawable(
                            context.resources,
                            DrawableRes.bg_grid_list,
                            null
                        )
                        setTextColors(bodyColor!!)
                    }

                    2 -> {
                        val bgDrawableRes = if (NoteUtils.IS_INFINIX)
                            DrawableRes.bg_dots_list_xos
                        else
                            DrawableRes.bg_dots_list_hios
                        noteLayout.background = ResourcesCompat.getDrawable(
                            context.resources,
                            bgDrawableRes,
                            null
                        )
                        setTextColors(bodyColor!!)
                    }

                    // Type 4 loads the image at info.url asynchronously, sized by
                    // note_layout_min_height. Until it arrives, the card keeps whatever background
                    // was left after the reset check above.
                    4 -> {
                        ImageLoadManager.loadNoteListBitmap(context, info.url, context.resources.getDimensionPixelSize(
                            DimenIds.note_layout_min_height), object : ImageLoadManager.BitmapLoadCallback{
                            override fun onLoaded(bitmap: Bitmap) {
                                // Ignores the bitmap if the holder has been rebound to another
                                // item in the meantime.
                                if (noteLayout.getTag(RichTextEditor.getTagBgKey()) == item.id) {
                                    noteLayout.background = BitmapDrawable(context.resources, bitmap)
                                    applyPaletteColor(context, item, bitmap)

                                    // Text colour follows colorMode (1 means the dark variant),
                                    // not bodyColorResId.
                                    val textColor = if(info.colorMode == 1) {
                                        context.getColor(ColorRes.body_color_for_dark)
                                    } else{
                                        context.getColor(ColorRes.body_color_for_light)
                                    }
                                    setTextColors(textColor)
                                }
                            }

                            // On failure the card falls back to theme colours and the default
                            // folder tint, again only while the holder still shows this item.
                            override fun onFailed() {
                                if (noteLayout.getTag(RichTextEditor.getTagBgKey()) == item.id) {
                                    resetColors()
                                    applyFolderIcon(context,null)
                                }
                            }

                        })
                        // Set synchronously so the folder icon below is tinted for the colour mode
                        // right away, before the bitmap loads.
                        bodyColor = if(info.colorMode == 1) {
                            context.getColor(ColorRes.body_color_for_dark)
                        } else{
                            context.getColor(ColorRes.body_color_for_light)
                        }
                    }

                    6 -> {
                        val resId = if (NoteUtils.IS_INFINIX) DrawableRes.bg_leaf_list_xos else DrawableRes.bg_leaf_list_big
                        noteLayout.background = ResourcesCompat.getDrawable(context.resources, resId, null)
                        setTextColors(bodyColor!!)
                    }


                    7 -> {
                        val resId = if (NoteUtils.IS_INFINIX) DrawableRes.bg_draw_list_xos else DrawableRes.bg_draw_list_big
                        noteLayout.background = ResourcesCompat.getDrawable(context.resources, resId, null)
                        setTextColors(bodyColor!!)
                    }

                    else -> {
                        // Any other type loads info.bgResId as a bitmap asynchronously. Text
                        // colours change only when the callback runs for the same item, while the
                        // folder icon is tinted immediately with bodyColor.
                        ImageLoadManager.loadResourceBitmap(context, info.bgResId, context.resources.getDimensionPixelSize(
                            DimenIds.note_layout_min_height), { bitmap ->
                            if (noteLayout.getTag(RichTextEditor.getTagBgKey()) == item.id) {
                                noteLayout.background = BitmapDrawable(context.resources, bitmap)
                                applyPaletteColor(context, item, bitmap!!)

                                val bodyColor = if (info.bodyColorResId > 0) {
                                    context.getColor(info.bodyColorResId)
                                } else{
                                    Color.BLACK
                                }
                                setTextColors(bodyColor)
                            }
                        })
                    }
                }
            }
        }

        // bodyColor is null only for an unstyled note or missing info, which gives the default
        // tint.
        applyFolderIcon(context,bodyColor)

        if (item.hasAttachment() || !item.isArchived || (item.isEncrypted && item.isDeleted)) {
            todoView.visibility = GONE
        } else {
            todoView.visibility = VISIBLE
            todoView.bindTodos((item.attachments as List<TodoItemBean>), colorMode, todoColor, keyword,4, false)
            // An empty title on a cloud-synced item falls back to the extracted text. It is
            // highlighted with bgColor when a search keyword is present.
            if (item.isTitleEmpty && item.isCloudSynced) {
                val text = item.extractText
                if (TextUtils.isEmpty(keyword)) titleView.text = text else TextHighlighter.setTextWithHighlight(titleView, text, keyword,
                    bgColor
                )
            }
            noteLayout.setPadding(
                noteLayout.paddingLeft,
                noteLayout.paddingTop,
                noteLayout.paddingRight,
                ScreenUtils.dpToPixelInt(NotePadApplication.getApplication(), if ((item.attachments as List<TodoItemBean>).size >= 4) 5f else 10f)
            )
        }

        super.bindSearch(item, context, keyword)
    }

    override fun bindEncrypted(item: RecycleItem, context: Context) {
        super.bindEncrypted(item, context)
        todoView.visibility = GONE
    }

    companion object
}
