package com.transsion.notebook.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import app.resources2.AttrIds
import app.resources2.ColorRes
import app.resources2.ViewIds
import com.transsion.notebook.utils.resolveThemeColor

abstract class BaseSimpleTodoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val checkBox: CheckBox
    private val titleText: TextView
    private val undoneColor = resources.getColor(
        ColorRes.dashboard_title_text_color, null
    )
    private val doneColor = resources.getColor(
        ColorRes.list_view_todo_content_color_done, null
    )
    private val themeColor =
        context.resolveThemeColor(AttrIds.theme_color)

    init {
        // getLayoutResourceId runs inside the base constructor, before subclass properties are
        // initialized, so overrides must not rely on subclass fields.
        val root = View.inflate(context, getLayoutResourceId(), this)
        checkBox = root.findViewById(ViewIds.check_box)
        titleText = root.findViewById(ViewIds.title)
        // Non-clickable so taps do not toggle the box; its state changes only through setChecked.
        checkBox.isClickable = false
    }

    abstract fun getLayoutResourceId(): Int

    fun applyTextColor(mode: Int, done: Boolean) {
        // Mode 0 uses the light done/undone colors, 1 the dark ones, and any other value the
        // colors resolved at construction.
        when (mode) {
            0 -> {
                if (done) {
                    titleText.setTextColor(
                        resources.getColor(
                            ColorRes.todo_content_color_done_light, null
                        )
                    )
                } else {
                    titleText.setTextColor(
                        resources.getColor(
                            ColorRes.todo_content_color_undone_light, null
                        )
                    )
                }
            }

            1 -> {
                if (done) {
                    titleText.setTextColor(
                        resources.getColor(
                            ColorRes.todo_content_color_done_dark, null
                        )
                    )
                } else {
                    titleText.setTextColor(
                        resources.getColor(
                            ColorRes.todo_content_color_undone_dark, null
                        )
                    )
                }
            }

            else -> {
                titleText.setTextColor(if (done) doneColor else undoneColor)
            }
        }
    }

    fun setCheckBoxColor(color: Int) {
        // The first row matches the unchecked state and the second the checked state, pairing with
        // the two entries in colors.
        val array = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        // color is a color resource id for the unchecked tint; the checked tint is always the
        // theme color.
        val colors = intArrayOf(resources.getColor(color, null), themeColor)
        val colorStateList = ColorStateList(array, colors)
        checkBox.buttonTintList = colorStateList
    }

    fun getTitleView(): TextView {
        return titleText
    }

    fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
    }

    fun setTitle(title: String) {
        titleText.text = title
    }
}
