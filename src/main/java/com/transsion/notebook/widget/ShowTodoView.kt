package com.transsion.notebook.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.creation.TodoItemBean
import app.resources.AttrIds
import com.transsion.notebook.utils.TextHighlighter
import com.transsion.notebook.utils.applyPaletteColor
import com.transsion.notebook.utils.resolveThemeColor
import com.transsion.notebook.utils.resolveThemeDrawable
import com.transsion.notebook.utils.selectValue

class ShowTodoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the items from the last `bindTodos` call, replaced on every call.
     */
    private val todoViews = mutableListOf<TodoItemBean>()
    /**
     * The highlight colour is resolved once from the theme when the view is constructed.
     */
    private val highlightColor =
        context.resolveThemeColor(AttrIds.os_platform_basic_color)

    init {
        orientation = VERTICAL
    }


    private fun bindTodoView(
        view: BaseSimpleTodoView?,
        todolistText: String,
        isChecked: Boolean,
        mode: Int,
        checkboxColor: Int,
        searchKey: String?,
        isGridView: Boolean
    ) {
        // When the child at this index is missing, a new row is created and appended.
        val todoView =
            view ?: (if (isGridView) GridSimpleTodoView(context) else SimpleTodoView(context)).also {
                addView(
                    it
                )
            }
        // A reused row may have been hidden by an earlier, shorter bind, so it is made visible
        // again.
        todoView.visibility = View.VISIBLE
        // A null or empty `searchKey` sets the plain title, with no highlighting.
        if (!TextUtils.isEmpty(searchKey)) {
            TextHighlighter.setTextWithHighlight(
                todoView.getTitleView(), todolistText, searchKey, highlightColor
            )
        } else {
            todoView.setTitle(todolistText)
        }
        todoView.setChecked(isChecked)
        todoView.applyTextColor(mode, isChecked)
        todoView.setCheckBoxColor(checkboxColor)
    }

    fun bindTodos(
        list: List<TodoItemBean>,
        mode: Int,
        checkboxColor: Int,
        searchKey: String?,
        maxItem: Int,
        isGridView: Boolean
    ) {
        todoViews.clear()
        todoViews.addAll(list)
        // Rows left by a bind in the other mode are removed, so the new rows take their indexes.
        if (childCount > 0 && (getChildAt(0) is GridSimpleTodoView) != isGridView) removeAllViews()
        // Example: 5 items, `maxItem` 3 and 4 existing rows means rows 0 to 2 are rebound, row 3
        // is hidden and items 3 and 4 are not shown; `maxItem` of 0 or less binds nothing and
        // hides every row.
        todoViews.forEachIndexed { index, m ->
            if (index < maxItem) {
                if (isGridView) {
                    // `as?` yields null when there is no child at this index or it is of another
                    // type, and a new row is then made.
                    val view = getChildAt(index) as? GridSimpleTodoView
                    bindTodoView(
                        view,
                        m.title,
                        m.isSelected,
                        mode,
                        checkboxColor,
                        searchKey,
                        isGridView
                    )
                } else {
                    val view = getChildAt(index) as? SimpleTodoView
                    bindTodoView(
                        view,
                        m.title,
                        m.isSelected,
                        mode,
                        checkboxColor,
                        searchKey,
                        isGridView
                    )
                }
            }
        }
        // Rows past the end of the list or past maxItem stay attached but gone, so a later, longer
        // list can reuse them.
        if (minOf(todoViews.size, maxItem) < childCount) {
            for (i in minOf(todoViews.size, maxItem) until childCount) {
                getChildAt(i)?.visibility = GONE
            }
        }
    }
}
