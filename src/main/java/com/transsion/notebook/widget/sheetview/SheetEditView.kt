/*
 * Lays out a grid of SheetEditText cells as direct children in row-major order, so the cell at row
 * r and column c sits at child index r * currColumnNum + c, while cellInfoList holds the same
 * cells grouped by row. Inserting and deleting rows and columns, loading content and editing text
 * all rewrite child layout params and then request layout. onMeasure and onLayout then stack the
 * cells, with each row as tall as its tallest cell. Selection is mirrored into the bound
 * SheetHandleView and SheetGridLinesView and reported through the SheetView callback, so bindViews
 * must run before any cell is created. Selection work that follows a structural change is posted
 * to run on a later UI-thread message.
 */
package com.transsion.notebook.widget.sheetview

import android.text.TextWatcher
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import app.resources2.ColorRes
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.NoteLengthFilter
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.widgetslib.util.DensityUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import ui.animation.AppStateChecker

/**
 * Every child is expected to be a SheetEditText, because several loops cast each child to it or to
 * EditText without checking.
 */
class SheetEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var sheetView: SheetView? = null
    /**
     * The router's lambda ignores the editor it receives and reports the bound SheetView as ready
     * through its callback; with no SheetView bound it does nothing.
     */
    private val router = SheetEditRouter { editView ->
        sheetView?.apply {
            sheetViewCallback?.onSheetReady(this)
        }
    }
    private var gridLinesView: SheetGridLinesView? = null
    private var handleView: SheetHandleView? = null

    /**
     * One list per row, each holding that row's CellInfo in column order; it is kept in step with
     * the child views, which hold the same cells flattened row by row.
     */
    val cellInfoList = ArrayList<ArrayList<CellInfo>>()
    /**
     * Width shared by the columns while there are at most three: screen width minus 48dp, e.g.
     * 1080 - 144 = 936 px at density 3, giving 312 px per column with three columns.
     */
    private var availableWidth = 0
    /**
     * Column width once there are four or more columns, so the sheet grows wider than the screen
     * instead of shrinking its cells.
     */
    private var fixedCellWidth = 0
    /**
     * 1 selects the dark body text color and any other value the light one; createEditText reads
     * it for every new cell.
     */
    private var colorMode = 0
    /**
     * The defaults describe the 2 x 3 grid that fillCells builds; every index calculation divides
     * child indices by currColumnNum, so it must match the children at all times.
     */
    var currRowNum = 2
    var currColumnNum = 3
    private var touchSlop = 0
    /**
     * Touch-down position in this view's coordinates, compared with the up position to tell a tap
     * from a drag.
     */
    private var touchDownX = 0
    private var touchDownY = 0
    private var isRtl = false
    /**
     * Set by every requestLayout call and cleared in onLayout, so the overlay views are re-laid
     * out once for each layout pass that follows a change.
     */
    private var layoutDirty = false

    init {
        // Sizes come from the screen width at construction time, not from the width this view is
        // given.
        availableWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 48f).toInt()
        fixedCellWidth = ScreenUtils.dpToPixel(context, 86f).toInt()
        colorMode = if (ViewUtils.isNightMode(context)) 1 else 0
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        isRtl = AppStateChecker.isRtl()
    }

    /**
     * Adds an empty cell at addAtColumn in every row, widens all columns, then selects the new
     * row-0 cell on a later message.
     */
    fun addColumn(addAtColumn: Int) {
        NoteAnalytics.getInstance().trackNoteEditMulFormAdd(1)
        clearSelectionViews()
        // Rows are visited from last to first because each insert uses the old column count, and
        // inserting into lower rows first leaves the indices of the rows above untouched. With 2
        // rows, 3 columns and addAtColumn 1, a cell goes in at index 4 and then at index 1,
        // leaving row 0 at 0..3 and row 1 at 4..7.
        for (rowIndex in currRowNum - 1 downTo 0) {
            val rowCells = cellInfoList[rowIndex]
            val editText = createEditText()
            rowCells.add(addAtColumn, CellInfo(edittext = editText))
            // This width still uses the column count from before the insert; updateColumnWidths
            // below and updateCellSizes in the posted step set the final width and row heights.
            val cellWidthMeasure = if (currColumnNum <= 3) availableWidth / currColumnNum else fixedCellWidth
            val layoutParams = ViewGroup.LayoutParams(cellWidthMeasure, ViewGroup.LayoutParams.WRAP_CONTENT)
            for (currRowIndex in currRowNum - 1 downTo 0) {
                val startColumnIndex = currRowIndex * currColumnNum
                val endColumnIndex = (currRowIndex + 1) * currColumnNum - 1
                var maxViewHeight = 0
                if (startColumnIndex <= endColumnIndex) {
                    for (colIndex in startColumnIndex..endColumnIndex) {
                        val colIndexEdt = getChildAt(colIndex) as EditText
                        val height = measureEditTextHeight(colIndexEdt)
                        if (height > maxViewHeight) maxViewHeight = height
                    }
                }
                layoutParams.height = maxViewHeight
            }
            Log.d("SheetEditView", "addColumn: $rowIndex  $addAtColumn  ${(rowIndex * currColumnNum + addAtColumn)}")
            addView(editText, rowIndex * currColumnNum + addAtColumn, layoutParams)
        }
        // The count is raised only after all inserts, since the index arithmetic in the loop
        // relies on the old value.
        currColumnNum++
        handleView?.setCurrColumnNum(currColumnNum)
        gridLinesView?.setCurrColumnNum(currColumnNum)
        updateColumnWidths()
        // Child index addAtColumn is the new cell of row 0.
        val focusCell = getChildAt(addAtColumn) as SheetEditText
        handleView?.layoutSelection(focusCell, 0, addAtColumn)
        requestLayout()
        post { onColumnAdded(focusCell, addAtColumn) }
    }

    /**
     * Builds one cell with the current text color, 16dip text and 4dp padding on each side.
     * bindSheetViews receives the SheetView through a non-null assertion, so bindViews must have
     * been called first. Every text change reflows the cell's row through refreshRowHeight.
     */
    private fun createEditText(): EditText {
        val editText = SheetEditText(context)
        editText.setTextColor(context.getColor(if (colorMode == 1) ColorRes.body_color_for_dark else ColorRes.body_color_for_light))
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        val padding = DensityUtils.dpToPx(context, 4)
        editText.setPadding(padding, padding, padding, padding)
        editText.setBackground(null)
        // In RTL the text aligns to the view end, while the text direction follows the first
        // strong character of the content.
        if (isRtl) {
            editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END)
        } else {
            editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
        }
        editText.setTextDirection(View.TEXT_DIRECTION_ANY_RTL)
        editText.setFilters(arrayOf<InputFilter>(NoteLengthFilter(context, 200, true)))
        editText.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        editText.bindSheetViews(sheetView!!, this)
        editText.setSheetEditTextListener(router)
        editText.setOnTextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                refreshRowHeight(editText)
            }
        })
        return editText
    }

    /**
     * Intercepting the down event over a cell that lacks focus routes the whole gesture to
     * onTouchEvent, so a first tap selects the cell through this view; a cell that already has
     * focus receives the touch itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val child = findChildAt(ev.x.toInt(), ev.y.toInt())
            if (child is SheetEditText && !child.hasFocus()) return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x.toInt()
                touchDownY = event.y.toInt()
            }

            MotionEvent.ACTION_UP -> {
                val upX = event.x.toInt()
                val upY = event.y.toInt()
                // Both axes must move less than the system touch slop for the gesture to count as
                // a tap; a larger move is ignored but still consumed.
                if (abs(upX - touchDownX) < touchSlop && abs(upY - touchDownY) < touchSlop) {
                    val viewAt = findChildAt(upX, upY)
                    // A tap that lands outside every cell is consumed without effect.
                    val cellView = viewAt as? SheetEditText ?: return@onTouchEvent true
                    if (!cellView.hasFocus()) {
                        val cellIndex = this.indexOfChild(cellView)
                        // For example, with 4 columns child index 6 maps to row 1, column 2.
                        val position = indexToPosition(cellIndex)
                        val rowIndex = position.first
                        val colIndex = position.second
                        Log.d("SheetEditView", "onClick: $cellIndex  $rowIndex  $colIndex")
                        handleView?.selectCell(cellView, rowIndex, colIndex)
                        gridLinesView?.highlightCell(cellView, rowIndex, colIndex)
                        sheetView?.apply {
                            sheetViewCallback?.onEditStarted(this, this@SheetEditView, cellView)
                        }
                    }
                }
            }
        }
        // Consuming every event keeps the gesture in this view, so ACTION_UP arrives here after
        // ACTION_DOWN.
        return true
    }

    /**
     * Applies the current column width to every cell and sets each row to the height of its
     * tallest cell. Each row takes two passes because the maximum must be known before any cell is
     * resized. Callers request layout afterwards.
     */
    private fun updateCellSizes() {
        // With 936 px available, 2 columns get 468 px each and 3 get 312 px; from 4 columns on,
        // every column is fixedCellWidth.
        val cellWidth = if (currColumnNum <= 3) availableWidth / currColumnNum else fixedCellWidth
        for (rowIndex in 0 until currRowNum) {
            val startColumnIndex = rowIndex * currColumnNum
            val endColumnIndex = (rowIndex + 1) * currColumnNum - 1
            var maxViewHeight = 0
            if (startColumnIndex <= endColumnIndex) {
                for (colIndex in startColumnIndex..endColumnIndex) {
                    val colIndexEdt = getChildAt(colIndex) as EditText
                    val height = measureEditTextHeight(colIndexEdt)
                    if (height > maxViewHeight) maxViewHeight = height
                }
            }
            Log.d("SheetEditView", "rowIndex:$rowIndex  maxViewHeight:$maxViewHeight")
            if (startColumnIndex <= endColumnIndex) {
                for (colIndex in startColumnIndex..endColumnIndex) {
                    val colIndexEdt = getChildAt(colIndex) as EditText
                    val lp = colIndexEdt.layoutParams
                    lp.width = cellWidth
                    lp.height = maxViewHeight
                    colIndexEdt.layoutParams = lp
                }
            }
        }
    }

    /**
     * Changes widths only and leaves row heights as they are.
     */
    private fun updateColumnWidths() {
        val cellWidth = if (currColumnNum <= 3) availableWidth / currColumnNum else fixedCellWidth
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            lp.width = cellWidth
            child.layoutParams = lp
        }
    }

    /**
     * Runs on the message posted by addColumn. It finalizes sizes, selects the new column in row
     * 0, and reports the column count rising from currColumnNum - 1 to currColumnNum while the row
     * count stays the same.
     */
    private fun onColumnAdded(focusCell: SheetEditText, addAtColumn: Int) {
        updateCellSizes()
        requestLayout()
        handleView?.selectCell(focusCell, 0, addAtColumn)
        gridLinesView?.highlightCell(focusCell, 0, addAtColumn)
        sheetView?.apply {
            sheetViewCallback?.onEditStarted(this, this@SheetEditView, focusCell)
            sheetViewCallback?.onSheetScrolled(this, currRowNum, currRowNum, currColumnNum - 1, currColumnNum)
        }
    }

    /**
     * Rebuilds the cell model from saved content, one cell per string, taking the row count from
     * the list size and the column count from the first row's size. With no rows it returns before
     * touching counts, overlays or children. Saved sizes in sheetCellWHList, indexed by row and
     * then column, are used when present.
     */
    fun setSheetContent(sheetContent: SheetContent) {
        cellInfoList.clear()
        val sheetContentList = sheetContent.sheetContentList
        val sheetCellWHList = sheetContent.sheetCellWHList
        for (rowList in sheetContentList) {
            val cellInfoRowList = ArrayList<CellInfo>()
            for (colString in rowList) {
                val editText = createEditText()
                editText.setText(colString)
                Log.d("SheetEditView", "setSheetContent: $colString")
                cellInfoRowList.add(CellInfo(edittext = editText))
            }
            cellInfoList.add(cellInfoRowList)
        }
        if (cellInfoList.isEmpty()) {
            return
        }
        currRowNum = cellInfoList.size
        currColumnNum = cellInfoList[0].size
        handleView?.setCurrRowNum(currRowNum)
        handleView?.setCurrColumnNum(currColumnNum)
        handleView?.clearSelection()
        gridLinesView?.setCurrRowNum(currRowNum)
        gridLinesView?.setCurrColumnNum(currColumnNum)
        gridLinesView?.clearSelection()
        for (i in 0 until currRowNum) {
            val list: ArrayList<CellInfo> = cellInfoList[i]
            // When any sizes are saved, the list needs an entry for every row; an empty list makes
            // addCells fall back to computed widths.
            val wh = if (sheetCellWHList.size > 0) sheetCellWHList[i] else ArrayList<Pair<Int, Int>>()
            addCells(i, list, wh)
        }
        router.resetEditor(this)
    }

    /**
     * Adds one row's cells starting at child index addAtRow * currColumnNum. Without saved sizes,
     * every cell shares one LayoutParams with the computed width and wrap-content height. Row
     * heights are then set on a later message, once text layouts exist for measureEditTextHeight.
     * With saved sizes, each cell gets its stored (width, height) pair.
     */
    private fun addCells(addAtRow: Int, editTextList: ArrayList<CellInfo>, editTextWhList: ArrayList<Pair<Int, Int>>) {
        if (editTextWhList.isEmpty()) {
            val cellWidthMeasure = if (currColumnNum <= 3) availableWidth / currColumnNum else fixedCellWidth
            val layoutParams = ViewGroup.LayoutParams(cellWidthMeasure, ViewGroup.LayoutParams.WRAP_CONTENT)
            for (i in editTextList.indices) {
                addView(editTextList[i].edittext, addAtRow * currColumnNum + i, layoutParams)
            }
            post { refreshRowHeights() }
            return
        }
        for (i in editTextList.indices) {
            val cellView = editTextList[i].edittext
            val index = addAtRow * currColumnNum + i
            val cellWh = editTextWhList[i]
            addView(cellView, index, ViewGroup.LayoutParams(cellWh.first, cellWh.second))
        }
        requestLayout()
    }

    /**
     * Inserts a full row of empty cells at addAtRow. The children of later rows shift by exactly
     * currColumnNum, so their row-major positions stay valid without being touched.
     */
    fun addRow(addAtRow: Int) {
        NoteAnalytics.getInstance().trackNoteEditMulFormAdd(0)
        clearSelectionViews()
        val rowCells = ArrayList<CellInfo>()
        // One LayoutParams instance is shared by the whole new row, so a height change made
        // through any of its cells applies to the entire row.
        val layoutParams = if (currColumnNum <= 3) {
            val cellWidthMeasure = availableWidth / currColumnNum
            ViewGroup.LayoutParams(cellWidthMeasure, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            ViewGroup.LayoutParams(fixedCellWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        for (colIndex in 0 until currColumnNum) {
            val editText = createEditText()
            editText.setLayoutParams(layoutParams)
            rowCells.add(CellInfo(edittext = editText))
            addView(editText, addAtRow * currColumnNum + colIndex, layoutParams)
        }
        currRowNum++
        handleView?.setCurrRowNum(currRowNum)
        gridLinesView?.setCurrRowNum(currRowNum)
        requestLayout()
        // The model row is inserted at the same row index as the child views.
        cellInfoList.add(addAtRow, rowCells)
        post { onRowAdded(addAtRow) }
    }

    /**
     * Selects the first cell of the new row in reading order, which is column 0, or the last
     * column in RTL. It then reports the row count rising by one while the column count stays the
     * same.
     */
    private fun onRowAdded(addAtRow: Int) {
        val focusCell =
            getChildAt(addAtRow * currColumnNum + (if (isRtl) currColumnNum - 1 else 0)) as SheetEditText
        handleView?.selectCell(focusCell, addAtRow, if (isRtl) currColumnNum - 1 else 0)
        gridLinesView?.highlightCell(focusCell, addAtRow, if (isRtl) currColumnNum - 1 else 0)
        sheetView?.apply {
            sheetViewCallback?.onEditStarted(this, this@SheetEditView, focusCell)
            sheetViewCallback?.onSheetScrolled(
                this, currRowNum - 1, currRowNum,
                currColumnNum, currColumnNum
            )
        }
    }

    /**
     * Works like updateCellSizes but leaves widths untouched and requests layout itself.
     */
    private fun refreshRowHeights() {
        for (rowIndex in 0 until currRowNum) {
            val startColumnIndex = rowIndex * currColumnNum
            val endColumnIndex = (rowIndex + 1) * currColumnNum - 1
            var maxViewHeight = 0
            if (startColumnIndex <= endColumnIndex) {
                for (colIndex in startColumnIndex..endColumnIndex) {
                    val colIndexEdt = getChildAt(colIndex) as EditText
                    val height = measureEditTextHeight(colIndexEdt)
                    if (height > maxViewHeight) maxViewHeight = height
                }
            }
            if (startColumnIndex <= endColumnIndex) {
                for (colIndex in startColumnIndex..endColumnIndex) {
                    val colIndexEdt = getChildAt(colIndex) as EditText
                    val lp = colIndexEdt.layoutParams
                    lp.height = maxViewHeight
                    colIndexEdt.layoutParams = lp
                }
            }
        }
        requestLayout()
    }

    /**
     * Removes column columnNum from every row. adjustSelection first moves focus to a neighbouring
     * column, so the focused cell is not one of those being removed.
     */
    fun deleteColumn(columnNum: Int) {
        NoteAnalytics.getInstance().trackNoteEditMulFormDel(1)
        clearSelectionViews()
        adjustSelection(1, columnNum)
        // Rows go bottom-up as in addColumn, so each earlier row's index under the old count stays
        // valid. With 2 rows, 4 columns and columnNum 1, index 5 is removed first and then index
        // 1.
        for (rowIndex in currRowNum - 1 downTo 0) {
            val rowCells = cellInfoList[rowIndex]
            rowCells.removeAt(columnNum)
            Log.d("SheetEditView", "deleteColumn: $rowIndex  $columnNum  ${(rowIndex * currColumnNum + columnNum)}")
            this.removeViewAt(rowIndex * currColumnNum + columnNum)
        }
        currColumnNum--
        handleView?.setCurrColumnNum(currColumnNum)
        gridLinesView?.setCurrColumnNum(currColumnNum)
        // When the last column was removed, the selected column moves one to the left; e.g.
        // deleting column 3 of 4 leaves 3 columns with column 2 selected.
        if (columnNum == currColumnNum) {
            handleView?.setCurrSelColumn(columnNum - 1)
            gridLinesView?.setCurrSelColumn(columnNum - 1)
        }
        updateColumnWidths()
        // The clamp makes deleting the last column focus the new last column; otherwise focus goes
        // to the column that slid into the deleted position.
        val validDeleteAtColumn = min(columnNum, currColumnNum - 1)
        val focusCell = getChildAt(validDeleteAtColumn) as SheetEditText
        handleView?.layoutSelection(focusCell, 0, validDeleteAtColumn)
        requestLayout()
        post { onColumnDeleted(focusCell, validDeleteAtColumn) }
    }

    /**
     * Reports the column count falling from currColumnNum + 1 to currColumnNum, with the row count
     * unchanged.
     */
    private fun onColumnDeleted(focusCell: SheetEditText, validDeleteAtColumn: Int) {
        updateCellSizes()
        requestLayout()
        handleView?.selectCell(focusCell, 0, validDeleteAtColumn)
        gridLinesView?.highlightCell(focusCell, 0, validDeleteAtColumn)
        sheetView?.apply {
            sheetViewCallback?.onEditStarted(this, this@SheetEditView, focusCell)
            sheetViewCallback?.onSheetScrolled(this, currRowNum, currRowNum, currColumnNum + 1, currColumnNum)
        }
    }

    /**
     * Removes row rowNum, model row first. Its currColumnNum children are removed from the last
     * column down, so the start index stays valid during removal.
     */
    fun deleteRow(rowNum: Int) {
        NoteAnalytics.getInstance().trackNoteEditMulFormDel(0)
        clearSelectionViews()
        adjustSelection(0, rowNum)
        cellInfoList.removeAt(rowNum)
        val startColumnIndex = rowNum * currColumnNum
        for (colIndex in currColumnNum - 1 downTo 0) {
            this.removeViewAt(startColumnIndex + colIndex)
        }
        currRowNum--
        handleView?.setCurrRowNum(currRowNum)
        gridLinesView?.setCurrRowNum(currRowNum)
        // Deleting the last row moves the selected row up by one.
        if (rowNum == currRowNum) {
            handleView?.setCurrSelRow(rowNum - 1)
            gridLinesView?.setCurrSelRow(rowNum - 1)
        }
        requestLayout()
        post { onRowDeleted(rowNum) }
    }

    private fun onRowDeleted(deleteAtRow: Int) {
        // The clamp keeps the selection inside the sheet; e.g. deleting row 2 of 3 leaves rows
        // 0..1 and selects row 1.
        val validateSelRow = min(deleteAtRow, currRowNum - 1)
        val focusCell = getChildAt(validateSelRow * currColumnNum + (if (isRtl) currColumnNum - 1 else 0)) as SheetEditText
        handleView?.selectCell(focusCell, validateSelRow, if (isRtl) currColumnNum - 1 else 0)
        gridLinesView?.highlightCell(focusCell, validateSelRow, if (isRtl) currColumnNum - 1 else 0)
        sheetView?.apply {
            sheetViewCallback?.onEditStarted(this, this@SheetEditView, focusCell)
            sheetViewCallback?.onSheetScrolled(
                this, currRowNum + 1, currRowNum,
                currColumnNum, currColumnNum
            )
        }
    }

    override fun requestLayout() {
        layoutDirty = true // 标记需要调整大小
        super.requestLayout()
    }

    /**
     * Measures every cell with this view's own specs, then sizes the sheet to the sum of row 0's
     * widths by the sum of column 0's heights; the incoming specs do not limit the result. For
     * example, 3 columns of 312 px and row heights of 120 and 200 px give 936 x 320.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 设置子View的大小
        var totalWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i) as EditText
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val row = i / currColumnNum
            val col = i % currColumnNum
            // 计算第一行的总宽度
            if (row == 0) totalWidth += child.measuredWidth
            // 计算第一列的总高度
            if (col == 0) totalHeight += child.measuredHeight
        }
        setMeasuredDimension(totalWidth, totalHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 布局子元素
        var currentTop = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val row = i / currColumnNum
            val col = i % currColumnNum
            // 计算每个子元素的位置
            val left = col * child.measuredWidth
            val right = left + child.measuredWidth
            val top = currentTop
            val bottom = top + child.measuredHeight
            // 布局子元素
            child.layout(left, top, right, bottom)
            // 如果是最后一列，更新当前的 top
            if (col == currColumnNum - 1) {
                currentTop += child.measuredHeight
            }
        }
        // 刷新布局的时候刷新SheetHandleView和SheetGridLinesView
        if (layoutDirty) {
            layoutDirty = false
            handleView?.requestLayout()
            handleView?.invalidate()
            gridLinesView?.requestLayout()
            gridLinesView?.invalidate()
        }
    }

    /**
     * Must be called before any cell is created or added, because createEditText and the selection
     * paths read these references.
     */
    fun bindViews(
        sheetView: SheetView,
        sheetGridLinesView: SheetGridLinesView,
        sheetHandleView: SheetHandleView
    ) {
        this.sheetView = sheetView
        this.gridLinesView = sheetGridLinesView
        this.handleView = sheetHandleView
    }

    /**
     * Stores the mode for cells created later, forwards it to both overlays, and recolors every
     * existing cell.
     */
    fun applyColorMode(colorMode: Int, hasBg: Boolean) {
        this.colorMode = colorMode
        gridLinesView?.applyColorMode(colorMode, hasBg)
        handleView?.applyColorMode(colorMode, hasBg)
        val newColor =
            if (colorMode == 1) context.getColor(ColorRes.body_color_for_dark) else context.getColor(
                ColorRes.body_color_for_light
            )
        for (i in 0 until this.childCount) {
            val cellView = this.getChildAt(i) as SheetEditText
            cellView.setTextColor(newColor)
        }
    }

    /**
     * Clears both overlay selections and drops focus from every cell.
     */
    fun clearEditFocus() {
        handleView?.clearSelection()
        gridLinesView?.clearSelection()
        for (i in 0 until childCount) (getChildAt(i) as SheetEditText).clearFocus()
    }

    /**
     * The router chooses which editor counts as first. The overlay selection is cleared
     * afterwards, so no row or column stays highlighted.
     */
    fun focusFirst() {
        router.getFirstEditor(this)?.let { editText ->
            sheetView?.apply { sheetViewCallback?.onEditStarted(this, this@SheetEditView, editText) }
        }
        clearSelectionViews()
    }

    fun focusLast() {
        router.getLastEditor(this)?.let { editText ->
            sheetView?.apply { sheetViewCallback?.onEditStarted(this, this@SheetEditView, editText) }
        }
        clearSelectionViews()
    }

    fun resetEditor() {
        router.resetEditor(this)
    }

    /**
     * Builds the initial empty currRowNum x currColumnNum grid, 2 x 3 by default, giving each cell
     * a width of availableWidth / currColumnNum. It then focuses the first cell on a later
     * message.
     */
    fun fillCells() {
        for (rowIndex in 0 until currRowNum) {
            val rowCells = ArrayList<CellInfo>()
            for (colIndex in 0 until currColumnNum) {
                val editText = createEditText()
                val layoutParams = ViewGroup.LayoutParams(availableWidth / currColumnNum, ViewGroup.LayoutParams.WRAP_CONTENT)
                editText.setLayoutParams(layoutParams)
                rowCells.add(CellInfo(edittext = editText))
                addView(editText, rowIndex * currColumnNum + colIndex, layoutParams)
            }
            cellInfoList.add(rowIndex, rowCells)
        }
        handleView?.setCurrRowNum(currRowNum)
        handleView?.setCurrColumnNum(currColumnNum)
        gridLinesView?.setCurrRowNum(currRowNum)
        gridLinesView?.setCurrColumnNum(currColumnNum)
        requestLayout()
        post { focusInitialCell() }
    }

    /**
     * Unlike the tap path, this also requests focus and places the cursor after the last
     * character.
     */
    private fun focusInitialCell() {
        val firstCell = getChildAt(if (isRtl) currColumnNum - 1 else 0) as SheetEditText
        handleView?.selectCell(firstCell, 0, if (isRtl) currColumnNum - 1 else 0)
        gridLinesView?.highlightCell(firstCell, 0, if (isRtl) currColumnNum - 1 else 0)
        sheetView?.apply {
            sheetViewCallback?.onEditStarted(this, this@SheetEditView, firstCell)
            firstCell.requestFocus()
            firstCell.setSelection(firstCell.getText()?.length ?: 0)
        }
    }

    /**
     * Moves to the next cell in reading order. In LTR that is the next column, wrapping to column
     * 0 of the next row. In RTL it is the previous column, wrapping to the last column of the next
     * row; with 3 columns, (0, 0) gives row 1 and col 3, then col 2. Past the last row, the
     * selection is cleared and onSheetTapped fires, both only when a SheetView is bound. It
     * returns true in every case.
     */
    fun moveToNextCell(currEditText: SheetEditText): Boolean {
        val cellIndex = this.indexOfChild(currEditText)
        val position = indexToPosition(cellIndex)
        var row = position.first
        var col = position.second
        if (isRtl) {
            if (col <= 0) {
                row++
                col = currColumnNum
            }
            col--
        } else {
            if (col < currColumnNum - 1) {
                col++
            } else {
                row++
                col = 0
            }
        }
        if (row >= currRowNum) {
            sheetView?.apply {
                handleView?.clearSelection()
                gridLinesView?.clearSelection()
                sheetViewCallback?.onSheetTapped(this)
            }
        } else {
            val nextCell = getChildAt(row * currColumnNum + col) as SheetEditText
            handleView?.selectCell(nextCell, row, col)
            gridLinesView?.highlightCell(nextCell, row, col)
            sheetView?.apply { sheetViewCallback?.onEditStarted(this, this@SheetEditView, nextCell) }
            nextCell.requestFocus()
            nextCell.setSelection(nextCell.getText()?.length ?: 0)
        }
        return true
    }

    /**
     * Hit-tests against each child's bounds in this view's coordinates, the same space as the
     * MotionEvent x and y it is given. Bounds are inclusive, so a point on the border between two
     * cells returns the one with the lower child index.
     */
    private fun findChildAt(currX: Int, currY: Int): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val loc = IntArray(2)
            child.getLocationOnScreen(loc)
            val left = child.left
            val top = child.top
            val right = child.right
            val bottom = child.bottom
            if (currX in left..right && currY in top..bottom) {
                return child
            }
        }
        return null
    }

    // 清除行列的选中状态
    private fun clearSelectionViews() {
        // -1 means that no row or column is selected in either overlay.
        handleView?.apply {
            setCurrSelRow(-1)
            setCurrSelColumn(-1)
            invalidate()
        }
        gridLinesView?.apply {
            setCurrSelRow(-1)
            setCurrSelColumn(-1)
            invalidate()
        }
    }

    /**
     * Uses truncating division; e.g. index 7 with 3 columns is row 2, column 1.
     */
    private fun indexToPosition(viewIndex: Int): Pair<Int, Int> {
        val row = viewIndex / currColumnNum
        val col = viewIndex % currColumnNum
        return Pair(row, col)
    }

    // 删除行或列之前，把焦点移到相邻的行或列
    private fun adjustSelection(type: Int, rowColumnNum: Int) {
        // Type 0 means a row and any other value a column. A row moves focus to the next row, or
        // to the previous one when the last row is being deleted; with 3 rows, deleting row 2
        // focuses row 1. Focus goes to column 0 of that row.
        if (type == 0) {
            val tarRow = if (rowColumnNum == currRowNum - 1) {
                max(rowColumnNum - 1, 0)
            } else {
                min(rowColumnNum + 1, currRowNum - 1)
            }
            val editText = getChildAt(tarRow * currColumnNum) as SheetEditText
            editText.requestFocus()
        } else {
            // For a column, focus goes to the row-0 cell of the neighbouring column, chosen the
            // same way as for rows.
            val tarColumn = if (rowColumnNum == currColumnNum - 1) {
                max(rowColumnNum - 1, 0)
            } else {
                min(rowColumnNum + 1, currColumnNum - 1)
            }
            val editText = getChildAt(tarColumn) as SheetEditText
            editText.requestFocus()
        }
    }

    /**
     * Called after every text change in a cell. It re-measures the cell's row, gives all its cells
     * the tallest height, moves the handle overlay to the edited cell and requests layout. It
     * returns early while no cells are attached.
     */
    private fun refreshRowHeight(editText: SheetEditText) {
        Log.d("SheetEditView", "refreshRowHeight: $childCount")
        if (childCount == 0) return
        val currEditTextIndex = indexOfChild(editText)
        // 刷新整行的高度，整行高度调整到文字最多的一个
        val position = indexToPosition(currEditTextIndex)
        val currRow = position.first
        val currColumn = position.second
        val rowFirstViewIndex = currRow * currColumnNum
        val rowLastViewIndex = (currRow + 1) * currColumnNum - 1
        var maxViewHeight = 0
        // 在同行中寻找最大的高度
        if (rowFirstViewIndex <= rowLastViewIndex) {
            for (i in rowFirstViewIndex..rowLastViewIndex) {
                val rowViewIndexEdt = getChildAt(i) as EditText
                val rowViewIndexEdtMeasuredHeight = measureEditTextHeight(rowViewIndexEdt)
                if (rowViewIndexEdtMeasuredHeight > maxViewHeight) maxViewHeight =
                    rowViewIndexEdtMeasuredHeight
            }
        }
        Log.d("SheetEditView", "resetSameRowHeight: rowFirstViewIndex:$rowFirstViewIndex  rowLastViewIndex:$rowLastViewIndex  maxViewHeight:$maxViewHeight row:$currRow  column:$currColumn")
        // 设置同行的高度为最大高度，包括编辑框
        if (rowFirstViewIndex <= rowLastViewIndex) {
            for (i in rowFirstViewIndex..rowLastViewIndex) {
                val sameLineEdt = getChildAt(i)
                val lp = sameLineEdt.layoutParams
                lp.height = maxViewHeight
                sameLineEdt.layoutParams = lp
            }
        }
        handleView?.layoutSelection(editText, currRow, currColumn)
        requestLayout()
    }

    /**
     * Computes the height the text needs as the bottom of its last line plus 8dp, which matches
     * the 4dp top and bottom padding set by createEditText, and never less than the view's minimum
     * height. Empty text, or a text layout not yet built, gives the minimum height. For example, a
     * last line bottom of 96 px at density 3 gives 96 + 24 = 120 px.
     */
    fun measureEditTextHeight(editText: EditText): Int {
        val text = editText.length()
        if (text == 0) return editText.minimumHeight
        // 获取布局对象
        val layout = editText.getLayout() ?: return editText.minimumHeight
        // 获取最后一行底部的 y 坐标
        val lastLineBottom: Int = layout.getLineBottom(layout.getLineForOffset(text))
        // 返回编辑框的高度
        val padding = DensityUtils.dpToPx(context, 8)
        var h = lastLineBottom + padding
        h = if (h < editText.minimumHeight) editText.minimumHeight else h
        return h
    }
}
