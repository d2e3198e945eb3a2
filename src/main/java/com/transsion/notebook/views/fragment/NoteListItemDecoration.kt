/*
 * Adds bottom space below the last note only when the presenter reports no more notes to load, and
 * sets zero bottom space for every other item. Divider drawing in onDraw is switched off by the
 * companion constant drawDebugLines, so onDraw returns before drawing. Each dimension is read from
 * resources on first use through a companion helper and then cached.
 */
package com.transsion.notebook.views.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ColorRes
import app.resources2.DimenIds
import com.transsion.notebook.presenter.NotePresenter

class NoteListItemDecoration(
    context: Context,
    private val presenter: NotePresenter
) : RecyclerView.ItemDecoration() {

    /**
     * The lazy delegate produces a getter with the same JVM signature as the getDividerWidth()
     * function below; JvmName renames it so the two do not clash. The same applies to the other
     * two properties.
     */
    @get:JvmName("dividerWidthValue")
    private val dividerWidth: Int by lazy { readDividerWidth(context) }
    @get:JvmName("horizontalMarginValue")
    private val horizontalMargin: Int by lazy { readHorizontalMargin(context) }
    @get:JvmName("bottomPaddingValue")
    private val bottomPadding: Int by lazy { readLastItemPadding(context) }

    /**
     * Unlike the lazy fields, the paint is built in the constructor, with a stroke width taken
     * from the same dimension as dividerWidth.
     */
    private val dividerPaint = Paint().apply {
        setStrokeWidth(context.resources.getDimensionPixelOffset(DimenIds.note_list_divider_width).toFloat())
        setColor(context.getColor(ColorRes.note_divider_color))
        isAntiAlias = true
    }

    private fun getBottomPadding(): Int {
        return bottomPadding
    }

    private fun getDividerWidth(): Int {
        return dividerWidth
    }

    private fun getHorizontalMargin(): Int {
        return horizontalMargin
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With no adapter attached, the check is skipped and the bottom offset falls through to 0.
        parent.adapter?.let { adapter ->
            val lastItemPos = adapter.itemCount - 1
            val itemPos = parent.getChildAdapterPosition(view)
            // Example: with 10 items lastItemPos is 9, so position 9 gets bottomPadding only while
            // hasMoreNotes() is false; while more notes are pending it gets 0 like the others.
            if (itemPos == lastItemPos && !presenter.hasMoreNotes()) {
                outRect.bottom = getBottomPadding()
                return
            }
        }
        // Set explicitly because RecyclerView reuses outRect across items.
        outRect.bottom = 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (!drawDebugLines) {
            return
        }
        // A missing layout manager counts as zero children, so nothing is drawn.
        val count = parent.layoutManager?.childCount ?: 0
        if (count <= 0) {
            return
        }
        // The range stops before the last child, so 5 children get lines under children 0 to 3,
        // and a single child gets none.
        for (i in 0..<count - 1) {
            parent.layoutManager?.getChildAt(i)?.let { childView ->
                val left = childView.left.toFloat()
                val top = childView.top.toFloat()
                val right = childView.right.toFloat()
                val bottom = childView.bottom.toFloat()

                // Children no taller than the horizontal margin get no line.
                if (bottom - top <= getHorizontalMargin()) {
                    return@let
                }

                c.drawLine(
                    left + getHorizontalMargin(),
                    bottom,
                    right - getHorizontalMargin(),
                    bottom + getDividerWidth(),
                    dividerPaint
                )
            }
        }
    }

    companion object {
        private val drawDebugLines = false

        private fun readDividerWidth(context: Context):Int{
            return context.resources.getDimensionPixelOffset(DimenIds.note_list_divider_width)
        }

        private fun readHorizontalMargin(context: Context):Int{
            return context.resources.getDimensionPixelOffset(DimenIds.dashboard_recycle_item_horizontal_margin_xos)
        }

        private fun readLastItemPadding(context: Context):Int{
            return context.resources.getDimensionPixelOffset(DimenIds.recycle_last_item_bottom_padding)
        }
    }

}
