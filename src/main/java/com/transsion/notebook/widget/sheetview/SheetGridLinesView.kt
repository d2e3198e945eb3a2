/*
 * Draws a table's thin grid lines and a thicker frame around a selected row or column, as an
 * overlay sized to a SheetEditView whose children are the table's cells in row-major order.
 * bindViews must run before the first measure or draw, because onMeasure and onDraw read the bound
 * SheetEditView and SheetView. Every line position comes from a child cell's bounds shifted by
 * SheetView.margin02. Callers set the row and column counts and the selection through the setters
 * and select methods, and onDraw chooses its drawing paths from those fields. When a row or column
 * is selected, it draws the frame with selPaint first and then only the grid lines in gridPaint
 * that the frame does not already cover. applyColorMode recolors the grid for night mode and
 * backgrounds.
 */
package com.transsion.notebook.widget.sheetview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.view.get
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.ViewUtils
import app.resources2.AttrIds
import app.resources2.ColorRes

/**
 * Cell index rule used throughout: the cell at row r, column c is child r * columnCount + c of
 * sheetEditView. So child i * columnCount starts row i, and child i (for i below columnCount) is
 * the top cell of column i.
 */
class SheetGridLinesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int= 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Nullable but dereferenced with !! during measure and draw, so it must be bound before
     * layout; only its margin02 is read.
     */
    private var sheetView: SheetView? = null
    /**
     * lateinit, so any use before bindViews throws UninitializedPropertyAccessException, including
     * the childCount check at the start of onMeasure and onDraw.
     */
    private lateinit var sheetEditView: SheetEditView
    private lateinit var sheetHandleView: SheetHandleView
    /**
     * Chooses between the body colors and the fill color for gridPaint; it changes only through
     * applyColorMode.
     */
    private var hasBg = false
    private val items = ArrayList<Any>()
    /**
     * Both counts must agree with the children of sheetEditView, since getChildAt returns null
     * past the end and the edge helpers need a View.
     */
    private var rowCount = 2//总行
    private var columnCount = 3//总列
    /**
     * -1 means none; isRowSelected and isColumnSelected each need exactly one of selRow and
     * selColumn set, so selectRow and selectColumn clear the other one.
     */
    private var selRow = -1//被选中的行
    private var selColumn = -1//被选中的列

    /**
     * Cell passed to highlightCell; onDraw only tests whether both values are non-negative, not
     * which cell they name.
     */
    private var row = -1
    private var column = -1

    private var gridPaint = Paint();
    private var selPaint = Paint();
    private var bgColor = 0
    private var themeColor = 0
    /**
     * 1 for night mode, 0 otherwise, the same convention applyColorMode receives.
     */
    private var colorMode = 0

    init {
        // This first bgColor and themeColor are replaced further down.
        bgColor = context.getColor(ColorRes.check_box_select_fill_color)
        themeColor = context.getColor(ColorRes.c_0A69FE)

        colorMode = if(ViewUtils.isNightMode(context)){
            1
        }else{
            0
        }
        // hasBg is still false while init runs, so this always yields the fill color; only
        // applyColorMode can switch to a body color.
        bgColor = if(hasBg){
            if (colorMode == 1) {
                context.getColor(ColorRes.body_color_for_dark)
            } else {
                context.getColor(ColorRes.body_color_for_light)
            }
        }else{
            context.getColor(ColorRes.check_box_select_fill_color)
        }

        // The theme attribute's color replaces the themeColor set above, which only survives as
        // the fallback; the TypedArray is recycled right after the single read.
        val array =
            context.obtainStyledAttributes(intArrayOf(AttrIds.theme_color))
        themeColor = array.getColor(0, context.getColor(ColorRes.c_0A69FE))
        array.recycle()
        gridPaint.color = bgColor
        gridPaint.isAntiAlias = true
        gridPaint.style = Paint.Style.STROKE
        // Grid lines are 0.33dp and the selection frame 1.67dp, so where both meet the frame is
        // the wider stroke.
        gridPaint.strokeWidth = ScreenUtils.dpToPixel(context,0.33f)

        selPaint.color = themeColor
        selPaint.isAntiAlias = true
        selPaint.style = Paint.Style.STROKE
        selPaint.strokeWidth = ScreenUtils.dpToPixel(context,1.67f)
    }

    fun bindViews(sheetView: SheetView,sheetEditView: SheetEditView,
                  sheetHandleView: SheetHandleView){
        this.sheetView = sheetView
        this.sheetEditView = sheetEditView
        this.sheetHandleView = sheetHandleView
    }
    /**
     * With hasBg set, colorMode 1 picks the dark body color and any other value the light one;
     * without a background the fill color is used in both modes. Only gridPaint changes, and the
     * selection color stays the theme color read in init.
     */
    fun applyColorMode(colorMode:Int, hasBg:Boolean){
        this.colorMode = colorMode
        this.hasBg = hasBg
        bgColor = if(hasBg){
            if (colorMode == 1) {
                context.getColor(ColorRes.body_color_for_dark)
            } else {
                context.getColor(ColorRes.body_color_for_light)
            }
        }else{
            context.getColor(ColorRes.check_box_select_fill_color)
        }
        gridPaint.color = bgColor
        invalidate()
    }

    //Focus on the cell
    fun highlightCell(child: SheetEditText, row: Int, column: Int){
        // Records the cell and clears any row or column selection, so isNoSelection is false and
        // hasCellSelection is true, and onDraw takes the full-grid path.
        this.row = row
        this.column = column

        selRow = -1
        selColumn = -1
        invalidate()
    }

    //Select the column
    fun selectColumn(column: Int){
        // Setting selColumn and clearing selRow makes isColumnSelected true for the next draw; row
        // and column are left as they are.
        selColumn = column
        selRow = -1
        invalidate()
    }

    //Select the row
    fun selectRow(row: Int){
        // Setting selRow and clearing selColumn makes isRowSelected true for the next draw; row
        // and column are left as they are.
        selRow = row
        selColumn = -1
        invalidate()
    }

    fun setCurrRowNum(currRowNum:Int){
        // The count setters store the value without invalidate or requestLayout, so it takes
        // effect on the next draw the caller triggers.
        this.rowCount = currRowNum
    }

    fun setCurrColumnNum(currColumnNum:Int){
        this.columnCount = currColumnNum
    }

    fun setCurrSelColumn(currSelColumn:Int){
        // Unlike selectColumn and selectRow, these two setters leave the other selection field
        // unchanged and don't redraw.
        this.selColumn = currSelColumn
    }
    fun setCurrSelRow(currSelRow:Int){
        this.selRow = currSelRow
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the size from super until sheetEditView has cells.
        if(sheetEditView.childCount == 0){
            return
        }

        // Once sheetEditView has cells, margin02 is added on each side: a 300×200 edit view with
        // margin02 = 8 gives 316×216. The result depends on the edit view having been measured
        // earlier in the same pass.
        val width: Int = sheetEditView.measuredWidth + sheetView!!.margin02*2
        val height: Int = sheetEditView.measuredHeight + sheetView!!.margin02*2
        Log.d(TAG, "onMeasure:" + width + " " + sheetEditView.measuredHeight)
        setMeasuredDimension(width, height)

    }

    private fun getLeftEdge(view: View):Float{
        // The edge helpers turn a cell's bounds, given in its parent's coordinates, into this
        // view's coordinates by adding margin02, the margin added in onMeasure; a cell with left
        // 120 and margin02 8 maps to x = 128.
        return (view.left + sheetView!!.margin02).toFloat()
    }

    private fun getRightEdge(view: View):Float{
        return (view.right + sheetView!!.margin02).toFloat()
    }

    private fun getTopEdge(view: View):Float{
        return (view.top + sheetView!!.margin02).toFloat()
    }

    private fun getBottomEdge(view: View):Float{
        return (view.bottom + sheetView!!.margin02).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn while there are no cells. The three selection tests below are
        // independent ifs, so more than one branch can run in the same frame.
        if(sheetEditView.childCount == 0){
            return
        }
        // Full grid: one top line per row plus the bottom of the last row, and one left line per
        // column plus the right edge of the last; each line starts at the first cell and spans the
        // edit view's whole width or height.
        if (isNoSelection() || hasCellSelection()) {
            //无选中或选中cell
            //draw horizontal lines
            for (i in 0 until rowCount){
                // Child i * columnCount is the first cell of row i; with columnCount 3, rows start
                // at children 0, 3 and 6.
                val firstRow = sheetEditView.getChildAt(i * columnCount)
                val left = getLeftEdge(firstRow)
                val top =  getTopEdge(firstRow)
                canvas.drawLine(
                    left,
                    top,
                    left + sheetEditView.width,
                    top,
                    gridPaint
                )
                // Only the last row adds its bottom edge, so n rows give n + 1 horizontal lines.
                if(i == rowCount - 1){
                    val bottom = getBottomEdge(firstRow)
                    canvas.drawLine(
                        left,
                        bottom,
                        left + sheetEditView.width,
                        bottom,
                        gridPaint
                    )
                }
                Log.d(TAG, "onDraw: $left $top  ${sheetEditView.indexOfChild(firstRow)}")

            }
            for (i in 0 until columnCount) {
                //draw vertical lines
                val firstColumn = sheetEditView.getChildAt(i)
                val left = getLeftEdge(firstColumn)
                val top =  getTopEdge(firstColumn)
                canvas.drawLine(
                    left,
                    top,
                    left,
                    top + sheetEditView.height,
                    gridPaint
                )
                // The last column adds its right edge, so three columns give four vertical lines.
                if(i == columnCount - 1){
                    canvas.drawLine(
                        getRightEdge(firstColumn),
                        top,
                        getRightEdge(firstColumn),
                        top + sheetEditView.height,
                        gridPaint
                    )
                }
            }
        }

        // Row selection: the frame comes first, then grid lines are cut for the first-row,
        // last-row or middle-row case so none of them overlaps the frame.
        if (isRowSelected()){
            drawRowSelection(canvas)//选中行
            // First row selected: the frame supplies the top and bottom of row 0, so horizontal
            // lines are the bottoms of rows 1 onward; with rowCount 3 they are the bottoms of rows
            // 1 and 2.
            if (selRow == 0){
                //选中第一行
                for (i in 1 until rowCount){
                    //draw horizontal lines
                    val firstRow = sheetEditView.getChildAt(i * columnCount)
                    val left = getLeftEdge(firstRow)
                    val bottom =  getBottomEdge(firstRow)
                    canvas.drawLine(
                        left,
                        bottom,
                        left + sheetEditView.width,
                        bottom,
                        gridPaint
                    )
                }
                // The outer left line, and the outer right line of the last column, start at the
                // bottom of row 0, below the frame. Inner column lines run the full height and
                // cross the selected row as its cell dividers.
                for (i in 0 until columnCount){
                    //draw vertical lines
                    val firstColumn = sheetEditView.getChildAt(i)
                    val top = getTopEdge(firstColumn)
                    val left = getLeftEdge(firstColumn)
                    val bottom =  getBottomEdge(firstColumn)
                    if(i == 0){
                        canvas.drawLine(
                            left,
                            bottom,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )
                        // With a single column the last-column branch below is never reached
                        // because i == 0 is tested first, so the right outer line is drawn here.
                        if(columnCount == 1){
                            canvas.drawLine(
                                getRightEdge(firstColumn),
                                bottom,
                                getRightEdge(firstColumn),
                                top + sheetEditView.height,
                                gridPaint
                            )
                        }
                    }else if(i == columnCount - 1){
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )
                        canvas.drawLine(
                            getRightEdge(firstColumn),
                            bottom,
                            getRightEdge(firstColumn),
                            top + sheetEditView.height,
                            gridPaint
                        )
                    }else{
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )
                    }
                }
            } else if (selRow == rowCount- 1){
                //选中最后一行
                for (i in 0 until rowCount-1){
                    //draw horizontal lines
                    val firstRow = sheetEditView.getChildAt(i * columnCount)
                    // Last row selected: the tops of rows 0 to rowCount - 2 are drawn, and the top
                    // of the selected row comes from the frame.
                    val left = getLeftEdge(firstRow)
                    val top =  getTopEdge(firstRow)
                    canvas.drawLine(
                        left,
                        top,
                        left + sheetEditView.width,
                        top,
                        gridPaint
                    )
                }
                // Outer vertical lines stop at the top of the selected row, and inner ones run the
                // full height.
                for (i in 0 until columnCount){
                    //draw vertical lines
                    val firstColumn = sheetEditView.getChildAt(i)
                    val top = getTopEdge(firstColumn)
                    val left = getLeftEdge(firstColumn)
                    val right = getRightEdge(firstColumn)
                    if(i == 0){
                        // Child selRow * columnCount is the first cell of the selected row, whose
                        // top is where the left outer line ends.
                        val selectedCell = sheetEditView.getChildAt(selRow * columnCount)
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            getTopEdge(selectedCell),
                            gridPaint
                        )
                        if(columnCount == 1){
                            canvas.drawLine(
                                right,
                                top,
                                right,
                                getTopEdge(selectedCell),
                                gridPaint
                            )
                        }
                    }else if(i == columnCount - 1){
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )

                        // (selRow + 1) * columnCount - 1 is the last cell of the selected row:
                        // selRow 2 with columnCount 3 gives child 8.
                        val selectedCell = sheetEditView.getChildAt((selRow+1) * columnCount - 1)
                        canvas.drawLine(
                            right,
                            top,
                            right,
                            getTopEdge(selectedCell),
                            gridPaint
                        )
                    }else{
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )
                    }
                }
            } else {
                // Middle row: rows above the selection draw their top edge and rows below draw
                // their bottom edge, which skips both edges of the selected row. With selRow 1 and
                // rowCount 4, lines come from the top of row 0 and the bottoms of rows 2 and 3.
                for (i in 0 until rowCount){
                    //draw horizontal lines
                    val firstRow = sheetEditView.getChildAt(i * columnCount)
                    val left = getLeftEdge(firstRow)
                    val top =  getTopEdge(firstRow)
                    val bottom =  getBottomEdge(firstRow)
                    if(i < selRow){
                        canvas.drawLine(
                            left,
                            top,
                            left + sheetEditView.width,
                            top,
                            gridPaint
                        )
                    }else if( i > selRow){
                        canvas.drawLine(
                            left,
                            bottom,
                            left + sheetEditView.width,
                            bottom,
                            gridPaint
                        )
                    }
                }
                for (i in 0 until columnCount){
                    //draw vertical lines
                    val firstColumn = sheetEditView.getChildAt(i)
                    val top = getTopEdge(firstColumn)
                    val left = getLeftEdge(firstColumn)
                    val right = getRightEdge(firstColumn)
                    // The last child is the bottom-right cell, so its bottom is the grid's bottom;
                    // each outer line is split into a piece above the selected row and a piece
                    // from below it down to this edge.
                    val lastColumn = sheetEditView.getChildAt(sheetEditView.childCount - 1)
                    val lastColumnBottom = getBottomEdge(lastColumn)
                    if(i == 0){
                        val selectedCell = sheetEditView.getChildAt(selRow * columnCount)
                        val selectedCellTop =  getTopEdge(selectedCell)
                        val selectedCellBottom =  getBottomEdge(selectedCell)
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            selectedCellTop,
                            gridPaint
                        )
                        canvas.drawLine(
                            left,
                            selectedCellBottom,
                            left,
                            lastColumnBottom,
                            gridPaint
                        )
                        // Single column: the right outer line is split the same way here, since
                        // the last-column branch isn't reached.
                        if(columnCount == 1){
                            canvas.drawLine(
                                right,
                                top,
                                right,
                                selectedCellTop,
                                gridPaint
                            )
                            canvas.drawLine(
                                right,
                                selectedCellBottom,
                                right,
                                lastColumnBottom,
                                gridPaint
                            )
                        }

                    }else if(i == columnCount - 1){
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )

                        val selectedCell = sheetEditView.getChildAt((selRow+1) * columnCount - 1)
                        val selectedCellTop = getTopEdge(selectedCell)
                        val selectedCellBottom =  getBottomEdge(selectedCell)
                        canvas.drawLine(
                            right,
                            top,
                            right,
                            selectedCellTop,
                            gridPaint
                        )
                        canvas.drawLine(
                            right,
                            selectedCellBottom,
                            right,
                            lastColumnBottom,
                            gridPaint
                        )
                    }else{
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )
                    }
                }
            }
        }

        // Column selection mirrors the row case with the axes swapped: frame first, then grid
        // lines cut around it for the first-column, last-column or middle-column case.
        if (isColumnSelected()){
            drawColumnSelection(canvas)//选中列
            // First column selected: the top of row 0 and the bottom of the last row start at
            // column 0's right edge, where the frame ends. The tops of inner rows run the full
            // width and act as dividers across the selected column.
            if (selColumn == 0){
                //选中第一列
                for(i in 0 until rowCount){
                    //draw horizontal lines
                    val firstRow = sheetEditView.getChildAt(i * columnCount)
                    val left = getLeftEdge(firstRow)
                    val right = getRightEdge(firstRow)
                    val top = getTopEdge(firstRow)
                    val bottom =  getBottomEdge(firstRow)
                    if(i == 0){
                        canvas.drawLine(
                            right,
                            top,
                            left + sheetEditView.width,
                            top,
                            gridPaint
                        )
                        // With one row the i == rowCount - 1 branch is never reached, so the
                        // bottom line is drawn here.
                        if(rowCount == 1){
                            canvas.drawLine(
                                right,
                                bottom,
                                left + sheetEditView.width,
                                bottom,
                                gridPaint
                            )
                        }
                    }else if(i == rowCount - 1){
                        canvas.drawLine(
                            left,
                            top,
                            left + sheetEditView.width,
                            top,
                            gridPaint
                        )

                        canvas.drawLine(
                            right,
                            bottom,
                            left + sheetEditView.width,
                            bottom,
                            gridPaint
                        )
                    }else{
                        canvas.drawLine(
                            left,
                            top,
                            left + sheetEditView.width,
                            top,
                            gridPaint
                        )
                    }
                }
                // Right edges of columns 1 onward; column 0's left and right lines come from the
                // frame, so with columnCount 3 the lines are the right edges of columns 1 and 2.
                for (j in 1 until columnCount){
                    //draw vertical lines
                    val firstColumn = sheetEditView.getChildAt(j)
                    val top = getTopEdge(firstColumn)
                    val right = getRightEdge(firstColumn)
                    canvas.drawLine(
                        right,
                        top,
                        right,
                        top + sheetEditView.height,
                        gridPaint
                    )
                }
            } else if (selColumn == columnCount - 1){
                //选中最后一列
                for(i in 0 until rowCount){
                    //draw horizontal lines
                    val firstRow = sheetEditView.getChildAt(i * columnCount)
                    val left = getLeftEdge(firstRow)
                    // The line ends at the left edge of the row's last cell, where the last
                    // column's frame begins; i * columnCount + columnCount - 1 is that cell, child
                    // 5 for row 1 with columnCount 3.
                    val right =  getLeftEdge(sheetEditView.getChildAt(i * columnCount + columnCount - 1))
                    val top =  getTopEdge(sheetEditView.getChildAt(i * columnCount + columnCount - 1))
                    val bottom = getBottomEdge(sheetEditView.getChildAt(i * columnCount + columnCount - 1))
                    if(i == 0){
                        canvas.drawLine(
                            left,
                            top,
                            right,
                            top,
                            gridPaint
                        )
                        if(rowCount == 1){
                            canvas.drawLine(
                                left,
                                bottom,
                                right,
                                bottom,
                                gridPaint
                            )
                        }
                    }else if(i == rowCount - 1){

                        canvas.drawLine(
                            left,
                            top,
                            left + sheetEditView.width,
                            top,
                            gridPaint
                        )
                        canvas.drawLine(
                            left,
                            bottom,
                            right,
                            bottom,
                            gridPaint
                        )

                    }else{
                        canvas.drawLine(
                            left,
                            top,
                            left + sheetEditView.width,
                            top,
                            gridPaint
                        )
                    }
                }
                // Left edges of every column except the last, whose left and right lines belong to
                // the frame.
                for (j in 0 until columnCount-1){
                    //draw vertical lines
                    val firstColumn = sheetEditView.getChildAt(j)
                    val top =  getTopEdge(firstColumn)
                    val left = getLeftEdge(firstColumn)
                    canvas.drawLine(
                        left,
                        top,
                        left,
                        top + sheetEditView.height,
                        gridPaint
                    )
                }
            } else {
                // Middle column: lastRowEnd is the grid's left edge from the first child and
                // endRowEnd its right edge from the last child. The top of row 0 and the bottom of
                // the last row are drawn in two pieces, one on each side of the selected column.
                val firstColumn = sheetEditView[0]
                val lastColumn = sheetEditView[sheetEditView.childCount - 1]
                val lastRowEnd = getLeftEdge(firstColumn)
                val endRowEnd = getRightEdge(lastColumn)
                for(i in 0 until rowCount){
                    //draw horizontal lines
                    if(i == 0){
                        // With i == 0, child selColumn is the selected column's top cell.
                        val selectedCell = sheetEditView.getChildAt(selColumn)
                        val selectedCellLeft = getLeftEdge(selectedCell)
                        val selectedCellTop = getTopEdge(selectedCell)
                        val selectedCellRignt = getRightEdge(selectedCell)
                        canvas.drawLine(
                            lastRowEnd,
                            selectedCellTop,
                            selectedCellLeft,
                            selectedCellTop,
                            gridPaint
                        )
                        canvas.drawLine(
                            selectedCellRignt,
                            selectedCellTop,
                            endRowEnd,
                            selectedCellTop,
                            gridPaint
                        )
                        if(rowCount == 1){
                            val selectedCellBottom = getBottomEdge(selectedCell)
                            canvas.drawLine(
                                lastRowEnd,
                                selectedCellBottom,
                                selectedCellLeft,
                                selectedCellBottom,
                                gridPaint
                            )
                            canvas.drawLine(
                                selectedCellRignt,
                                selectedCellBottom,
                                endRowEnd,
                                selectedCellBottom,
                                gridPaint
                            )
                        }
                    }else if(i == rowCount - 1){
                        // Cell i * columnCount + selColumn is the selected column's cell in the
                        // last row; its top runs full width and its bottom is split around the
                        // frame.
                        val selectedCell = sheetEditView.getChildAt(i * columnCount + selColumn)
                        val selectedCellLeft = getLeftEdge(selectedCell)
                        val selectedCellTop =  getTopEdge(selectedCell)
                        val selectedCellBottom = getBottomEdge(selectedCell)
                        val selectedCellRight = getRightEdge(selectedCell)
                        canvas.drawLine(
                            lastRowEnd,
                            selectedCellTop,
                            lastRowEnd + sheetEditView.width,
                            selectedCellTop,
                            gridPaint
                        )
                        canvas.drawLine(
                            lastRowEnd,
                            selectedCellBottom,
                            selectedCellLeft,
                            selectedCellBottom,
                            gridPaint
                        )
                        canvas.drawLine(
                            selectedCellRight,
                            selectedCellBottom,
                            endRowEnd,
                            selectedCellBottom,
                            gridPaint
                        )
                    }else{
                        // Inner rows draw a full-width top line that crosses the selected column
                        // as a divider.
                        val selectedCell = sheetEditView.getChildAt(i * columnCount)
                        val top =  getTopEdge(selectedCell)
                        canvas.drawLine(
                            getLeftEdge(selectedCell),
                            top,
                            getLeftEdge(selectedCell) + sheetEditView.width,
                            top,
                            gridPaint
                        )
                    }
                }
                // Columns left of the selection draw their left edge and those right of it their
                // right edge, leaving both edges of the selected column to the frame. With
                // selColumn 1 and columnCount 3, lines fall at the left of column 0 and the right
                // of column 2.
                for (j in 0 until columnCount){
                    //draw vertical lines
                    val selectedCell = sheetEditView.getChildAt(j)
                    val top = getTopEdge(selectedCell)
                    val left = getLeftEdge(selectedCell)
                    val right =  getRightEdge(selectedCell)
                    if(j < selColumn){
                        canvas.drawLine(
                            left,
                            top,
                            left,
                            top + sheetEditView.height,
                            gridPaint
                        )
                    }else if( j > selColumn){
                        canvas.drawLine(
                            right,
                            top,
                            right,
                            top + sheetEditView.height,
                            gridPaint
                        )
                    }
                }
            }
        }
    }

    //选中列
    private fun drawColumnSelection(canvas: Canvas) {
        // Frames the selected column in selPaint as four separate lines. The x values come from
        // the column's cell in row 0, and the frame runs from that cell's top down by the edit
        // view's full height.
        val selectedCell = sheetEditView.getChildAt(selColumn)

        val selectedCellLeft = getLeftEdge(selectedCell)
        val selectedCellRight = getRightEdge(selectedCell)
        val selectedCellTop = getTopEdge(selectedCell)
        val selectedCellMarginTop = selectedCellTop
        val selectedCellBotton = selectedCellMarginTop + sheetEditView.height
        canvas.drawLine(
            selectedCellLeft,
            selectedCellMarginTop,
            selectedCellLeft,
            selectedCellBotton,
            selPaint
        )
        canvas.drawLine(
            selectedCellLeft,
            selectedCellBotton,
            selectedCellRight,
            selectedCellBotton,
            selPaint
        )
        canvas.drawLine(
            selectedCellRight,
            selectedCellMarginTop,
            selectedCellRight,
            selectedCellBotton,
            selPaint
        )
        canvas.drawLine(
            selectedCellLeft,
            selectedCellMarginTop,
            selectedCellRight,
            selectedCellMarginTop,
            selPaint
        )
    }

    //选中行
    private fun drawRowSelection(canvas: Canvas) {
        // Frames the selected row: it starts at the row's first cell, spans the edit view's width,
        // and takes its top and bottom from that cell.
        val selectedCell = sheetEditView.getChildAt(selRow * columnCount)
        val selectedCellLeft = getLeftEdge(selectedCell)
        val selectedCellRight = selectedCellLeft + sheetEditView.width
        val selectedCellTop = getTopEdge(selectedCell)
        val selectedCellMarginLeft =  selectedCellLeft
        val selectedCellMarginTop =  selectedCellTop
        val selectedCellBotton =  getBottomEdge(selectedCell)
        canvas.drawLine(
            selectedCellMarginLeft,
            selectedCellTop,
            selectedCellRight,
            selectedCellTop,
            selPaint
        )
        canvas.drawLine(
            selectedCellMarginLeft,
            selectedCellMarginTop,
            selectedCellMarginLeft,
            selectedCellBotton,
            selPaint
        )
        canvas.drawLine(
            selectedCellMarginLeft,
            selectedCellBotton,
            selectedCellRight,
            selectedCellBotton,
            selPaint
        )
        canvas.drawLine(
            selectedCellRight,
            selectedCellTop,
            selectedCellRight,
            selectedCellBotton,
            selPaint
        )
    }

    private fun isNoSelection():Boolean{
        // No cell, row or column is set; together with hasCellSelection this decides whether
        // onDraw draws the full grid.
        return row == -1 && column == -1 && selRow == -1 && selColumn == -1
    }
    private fun hasCellSelection():Boolean{
        return row >= 0 && column >= 0
    }
    private fun isRowSelected():Boolean{
        // A row counts as selected only while selColumn is -1, and a column only while selRow is
        // -1, so the two frames are never drawn in the same pass.
        return selRow != -1 && selColumn == -1
    }
    private fun isColumnSelected():Boolean{
        return selRow == -1 && selColumn != -1
    }

    fun clearSelection(){
        // Resets all four selection fields to -1 so the next draw takes only the full-grid path.
        row = -1
        column = -1
        selRow = -1
        selColumn = -1
        invalidate()
    }

    companion object {
        private const val TAG = "SheetGridLinesView"
    }
}
