/*
 * Paints note list row backgrounds beneath the RecyclerView children and adds bottom padding after
 * the last adapter item. Each onDraw resets roundPath; then collectItems reads every laid-out
 * child's type tag. It adds type 0 and 2 bounds to roundPath and unions type 1 bounds into
 * unionRegion, and drawRegionItems then walks the region's rectangles. In divider mode a rectangle
 * may get a line along its bottom. Otherwise each rectangle is filled as a rounded rectangle and
 * added to roundPath, which then clips the canvas.
 */
package com.transsion.notebook.views.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.RegionIterator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ColorRes
import app.resources2.DimenIds
import com.transsion.notebook.adapter.TodoAdapter
import com.transsion.notebook.utils.NoteUtils

class NoteListDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint()
    /**
     * Fixed at construction: true selects divider lines, false selects filled rounded rectangles.
     */
    private val useDividerLines = !NoteUtils.IS_HIOS
    private val horizontalMargin by lazy { loadHorizontalMargin(context) }
    private var headerCount = 0
    private var orderType = 0
    /**
     * A divider is drawn only while headerCount > dividerIndex, and each line bumps dividerIndex.
     * With order type 0 and three type-0 children, headerCount goes 1→4, so two lines are drawn.
     */
    private var dividerIndex = 2
    private val cornerRadius =
        context.resources.getDimensionPixelOffset(DimenIds.note_list_bg_radius)
            .toFloat()
    private val bottomPadding: Int by lazy { loadBottomPadding(context) }
    // Items of type 1 are merged into one region and drawn together
    private val unionRegion = Region()
    private val tmpRect = Rect()
    private val tmpRectF = RectF()
    private val roundPath = Path()
    private val boundsRect = RectF()

    init {
        dividerPaint.isAntiAlias = true
        dividerPaint.strokeWidth = context.resources
            .getDimensionPixelOffset(DimenIds.note_list_divider_width).toFloat()
        // In divider mode the paint strokes gray lines; otherwise the same paint, left at the
        // default fill style, paints the rounded backgrounds in the list background color.
        dividerPaint.color =
            if (useDividerLines) context.getColor(app.resources.ColorRes.os_gray_quinary_color)
            else context.getColor(ColorRes.note_list_bg_color)
    }

    private fun loadHorizontalMargin(context: Context): Int {
        return context.resources.getDimensionPixelOffset(
            DimenIds.dashboard_recycle_item_horizontal_margin_hios
        )
    }

    private fun loadBottomPadding(context: Context): Int {
        return context.resources.getDimensionPixelOffset(DimenIds.recycle_last_item_bottom_padding)
    }

    private fun drawRegionItems(canvas: Canvas) {
        // The iterator yields the rectangles that make up the union, so neighbouring type-1
        // children can come back as fewer rectangles than there were children.
        val region = RegionIterator(unionRegion)
        while (region.next(tmpRect)) {
            tmpRect.run {
                drawItemBounds(
                    canvas,
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat()
                )
            }
        }
        // Nothing here saves or restores the canvas, so the clip stays and later drawing on this
        // canvas is limited to roundPath.
        if (!useDividerLines) {
            canvas.clipPath(roundPath)
        }
    }

    private fun drawItemBounds(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        if (useDividerLines) {
            // headerCount is already final for the pass here. The lines drawn therefore equal the
            // type-0 child count minus one, capped by the number of region rectangles. With a
            // non-zero order type and two type-0 children, headerCount is 2 against a dividerIndex
            // of 1, so one line is drawn.
            if (headerCount > dividerIndex) {
                dividerIndex++
                canvas.drawLine(
                    left + horizontalMargin,
                    bottom,
                    right - horizontalMargin,
                    bottom,
                    dividerPaint
                )
            }
        } else {
            boundsRect.set(left, top, right, bottom)
            // Adding the rounded shape lets the following clip cover this area as well as the type
            // 0 and 2 rows.
            roundPath.addRoundRect(boundsRect, cornerRadius, cornerRadius, Path.Direction.CCW)
            canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, dividerPaint)
        }
    }

    private fun collectItems(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        // Both counters are reset on every pass. Order type 0 starts one header and one divider
        // step higher than the other order types.
        if (orderType == 0) {
            headerCount = 1
            dividerIndex = 2
        } else {
            headerCount = 0
            dividerIndex = 1
        }
        unionRegion.setEmpty()
        var type: Int
        // With no layout manager the count is 0 and the method returns before drawing anything.
        val childCount: Int = view.layoutManager?.childCount ?: 0
        if (childCount <= 0) return
        for (i in 0 until childCount) {
            view.layoutManager?.getChildAt(i)?.let { child ->
                type = child.getTag(TodoAdapter.TAG_TYPE_KEY) as? Int ?: 0
                if (type == 0) {
                    headerCount++
                }
                tmpRect.set(child.left, child.top, child.right, child.bottom)
                if (type == 0 || type == 2) {
                    tmpRectF.set(tmpRect)
                    // Type 0 and 2 rows are not painted here; they only widen the later clip.
                    roundPath.addRect(tmpRectF, Path.Direction.CCW)
                }
                if (type == 1) {
                    unionRegion.op(tmpRect, Region.Op.UNION)
                }
            }
        }
        drawRegionItems(canvas)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        parent.getChildLayoutPosition(view)
        val defaultNoteList = parent.adapter?.itemCount ?: return
        val itemPosition = parent.getChildAdapterPosition(view)
        // Only the last adapter position gets the extra space, e.g. position 9 of 10 items.
        if (itemPosition == defaultNoteList - 1) {
            outRect.bottom = bottomPadding
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Reset first because collectItems and drawItemBounds only append to the path.
        roundPath.reset()
        collectItems(c, parent, state)
        super.onDraw(c, parent, state)
    }

    fun setOrderType(orderType: Int) {
        this.orderType = orderType
    }
}
