/*
 * Places SheetView table views in a FrameLayout over the rich text editor, each at the vertical
 * offset of a SheetSpan in the editor's text. Offsets come from summing line heights of the
 * editor's Layout and are applied as top margins. rebuildSheets recreates every view from the
 * spans, insertSheet adds a new placeholder and view at the cursor, and refreshSheetPositions
 * moves existing views after the text changes. sheetMap links each view to its RTSheetPlaceholder,
 * and placeholders are matched back to spans by uuid. Content, height and removal flow back into
 * the editor through syncSheetContent, updateSheetHeight and the placeholder extension functions.
 */
package com.transsion.notebook.widget

import android.graphics.Rect
import android.text.Layout
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.SheetPlaceholder
import com.onegravity.rteditor.api.media.RTSheetPlaceholder
import com.onegravity.rteditor.spans.SheetSpan
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.Selection
import com.transsion.notebook.scrollView.ScrollPositionHelper
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.widget.neweditor.deleteNewEditorSheetPlaceholder
import com.transsion.notebook.widget.neweditor.insertNewEditorSheetPlaceholder
import com.transsion.notebook.widget.neweditor.updateNewEditorSheetPlaceholder
import com.transsion.notebook.widget.sheetview.SheetEditText
import com.transsion.notebook.widget.sheetview.SheetEditView
import com.transsion.notebook.widget.sheetview.SheetView
import com.transsion.notebook.widget.sheetview.SheetViewListener
import com.transsion.widgetslib.util.DensityUtils2
import app.resources2.DimenIds

/**
 * The loops below cast every child of container to SheetView, so the container must hold nothing
 * else.
 */
class SheetLayoutHelper(
    private val container: FrameLayout,
    private val richTextEditor: RichTextEditor,
    private val editText: RTEditText,
    private val callback: SheetEventListener
) {

    private val tag = "SheetLayoutHelper"
    /**
     * Height given to each newly inserted SheetPlaceholder; later heights come from
     * updateSheetHeight.
     */
    private val sheetHeight = 298
    /**
     * Screen width minus twice the pixel size of 25 dp; e.g. a 1080 px screen with dp2px returning
     * 75 gives 930. Every SheetPlaceholder this class creates uses this width.
     */
    private val sheetWidth = DensityUtils2.getScreenWidth(container.context) - DensityUtils2.dp2px(container.context, 25) * 2
    /**
     * A view without an entry passes null to the span lookups below.
     */
    private val sheetMap: HashMap<SheetView, RTSheetPlaceholder> = HashMap()
    /**
     * Cursor offset recorded by insertSheet and read by calculateLineHeight, so it must be set
     * before that call.
     */
    private var selectionPos = 0
    private var scrollViewWrapper: ScrollViewWrapper? = null

    init {
        // Looked up once at construction; if richTextEditor has no ScrollViewWrapper ancestor
        // then, it stays null and updateSheetViewInfo does nothing.
        scrollViewWrapper = findScrollViewWrapper(richTextEditor)
        Log.d(tag, "scrollViewWrapper = $scrollViewWrapper")
    }

    // 向上遍历获取父view
    private fun findScrollViewWrapper(view: View): ScrollViewWrapper? {
        var parent = view.parent
        while (parent != null && parent !is ScrollViewWrapper) {
            parent = parent.parent
        }
        // Null when the walk reaches the top of the hierarchy without a match.
        return parent as? ScrollViewWrapper
    }

    /**
     * Shared by every SheetView this class creates; each callback gets the calling view and looks
     * it up in sheetMap.
     */
    private val sheetViewCallback = object : SheetViewListener {
        override fun onSheetScrolled(
            sheetView: SheetView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            callback.onSheetScrolled(sheetView, scrollX, scrollY, oldScrollX, oldScrollY)
        }

        override fun onEditStarted(
            sheetView: SheetView,
            sheetEditView: SheetEditView,
            sheetEditText: SheetEditText
        ) {
            callback.onEditStarted(sheetView, sheetEditView, sheetEditText)
            // Calls undo on every other sheet, then hands the edited cell's text field to the
            // scroll wrapper.
            for (i in 0 until container.childCount) {
                val childView = container.getChildAt(i) as SheetView
                if (childView != sheetView) {
                    childView.undo()
                }
            }
            updateSheetViewInfo(sheetView, sheetEditText)
        }

        override fun onSheetTapped(sheetView: SheetView) {
            val sheetPlaceholder = sheetMap[sheetView]
            // The lookup yields the span end, so the cursor lands one past the sheet's span; -1
            // means the placeholder has no span left and the tap is ignored.
            val selectionStart = getSelectionStart(editText, sheetPlaceholder)
            if (selectionStart != -1) {
                editText.requestFocus()
                editText.setSelection(selectionStart + 1)
            }
        }

        override fun onSheetReady(sheetView: SheetView) {
            callback.onSheetChanged(sheetView)
        }

        override fun onCellSelected(sheetView: SheetView, selectedRow: Int, selectedRowHeight: Int) {
            // Resizes the placeholder first, then recomputes every sheet's margin from the current
            // layout.
            updateSheetHeight(selectedRowHeight, sheetView)
            refreshSheetPositions()
            Log.d(tag, "onLayoutChange: $selectedRow $selectedRowHeight")
        }
    }

    private fun updateSheetViewInfo(
        sheetView: SheetView,
        sheetEditText: SheetEditText
    ) {
        val sheetPlaceholder = sheetMap[sheetView]
        val selectionStart = getSelectionStart(editText, sheetPlaceholder)
        // Only a sheet whose span still exists reports its span end offset, with the edit text, to
        // the scroll wrapper.
        if (selectionStart != -1) {
            scrollViewWrapper?.setSheetViewInfo(Pair(selectionStart, sheetEditText))
        }
    }

    fun rebuildSheets() {
        // Without a layout or any SheetSpan the existing views are left as they are.
        val layout = editText.layout ?: return
        val sheets = editText.editableText.getSpans(
            0, editText.editableText.length, SheetSpan::class.java
        )
        if (sheets.isEmpty()) {
            return
        }

        if (sheets.size > 1) {
            // Sorting by span start adds the views in text order.
            sheets.sortWith(Comparator { o1, o2 ->
                val start1 = editText.editableText.getSpanStart(o1)
                val start2 = editText.editableText.getSpanStart(o2)
                compareValues(start1, start2)
            })
        }

        // Hidden while all views are removed and recreated, and shown again once the loop ends.
        container.visibility = View.INVISIBLE
        container.removeAllViews()
        sheetMap.clear()
        for (sheet in sheets) {
            val start = editText.editableText.getSpanStart(sheet)
            val cur = layout.getLineForOffset(start)

            val rect = Rect()
            var lineHeight = 0
            if (cur >= 0) {
                for (k in 0 until cur) {
                    layout.getLineBounds(k, rect)
                    lineHeight += rect.height()
                }
            }
            // Top margin is the summed height of every line before the span's start line, minus
            // 10.
            lineHeight += -10
            val sheetView = SheetView(container.context)
            sheetMap[sheetView] = sheet.image
            sheetView.setOnSheetViewCallback(sheetViewCallback)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, lineHeight, 0, 0)
            sheetView.layoutParams = layoutParams
            // The placeholder must be a SheetPlaceholder or the cast throws; unlike insertSheet,
            // no colour mode is applied to these views.
            sheetView.sheetContent = (sheet.image.sheetPlaceholder as SheetPlaceholder).sheetContent
            container.addView(sheetView)
        }
        container.visibility = View.VISIBLE
    }

    /**
     * Calls undo on every sheet, including one being edited.
     */
    fun resetSheetViews() {
        for (i in 0 until container.childCount) {
            val childView = container.getChildAt(i) as SheetView
            childView.undo()
        }
    }

    fun refreshSheetPositions() {
        for (i in 0 until container.childCount) {
            val sheetView = container.getChildAt(i) as SheetView
            // A missing layout ends the whole method, leaving all views where they were.
            val layout = editText.layout ?: return
            val sheetPlaceholder = sheetMap[sheetView]
            val start = getSheetSpanStart(editText, sheetPlaceholder)
            if (start != -1) {
                val cur = layout.getLineForOffset(start)
                val rect = Rect()
                var lineHeight = 0
                if (cur >= 0) {
                    for (k in 0..cur) {
                        layout.getLineBounds(k, rect)
                        lineHeight += rect.height()
                    }
                }
                val realPos = lineHeight - (sheetView.height + 10)
                Log.d(
                    tag, "refreshSheetView: lineHeight = $realPos" +
                            "  curLine = $cur  selectionPos = $selectionPos"
                )
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, realPos, 0, 0)
                sheetView.layoutParams = layoutParams
                sheetView.visibility = View.VISIBLE
            } else {
                // A view whose span is gone is hidden rather than removed.
                sheetView.visibility = View.GONE
            }
        }
    }

    fun setSheetStyle(modeType: Int, usePC: Boolean) {
        for (i in 0 until container.childCount) {
            val sheetView = container.getChildAt(i) as SheetView
            sheetView.applyColorMode(modeType, usePC)
        }
    }

    fun syncSheetContent() {
        for (i in 0 until container.childCount) {
            val childView = container.getChildAt(i) as SheetView
            // Hidden views are skipped, so a sheet whose span vanished is neither saved nor
            // deleted.
            if (childView.visibility == View.VISIBLE) {
                val sheetPlaceholder = sheetMap[childView]
                // An empty sheet with a known placeholder is removed from the editor; a view with
                // no map entry reaches the else branch, where the null checks make it do nothing.
                if (childView.sheetContent.isEmpty() && sheetPlaceholder != null) {
                    richTextEditor.deleteNewEditorSheetPlaceholder(sheetPlaceholder)
                } else {
                    (sheetPlaceholder?.sheetPlaceholder as? SheetPlaceholder)?.sheetContent = childView.sheetContent
                }
            }
        }
    }

    fun setSheetsClickable(clickable: Boolean) {
        for (i in 0 until container.childCount) {
            val sheetView = container.getChildAt(i) as SheetView
            sheetView.setIsClickable(clickable)
        }
    }

    fun insertSheet(modeType: Int, usePC: Boolean) {
        Log.d("FloatTaskListRemindViewHelper", " ")
        container.visibility = View.VISIBLE
        val layout = editText.layout ?: return
        // Paragraph bounds are read before the selection collapses, so they still cover the whole
        // original selection.
        val selection = editText.paragraphsInSelection
        // A range selection collapses to its end, so the sheet goes after the selected text.
        if (editText.selectionStart != editText.selectionEnd) {
            editText.setSelection(editText.selectionEnd)
        }
        selectionPos = editText.selectionStart
        val curLine = layout.getLineForOffset(selectionPos)
        val curLineIsEmptyParagraph = Helper.paragraphIsEmpty(editText.editableText, selection)
        val sheetPlaceholder =
            SheetPlaceholder(container.context, sheetWidth, sheetHeight)
        val sheetMedia = richTextEditor.insertNewEditorSheetPlaceholder(sheetPlaceholder)
        val lineHeight: Int = calculateLineHeight(layout, curLine, selection, curLineIsEmptyParagraph)
        Log.d(
            tag, "lineHeight = $lineHeight   curLine = $curLine " +
                    "selection = $selection" +
                    "  curLineIsEmptyParagraph = $curLineIsEmptyParagraph  selectionPos = $selectionPos"
        )
        val sheetView = SheetView(container.context)
        sheetView.setOnSheetViewCallback(sheetViewCallback)
        sheetView.applyColorMode(modeType, usePC)
        sheetView.clearEditor()
        // A new table starts with the default cells, its first cell focused.
        sheetView.getSheetEditView().fillCells()
        // If the editor returns no media, the view is still added but has no sheetMap entry, so
        // later lookups for it get null.
        if (sheetMedia != null) sheetMap[sheetView] = sheetMedia
        insertSheetViewContent(curLine, curLineIsEmptyParagraph, lineHeight, sheetView)
        bindSheetEditText(sheetView)
    }

    private fun insertSheetViewContent(
        curLine: Int, curLineIsEmptyParagraph: Boolean,
        lineHeight: Int, sheetView: SheetView
    ) {
        val sheetHeight = calculateViewHeight(curLine, curLineIsEmptyParagraph, lineHeight)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, sheetHeight, 0, 0)
        sheetView.layoutParams = layoutParams
        container.addView(sheetView)
    }

    /**
     * Only a SheetEditText as the edit view's first child is reported; any other first child is
     * ignored.
     */
    private fun bindSheetEditText(sheetView: SheetView) {
        val sheetEditView = sheetView.getSheetEditView()
        val child = sheetEditView.getChildAt(0)
        if (child is SheetEditText) {
            updateSheetViewInfo(sheetView, child)
        }
    }

    private fun calculateViewHeight(
        curLine: Int, curLineIsEmptyParagraph: Boolean,
        lineHeight: Int
    ): Int {
        var mCurLineHeight: Int = lineHeight
        if (curLine <= 0 && curLineIsEmptyParagraph) {
            mCurLineHeight = 0
        } else {
            mCurLineHeight += -10
        }
        return mCurLineHeight
    }

    // Sums the line heights up to curLine; the current line only counts when its paragraph
    // is not empty and the cursor is past the paragraph start.
    private fun calculateLineHeight(
        layout: Layout,
        curLine: Int,
        selection: Selection,
        curLineIsEmptyParagraph: Boolean
    ): Int {
        var lineHeight = 0
        val rect = Rect()
        loop@ for (i in 0..curLine) {
            layout.getLineBounds(i, rect)
            when (i) {
                curLine -> {
                    if (curLineIsEmptyParagraph) continue@loop
                    if (selectionPos <= selection.start()) continue@loop
                    lineHeight += rect.height()
                }

                else -> {
                    lineHeight += rect.height()
                }
            }
        }
        return lineHeight
    }

    /**
     * Swaps in a SheetPlaceholder of the same width and the new height, pushes it to the editor,
     * then recomputes the editor's minimum height from the screen height and the operation bar
     * height.
     */
    fun updateSheetHeight(height: Int, sheetView: SheetView) {
        val sheetPlaceholder = sheetMap[sheetView]
        sheetPlaceholder?.let { it.sheetPlaceholder = SheetPlaceholder(container.context, sheetWidth, height) }

        // A sheet view with no sheetMap entry has no placeholder to update.
        richTextEditor.updateNewEditorSheetPlaceholder(sheetPlaceholder ?: return)
        ScrollPositionHelper.adjustMinHeight(
            richTextEditor,
            ScreenUtils.getScreenHeight(container.context),
            container.context.resources.getDimensionPixelSize(DimenIds.operation_bar_height)
        )
    }

    /**
     * Returns the end offset of the SheetSpan whose media uuid matches the placeholder's, or -1;
     * each call scans every SheetSpan in the text.
     */
    private fun getSelectionStart(editText: RTEditText, sheetPlaceholder: RTSheetPlaceholder?): Int {
        val editable = editText.editableText
        val spans = editable.getSpans(0, editable.length, SheetSpan::class.java)

        for (span in spans) {
            if (span.media.uuid == sheetPlaceholder?.uuid) {
                return editable.getSpanEnd(span)
            }
        }
        return -1
    }

    /**
     * Same uuid scan as getSelectionStart but returns the span start, which refreshSheetPositions
     * uses to find the sheet's line.
     */
    private fun getSheetSpanStart(editText: RTEditText, sheetPlaceholder: RTSheetPlaceholder?): Int {
        val editable = editText.editableText
        val spans = editable.getSpans(0, editable.length, SheetSpan::class.java)

        for (span in spans) {
            if (span.media.uuid == sheetPlaceholder?.uuid) {
                return editable.getSpanStart(span)
            }
        }
        return -1
    }
}
