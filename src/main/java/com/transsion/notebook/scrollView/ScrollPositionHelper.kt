/*
 * Works out how far the note editor's scroll view should move so the cursor stays clear of a panel
 * at the bottom, and how tall the editor must be for that scroll to be possible.
 * calcScrollPosition handles a cursor in the main editor text, while calcSheetScrollPosition
 * handles a cursor inside an embedded SheetEditText placed at a given text offset. Both return a
 * pair: the cursor bottom's distance below the current scrollY, and a target scrollY derived from
 * the scroll view's height minus recycleTop, a 39dp baseline and an optional 55dp feature offset.
 * adjustMinHeight applies a minimum height to the editor, and computeMinHeight returns the same
 * figure without applying it.
 */
package com.transsion.notebook.scrollView

import android.text.Layout
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.isNoteFeatureEnabled
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.ScrollViewWrapper
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.notebook.widget.sheetview.SheetEditText

/**
 *  @Description： Calculate the scrolling offset
 */
object ScrollPositionHelper {

    // Preset baseline heights
    private const val MARGIN_ADJUST_LITTLE_LINE = 10
    /**
     * Converted from dp to pixels once, when the object is first used, and kept as a Float; every
     * sum it enters is truncated by toInt at the end.
     */
    private val baseOffsetPx = ScreenUtils.dpToPixel(NotePadApplication.getApplication(), 39F)
    /**
     * Added to the bottom reserve only when isNoteFeatureEnabled(true) holds for the editor's
     * context, and used by the min-height code as the default for a zero offset.
     */
    private val extraOffsetPx = ScreenUtils.dpToPixel(NotePadApplication.getApplication(), 55F)

    /**
     * Returns (0, 0) when there is no editor or no layout yet. Example with a baseline of 100px
     * and the feature off: line bottom 800 and recycleHeight 100 give acc 900; with scrollY 300
     * the first value is 600; with height 1500 and recycleTop 200 the offset is 300, minBottom is
     * 1200 and the target is 300 + 1200 - 900 = 600.
     */
    @JvmStatic
    fun calcScrollPosition(
        editorContainer: RichTextEditor,
        scroll: ScrollViewWrapper,
        recycleTop: Int,
        recycleHeight: Int
    ): Pair<Int, Int> {
        val editor = editorContainer.getNewEditorText() ?: return Pair(0, 0)

        val textLayout = editor.layout ?: return Pair(0, 0)

        // selectionEnd is used, so with a range selected, the line holding the end of the
        // selection decides the position.
        val lineForOffset = textLayout.getLineForOffset(editor.selectionEnd)
        // recycleHeight is added to the line bottom, so acc is measured in the scroll content
        // rather than in the editor's own layout.
        val acc = textLayout.getLineBottom(lineForOffset) + recycleHeight

        val scale = acc - scroll.scrollY

        val extraValue = if (editor.context.isNoteFeatureEnabled(true)) extraOffsetPx.toInt() else 0
        val offset = recycleTop + baseOffsetPx + extraValue
        val minBottom = scroll.height - offset
        val scrollY = scroll.scrollY + minBottom - acc
        return Pair(scale, scrollY.toInt())
    }

    /**
     * The offset argument is a position in the main editor text, and the sheet's line top there
     * anchors the sheet; the cursor bottom inside the sheet is then added on top of it.
     */
    @JvmStatic
    fun calcSheetScrollPosition(
        editorContainer: RichTextEditor,
        scroll: ScrollViewWrapper,
        recycleTop: Int,
        recycleHeight: Int,
        offset: Int,
        sheetEt: SheetEditText
    ): Pair<Int, Int> {
        val editor = editorContainer.getNewEditorText() ?: return Pair(0, 0)
        val textLayout = editor.layout ?: return Pair(0, 0)
        val lineForOffset = textLayout.getLineForOffset(offset)
        val layoutTop = textLayout.getLineTop(lineForOffset) + recycleHeight
        val sheetLayout: Layout = sheetEt.layout
        val cursorLine = sheetLayout.getLineForOffset(sheetEt.selectionEnd)
        // When the cursor is on any line but the sheet's last, MARGIN_ADJUST_LITTLE_LINE (10px) is
        // subtracted from acc. For example, a 300px sheet with 200px of text adds a centering gap
        // of 50px.
        val lastLine = sheetLayout.lineCount - 1
        // The sheet text is vertically centered inside its view
        val acc = layoutTop + sheetEt.top +
                (sheetEt.height - (sheetLayout.getLineBottom(lastLine) - sheetLayout.getLineTop(0))) / 2 +
                sheetLayout.getLineBottom(cursorLine) -
                if (cursorLine != lastLine) MARGIN_ADJUST_LITTLE_LINE else 0

        val scale = acc - scroll.scrollY
        val extraValue = if (editor.context.isNoteFeatureEnabled(true)) extraOffsetPx.toInt() else 0
        val linesOffset = recycleTop + baseOffsetPx
        val recycleBottom = linesOffset + extraValue
        // scroll.scrollY is folded into minBottom here, so the target equals the one
        // calcScrollPosition computes from its own acc.
        val minBottom = scroll.scrollY + (scroll.height - recycleBottom)
        val scrollY = minBottom - acc

        return Pair(scale, scrollY.toInt())
    }

    /*  Raises the editor's minimum height by the offset and three fifths of recycleHeight;
        without a layout the value is always applied, otherwise only when it grows.
       */
    @JvmStatic
    fun adjustMinHeight(editorContainer: RichTextEditor, recycleHeight: Int, offset: Int) {
        val editor = editorContainer.getNewEditorText() ?: return
        val oldHeight = editor.minHeight
        if (editor.layout == null) {
            // A zero offset is replaced by the 55dp extra offset, so some extra height is always
            // added while the layout is missing.
            val safeOffset = if (offset == 0) extraOffsetPx.toInt() else offset
            val linesOffset = baseOffsetPx.toInt() + safeOffset
            val withRecycle = oldHeight + linesOffset
            // Example: old height 400 plus 250 gives 650; with recycleHeight 1200, three fifths is
            // 720, and since 650 < 720 the height becomes 1370.
            val adjustHeight =
                if (withRecycle < recycleHeight * 3 / 5) withRecycle + recycleHeight * 3 / 5 else withRecycle

            editor.apply { minHeight = adjustHeight }
            return
        }

        // The bottom of the last line is the full text height; 158 below is added as raw pixels,
        // not converted from dp.
        val layoutHeight = editor.layout.getLineBottom(editor.lineCount - 1)
        val linesOffset = 158 + recycleHeight * 3 / 5 + MARGIN_ADJUST_LITTLE_LINE
        val adjustHeight = layoutHeight + linesOffset

        // A smaller result is ignored, so this branch can only grow the editor.
        if (oldHeight < adjustHeight) {
            editor.apply { minHeight = adjustHeight }
        }
    }

    /*  Computes the minimum height that adjustMinHeight works with, without applying it.
       */
    fun computeMinHeight(editorContainer: RichTextEditor, recycleHeight: Int, offset: Int): Int {
        // Returns 0 when there is no editor, unlike adjustMinHeight, which simply does nothing.
        val editor = editorContainer.getNewEditorText() ?: return 0
        val oldHeight = editor.minHeight
        if (editor.layout == null) {
            val safeOffset = if (offset == 0) extraOffsetPx.toInt() else offset
            val linesOffset = baseOffsetPx.toInt() + safeOffset
            val withRecycle = oldHeight + linesOffset
            return if (withRecycle < recycleHeight * 3 / 5) withRecycle + recycleHeight * 3 / 5 else withRecycle
        }
        val layoutHeight = editor.layout.getLineBottom(editor.lineCount - 1) +
                MARGIN_ADJUST_LITTLE_LINE
        return layoutHeight + 158 + recycleHeight * 3 / 5
    }
}
