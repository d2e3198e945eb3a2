/*
 * Draws the row and column grab handles of a table editor and turns taps on them into popup menus
 * that insert or delete rows and columns. bindViews must run first, because sheetEditView is
 * lateinit and onMeasure and onDraw read it. selectCell or layoutSelection then computes rowRect,
 * a handle beside the selected cell's row, and columnRect, a handle above its column, from child
 * measurements, margins and horizontal scroll. onDraw paints three dots in each handle, with a
 * filled theme-coloured tab on whichever one is picked. A tap inside a handle picks that row or
 * column, tells the grid-lines view and opens a popup whose choice calls addRow, deleteRow,
 * addColumn or deleteColumn on the edit view.
 */
package com.transsion.notebook.widget.sheetview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.PopupWindow
import app.resources2.ArrayIds
import app.resources2.AttrIds
import app.resources2.ColorRes
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.widget.RecyclerPopupWindow
import com.transsion.widgetslib.util.DensityUtils2
import ui.animation.AppStateChecker
import app.resources.DimenRes

class SheetHandleView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Reading this before bindViews throws an UninitializedPropertyAccessException.
     */
    private lateinit var sheetEditView: SheetEditView
    private var sheetView: SheetView? = null
    private var gridLinesView: SheetGridLinesView? = null
    private var popupMenu: RecyclerPopupWindow? = null

    private var downX = 0
    private var downY = 0
    /**
     * The row and column counts are pushed in from outside and must match the edit view's
     * children, which are read as row * currColumnNum + column.
     */
    private var currRowNum = 2 // 默认2行
    private var currColumnNum = 3 // 默认3列
    /**
     * A whole-row or whole-column pick: only currSelRow set means a row is picked, only
     * currSelColumn set means a column is picked, and both -1 means neither.
     */
    private var currSelRow = -1 // 选中行号
    private var currSelColumn = -1 // 选中列号
    private var paint = Paint() // 提前初始化避免重复创建
    private var rowRect = Rect()
    private var columnRect = Rect()
    private var themeColor = 0
    private var dotColor = 0
    private var colorMode = 0
    private var touchSlop = 0
    private var dotRadius = 0
    private var dotOffset = 0
    private var selectedEditText: SheetEditText? = null
    /**
     * The focused cell. Both values are >= 0 while a cell is selected and -1 otherwise.
     */
    private var selectedRow = -1
    private var selectedColumn = -1
    private var hasBackground = false

    init {
        dotColor = context.getColor(ColorRes.sheet_dot_color)
        themeColor = context.getColor(ColorRes.c_0A69FE)
        colorMode = if (ViewUtils.isNightMode(context)) 1 else 0
        // hasBackground is still false here, so this always yields sheet_dot_color until
        // applyColorMode sets a background.
        dotColor = if (hasBackground) {
            if (colorMode == 1) {
                context.getColor(ColorRes.body_color_for_dark)
            } else {
                context.getColor(ColorRes.body_color_for_light)
            }
        }else {
            context.getColor(ColorRes.sheet_dot_color)
        }
        // The theme attribute overrides themeColor and falls back to c_0A69FE when it is unset.
        // The TypedArray must be recycled after use.
        val ta: TypedArray = context.obtainStyledAttributes(intArrayOf(AttrIds.theme_color))
        themeColor = ta.getColor(0, context.getColor(ColorRes.c_0A69FE))
        ta.recycle()

        paint.color = dotColor
        paint.style = Paint.Style.FILL
        touchSlop = ViewConfiguration.get(context) .scaledTouchSlop
        // Each handle shows three dots of 2dp radius, spaced 7dp apart along the handle.
        dotRadius = DensityUtils2.dp2px(context, 2)
        dotOffset = DensityUtils2.dp2px(context, 7)
    }

    /**
     * Child coordinates are relative to sheetEditView, which sits margin16 + margin02 below this
     * view's top. Adding that offset converts them into this view's coordinates.
     */
    private fun getRowTop(v: View?): Float {
        return (v!!.top + sheetView!!.margin16 + sheetView!!.margin02).toFloat()
    }

    private fun getRowBottom(v: View?): Float {
        return (v!!.bottom + sheetView!!.margin16 + sheetView!!.margin02).toFloat()
    }

    /**
     * Columns are offset only by margin24 and get no scroll correction, so callers must pass x in
     * scrolled content coordinates.
     */
    private fun getColumnLeft(v: View?): Float {
        return (v!!.left + sheetView!!.margin24).toFloat()
    }

    private fun getColumnRight(v: View?): Float {
        return (v!!.right + sheetView!!.margin24).toFloat()
    }

    /**
     * colorMode 1 means night, as in init. drawSelectRect changes paint.color while drawing, so
     * the new dot colour is written back to it here before redrawing.
     */
    fun applyColorMode(colorMode: Int, hasBg: Boolean) {
        this.colorMode = colorMode
        this.hasBackground = hasBg
        dotColor = if (hasBg) {
            if (colorMode == 1) {
                context.getColor(ColorRes.body_color_for_dark)
            } else {
                context.getColor(ColorRes.body_color_for_light)
            }
        }else {
            context.getColor(ColorRes.sheet_dot_color)
        }
        paint.color = dotColor
        invalidate()
    }

    /**
     * Captured once when the view is created.
     */
    private var isRtl = AppStateChecker.isRtl()
    override fun onDraw(canvas: Canvas) {
        // Skips drawing while the grid has no children, including before any layout.
        if (sheetEditView.childCount == 0) return
        // A row pick takes priority over a column pick. A plain cell selection draws only dots in
        // dotColor.
        if (isRowSelected() || isColumnSelected()) {
            if (isRowSelected()) {
                drawSelectRect(canvas, 1)
            } else {
                drawSelectRect(canvas, 2)
            }
        } else if (isIdle() || hasSelection()) {
            if (hasSelection()) {
                drawSelectRect(canvas, 0)
            }
        }
    }

    /**
     * type 为0表示选中文字，1表示选中行，2表示选中列
     */
    private fun drawSelectRect(canvas: Canvas, type: Int) {
        // The row handle's dots are stacked vertically around rowRect's centre.
        val centerX = rowRect.centerX().toFloat()
        val centerY = rowRect.centerY().toFloat()
        if (type == 0) {
            paint.color = dotColor
        }
        // The row tab is rowRect grown by 0.835dp at top and bottom with 8dp corners. A plain rect
        // then covers the half nearer the table (right in LTR, left in RTL), which squares those
        // corners. Only the outer side stays rounded.
        if (type == 1) {
            paint.color = themeColor
            // 画大圆角矩形
            val zoomedRect = RectF(rowRect)
            val color_box_16dp = ScreenUtils.dpToPixel(context, 0.835f)
            zoomedRect.top -= color_box_16dp
            zoomedRect.bottom += color_box_16dp
            val radius = ScreenUtils.dpToPixel(context, 8f)
            canvas.drawRoundRect(
                zoomedRect, radius, radius, paint
            )
            // 画右半部分矩形
            val rightHalfRect = RectF(zoomedRect)
            if (isRtl) {
                rightHalfRect.right = zoomedRect.centerX()
                rightHalfRect.left = zoomedRect.centerX() - zoomedRect.width() / 2
            } else {
                rightHalfRect.left = zoomedRect.centerX()
                rightHalfRect.right = zoomedRect.centerX() + zoomedRect.width() / 2
            }
            canvas.drawRect(rightHalfRect, paint)
        }
        // On the row tab the dots are white. Type 0 keeps the dotColor set above.
        if (type == 1) {
            paint.color = Color.WHITE
        }
        if (type == 2) {
            paint.color = dotColor
        }
        // 画中心点
        canvas.drawCircle(centerX, centerY, dotRadius.toFloat(), paint) // 圆点颜色
        canvas.drawCircle(centerX, centerY - dotOffset, dotRadius.toFloat(), paint) // 圆点颜色
        canvas.drawCircle(centerX, centerY + dotOffset, dotRadius.toFloat(), paint) // 圆点颜色

        val columnCenterX = columnRect.centerX().toFloat()
        val columnCenterY = columnRect.centerY().toFloat()
        Log.d(
            "SheetGridLinesView",
            "drawSelectRect:  " + type + " " + centerX + "  " + centerY + "  " + columnCenterX + "  " + columnCenterY + "  " + columnRect
        )
        // The column tab is grown by 0.835dp left and right, and its bottom half, which faces the
        // table, is squared the same way.
        if (type == 2) {
            paint.color = themeColor
            // 画大圆角矩形
            val zoomedRect = RectF(columnRect)
            val color_box_outset = ScreenUtils.dpToPixel(context, 0.835f)
            zoomedRect.left -= color_box_outset
            zoomedRect.right += color_box_outset
            val radius = ScreenUtils.dpToPixel(context, 8f)
            canvas.drawRoundRect(zoomedRect, radius, radius, paint)
            // 画下半部分矩形
            val rightHalfRect = RectF(zoomedRect)
            rightHalfRect.top = zoomedRect.centerY()
            rightHalfRect.bottom = zoomedRect.centerY() + zoomedRect.height() / 2
            canvas.drawRect(rightHalfRect, paint)
        }
        // The column handle's dots use dotColor unless the column itself is picked, in which case
        // they are white on the tab.
        if (type == 1) {
            paint.color = dotColor
        }
        if (type == 2) {
            paint.color = Color.WHITE
        }
        canvas.drawCircle(columnCenterX, columnCenterY, dotRadius.toFloat(), paint) // 圆点颜色
        canvas.drawCircle(columnCenterX - dotOffset, columnCenterY, dotRadius.toFloat(), paint) // 圆点颜色
        canvas.drawCircle(columnCenterX + dotOffset, columnCenterY, dotRadius.toFloat(), paint) // 圆点颜色
    }

    /**
     * The signature matches View.OnScrollChangeListener. columnRect depends on getHsvScrollX, so
     * the handles are recomputed on each scroll, but only while a cell is selected.
     */
    fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val current = selectedEditText
        if (current != null) {
            layoutSelection(current, selectedRow, selectedColumn)
            invalidate()
        }
    }

    /**
     * 是否有选中文本
     */
    private fun hasSelection(): Boolean {
        return selectedRow >= 0 && selectedColumn >= 0;
    }

    private fun isColumnSelected(): Boolean {
        return currSelRow == -1 && currSelColumn != -1
    }

    private fun isRowSelected(): Boolean {
        return currSelRow != -1 && currSelColumn == -1
    }

    private fun isIdle(): Boolean {
        return selectedRow == -1 && selectedColumn == -1 && (currSelRow == -1 && currSelColumn == -1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only returns when sheetView is bound and not clickable. A null sheetView compares as
        // null, not false, so handling continues.
        if (sheetView?.clickable == false) {
            return false
        }
        // With no cell selected no handles are drawn, so touches fall through to views below.
        if (selectedRow < 0 && selectedColumn < 0) return false;
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                Log.d("SheetHandleView", "ACTION_DOWN:"+selectedColumn+ " "+ selectedRow)
                // Consumes DOWN only inside a handle. Android sends the later UP only to the view
                // that consumed DOWN, so taps outside the handles stay with other views.
                return rowRect.contains(downX, downY) || columnRect.contains(downX, downY)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val upX = event.x.toInt() // 抬起时的X坐标
                val upY = event.y.toInt() // 抬起时的Y坐标
                val rawY = event.rawY.toInt() // 抬起时的屏幕Y坐标
                // A tap is a release within touchSlop on both axes. With a slop of 24 px, moving
                // 10 px and 5 px still counts as a tap, while moving 30 px does not.
                val moveDistanceX = Math.abs(upX - downX) // X轴移动距离
                val moveDistanceY = Math.abs(upY - downY) // Y轴移动距离
                // 判断是否为点击事件（未发生明显移动）
                if (moveDistanceX < touchSlop && moveDistanceY < touchSlop) {
                    // 判断点击区域是否在选区矩形内
                    if (rowRect.contains(upX, upY)) {
                        // 处理点击事件
                        selectRowAt(upY, rawY)
                        return true
                    }
                    if (columnRect.contains(upX, upY)) {
                        // columnRect is shifted by the scroll, but getColumnLeft is not. Adding
                        // the scroll converts the tap into content x: scrollX 300 and a tap at 50
                        // give 350.
                        selectColumnAt(sheetView!!.getHsvScrollX() + upX, rawY)
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun selectColumnAt(x: Int, rawY: Int) {
        // Scans the first-row children 0 until currColumnNum and picks the first whose span holds
        // x. If none matches, nothing changes.
        for (j in 0 until currColumnNum) {
            val columnView = sheetEditView.getChildAt(j)
            if (x >= getColumnLeft(columnView) && x <= getColumnRight(columnView)) {
                currSelColumn = j
                currSelRow = -1;
                // 更新选区激活状态
                invalidate()
                gridLinesView?.selectColumn(j)
                // Popup type 1 means a column menu. It is anchored at the handle's centre x and
                // the tap's screen y.
                showPopup(1, currSelColumn, columnRect.centerX(), rawY)
                return
            }
        }
    }

    private fun selectRowAt(y: Int, rawY: Int) {
        for (i in 0 until currRowNum) {
            // Child i * currColumnNum is the first cell of row i. With 3 columns, row 2 starts at
            // child 6, and its top and bottom bound the row.
            val rowView: View = sheetEditView.getChildAt(i * currColumnNum)
            if (y >= getRowTop(rowView) && y <= getRowBottom(rowView)) {
                currSelRow = i
                currSelColumn = -1;
                // 更新选区激活状态
                invalidate()
                gridLinesView?.selectRow(i)
                showPopup(0, currSelRow, rowRect.centerX(), rawY)
                return
            }
        }
    }

    private fun showPopup(type: Int, currRowColumn: Int, x: Int, y: Int) {
        // Only one popup may be open at a time.
        if (popupMenu != null && popupMenu?.isShowing() == true) return
        val list = if (type == 0) {
            NoteUtils.getIconItems(
                context,
                ArrayIds.draw_long_click_popup_icon,
                ArrayIds.add_delete_row
            )
        } else {
            NoteUtils.getIconItems(
                context,
                ArrayIds.draw_long_click_popup_icon,
                ArrayIds.add_delete_column
            )
        }
        // Index 0 of the list is insert and index 1 is delete. At the 20-row or 10-column limit
        // insert is removed, and at one row or column delete is removed. Either way one item is
        // left for onItemSelected to interpret.
        if (type == 0) {
            if (currRowNum == 20) { // 已达 20 行，移除插入项
                list.removeAt(0)
            } else if (currRowNum == 1) { // 只剩 1 行，移除删除项
                list.removeAt(1)
            }
        } else {
            if (currColumnNum == 10) { // 已达 10 列，移除插入项
                list.removeAt(0)
            } else if (currColumnNum == 1) { // 只剩 1 列，移除删除项
                list.removeAt(1)
            }
        }

        popupMenu = RecyclerPopupWindow(
            context,
            list,
            false,
            PopupItemListener(list, type, this, currRowColumn)
        )
        val contentView = popupMenu?.getContentView()
        // Measuring with unspecified specs gives the content's natural width before the window is
        // sized.
        if (contentView != null && contentView.measuredWidth == 0) {
            contentView.measure(0, 0)
        }
        val width: Int = popupMenu?.getContentView()?.measuredWidth ?: 0
        // The popup is widened by twice the left inset of the OS popup menu.
        val ReserveSpace = context.resources.getDimensionPixelSize(DimenRes.os_popup_menu_inset_left) * 2
        popupMenu?.setWidth(width + ReserveSpace)
        // On dismiss the selected cell's row and column are derived again from its current child
        // index, since an insert may have shifted it. With 3 columns, index 7 gives row 2, column
        // 1.
        popupMenu?.setOnDismissListener(PopupWindow.OnDismissListener {
            if (selectedEditText != null) {
                val current = selectedEditText as SheetEditText
                val index = sheetEditView.indexOfChild(current)
                val currRow = index / currColumnNum
                val currColumn = index % currColumnNum
                selectCell(current, currRow, currColumn)
                gridLinesView?.highlightCell(current, currRow, currColumn)
            }
        })
        // Shown 20dp below the tap's screen y.
        popupMenu?.showAtLocation(this, Gravity.NO_GRAVITY, x, y + DensityUtils2.dp2px(context, 20))
    }

    /**
     * Maps the chosen popup item to an edit action on the bound SheetEditView. It holds the menu
     * list and the row or column index it was opened for.
     */
    private class PopupItemListener(
        private val list: List<*>,
        private val type: Int,
        private val sheetHandleView: SheetHandleView,
        private val currRowColumn: Int
    ) : RecyclerPopupWindow.PopupCallback {


        override fun calculateX(anchor: View, dx: Int, screenWidth: Int): Int {
            return 0
        }

        override fun calculateY(anchor: View, dx: Int, dy: Int): Int {
            return 0
        }

        override fun onItemSelected(index: Int) {
            // With one item left, its position no longer tells insert from delete. At 20 rows only
            // delete remains, so deleteRow runs. At 1 row only insert remains, so addRow runs.
            if (list.size == 1) { // 只剩一个选项时，按行列数判断是插入还是删除
                if (type == 0) {
                    if (sheetHandleView.currRowNum == 20) { // 如果是 20 行，则不执行插入操作
                        sheetHandleView.sheetEditView.deleteRow(currRowColumn)
                    } else {
                        sheetHandleView.sheetEditView.addRow(currRowColumn + 1)
                    }
                } else {
                    if (sheetHandleView.currColumnNum == 10) { // 如果是 10 列，则不执行插入操作
                        sheetHandleView.sheetEditView.deleteColumn(currRowColumn)
                    } else {
                        // In RTL the insertion index is the picked column itself instead of the
                        // one after it.
                        val start = if (sheetHandleView.isRtl) currRowColumn else currRowColumn + 1
                        sheetHandleView.sheetEditView.addColumn(start)
                    }
                }
            } else if (index == 0) {
                if (type == 0) {
                    // New rows go directly below the picked row.
                    sheetHandleView.sheetEditView.addRow(currRowColumn + 1)
                } else {
                    val start = if (sheetHandleView.isRtl) currRowColumn else currRowColumn + 1
                    sheetHandleView.sheetEditView.addColumn(start)
                }
            } else if (index == 1) {
                if (type == 0) {
                    sheetHandleView.sheetEditView.deleteRow(currRowColumn)
                } else {
                    sheetHandleView.sheetEditView.deleteColumn(currRowColumn)
                }
            }
            // Dismissing fires the dismiss listener, which restores the cell selection.
            sheetHandleView.popupMenu?.dismiss()
        }
    }

    /**
     * Sizes the view to enclose the grid and its margins. A 600x400 grid with margin24, margin16
     * and margin06 of 24, 16 and 6 px measures 648x422.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the size from super.onMeasure while the grid is empty.
        if (sheetEditView!!.childCount == 0) return
        val measuredWidth = sheetEditView!!.measuredWidth // 获取 SheetEditView 的实际宽度
        val margin = sheetView!!.margin24 // 两边边距
        val margin16 = sheetView!!.margin16 // 底部高度

        // 新宽度 = 列数 * 列宽 + 左右边距
        val newWidth = measuredWidth + margin * 2
        // 高度 = 前面的所有行高 + 底部高度
        val newHeight = sheetEditView!!.measuredHeight + margin16

        // 底部留白
        val bottomHeightInPx = sheetView!!.margin06
        val newHeightWithBottom = newHeight + bottomHeightInPx
        Log.d("SheetGridLinesView", "onMeasure:$newWidth $newHeightWithBottom")
        setMeasuredDimension(newWidth, newHeightWithBottom)
    }

    /**
     * Must run before this view is measured, drawn or touched.
     */
    fun bindViews(
        sheetView: SheetView,
        sheetEditView: SheetEditView,
        sheetGridLinesView: SheetGridLinesView
    ) {
        this.sheetView = sheetView
        this.sheetEditView = sheetEditView
        gridLinesView = sheetGridLinesView
    }

    /**
     * These setters do not invalidate. Callers should call layoutSelection or selectCell
     * afterwards so that the rects match the new grid.
     */
    fun setCurrRowNum(currRowNum: Int) {
        this.currRowNum = currRowNum
    }

    fun setCurrColumnNum(currColumnNum: Int) {
        this.currColumnNum = currColumnNum
    }

    fun setCurrSelRow(currSelRow: Int) {
        this.currSelRow = currSelRow
    }

    fun setCurrSelColumn(currSelColumn: Int) {
        this.currSelColumn = currSelColumn
    }

    /**
     * rowRect runs from the cell's top down to the start offset plus each row's tallest measured
     * cell up to row. If rows 0 and 1 peak at 50 and 70 px, selecting row 1 puts the bottom 120 px
     * below the start.
     */
    fun layoutSelection(child: EditText, row: Int, column: Int) {
        // 累加各行最大高度，得到行选区的下边界
        var rectTop = sheetView!!.margin16 + sheetView!!.margin02
        if (row >= 0) {
            for (k in 0..row) {
                var maxHeight = 0
                // Covers the cells of row k, from k * currColumnNum up to, but not including, (k +
                // 1) * currColumnNum.
                for (j in k * currColumnNum..< (k + 1) * currColumnNum) {
                    val target = sheetEditView.getChildAt(j) as EditText
                    val textViewHeight = sheetEditView.measureEditTextHeight(target)
                    if (textViewHeight > maxHeight) {
                        maxHeight = textViewHeight
                    }
                }
                rectTop += maxHeight
            }
        }

        // The row handle spans from 8dp to margin24 at the left edge in LTR, and from width -
        // margin24 to width - 8dp at the right edge in RTL.
        val rectLeft = if (isRtl) sheetView!!.measuredWidth - sheetView!!.margin24
        else DensityUtils2.dp2px(
            context,
            8
        ) // 左边距
        val rectRight = if (isRtl) sheetView!!.measuredWidth - DensityUtils2.dp2px(
            context,
            8
        ) else sheetView!!.margin24 // 右边距
        val rectBottom = rectTop
        // 添加选区矩形
        rowRect[rectLeft, getRowTop(child).toInt(), rectRight] = rectBottom

        // 选中列矩形
        var columnLeft = sheetView!!.margin24
        // Sums the widths of the first column children of row 0. With margin24 at 24 and widths
        // 100 and 120, column 2 starts at 244, which becomes 194 after a 50 px scroll.
        for (j in 0..<column) {
            columnLeft += sheetEditView.getChildAt(j)!!.measuredWidth
        }
        val columnRight = columnLeft - sheetView!!.getHsvScrollX() + child.width
        // The column handle sits in the top band, from margin02 down to margin16 + margin02, just
        // above the grid.
        val columnBottom = sheetView!!.margin16 + sheetView!!.margin02
        columnRect.set(
            columnLeft - sheetView!!.getHsvScrollX(),
            sheetView!!.margin02,
            columnRight,
            columnBottom
        )
    }

    /**
     * A cell selection cancels any whole-row or whole-column pick and moves the handles onto the
     * cell.
     */
    fun selectCell(child: SheetEditText, row: Int, column: Int) {
        selectedEditText = child
        selectedRow = row
        selectedColumn = column
        currSelRow = -1
        currSelColumn = -1
        layoutSelection(child, row, column)
        invalidate()
    }

    /**
     * After this, hasSelection is false and onTouchEvent ignores touches until a cell is selected
     * again.
     */
    fun clearSelection() {
        selectedEditText = null;
        selectedRow = -1;
        selectedColumn = -1;
        currSelRow = -1
        currSelColumn = -1
        invalidate()
    }

    companion object
}
