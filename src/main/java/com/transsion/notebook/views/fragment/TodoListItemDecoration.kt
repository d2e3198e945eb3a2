package com.transsion.notebook.views.fragment

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import ui.animation.AppStateChecker

class TodoListItemDecoration(
    private val context: Context,
    private val hasNavigationBar: Boolean
) : RecyclerView.ItemDecoration() {

    private val horizontalMargin: Int by lazy { readHorizontalMargin(this) }
    /**
     * The lazy getter would clash on the JVM with the getBottomMarginNoNavigation() function
     * below; JvmName renames it. The same applies to the next two properties.
     */
    @get:JvmName("bottomMarginNoNavigationValue")
    private val bottomMarginNoNavigation: Int by lazy { readBottomMarginNoNavigation(this) }
    @get:JvmName("bottomMarginValue")
    private val bottomMargin: Int by lazy { readBottomMargin(this) }
    @get:JvmName("lastItemPaddingValue")
    private val lastItemPadding: Int by lazy { readLastItemPadding(this) }

    private fun getLastItemPadding(): Int {
        return lastItemPadding
    }

    private fun getBottomMargin(): Int {
        return bottomMargin
    }

    private fun getBottomMarginNoNavigation(): Int {
        return bottomMarginNoNavigation
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // super sets every offset to zero, so items other than the last, and all items when no
        // adapter is attached, get no extra space.
        parent.adapter?.let { adapter ->
            val lastItemPos = adapter.itemCount - 1
            val itemPos = parent.getChildAdapterPosition(view)
            // Example: with 4 items only position 3 is padded; the navigation check runs on every
            // offset pass, so hiding or showing the bar changes the margin the next time offsets
            // are computed.
            if (itemPos == lastItemPos) {
                if (hasNavigationBar) {
                    if (AppStateChecker.isNavigationHidden(context)) {
                        outRect.bottom = getBottomMarginNoNavigation()
                    } else {
                        outRect.bottom = getBottomMargin()
                    }
                } else {
                    outRect.bottom = getLastItemPadding()
                }
            }
        }
    }

    companion object {
        private fun readBottomMargin(decoration: TodoListItemDecoration):Int{
            return decoration.context.resources.getDimensionPixelOffset(DimenIds.todo_list_bottom_margin)
        }

        private fun readBottomMarginNoNavigation(decoration: TodoListItemDecoration):Int{
            return decoration.context.resources.getDimensionPixelOffset(DimenIds.todo_list_bottom_margin_no_navigation)
        }

        private fun readLastItemPadding(decoration: TodoListItemDecoration):Int{
            return decoration.context.resources.getDimensionPixelOffset(DimenIds.recycle_last_item_bottom_padding)
        }

        private fun readHorizontalMargin(decoration: TodoListItemDecoration):Int{
            return decoration.context.resources.getDimensionPixelOffset(DimenIds.dashboard_recycle_horizontal_margin)
        }
    }


}
