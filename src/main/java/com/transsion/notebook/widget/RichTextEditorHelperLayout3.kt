/*
 * Runs sheet operations through a single SheetLayoutHelper attached to this FrameLayout. Every
 * method except setEditText forwards to that helper and does nothing until it exists. addSheet and
 * bindSheet create it at most once, and only after setEditText has run; later calls ignore the
 * richTextEditor and callback they pass. bindSheet defers a rebuild followed by a restyle to the
 * editor view's message queue.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.onegravity.rteditor.RTEditText

/**
 * FrameLayout host for a single SheetLayoutHelper, created lazily once setEditText has
 * supplied the edit text.
 */
class RichTextEditorHelperLayout3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {

        /**
         * Rebuilds the sheets first and only then applies the colour mode and background flag
         * through updateSheet, so the style lands on the sheets as rebuilt.
         */
        private fun refreshSheet(
            layout: RichTextEditorHelperLayout3,
            color: Int,
            shadow: Boolean
        ) {
            layout.sheetHelper?.rebuildSheets()
            layout.updateSheet(color, shadow)
        }
    }

    private var sheetHelper: SheetLayoutHelper? = null
    private var editText: RTEditText? = null

    fun addSheet(
        richTextEditor: RichTextEditor,
        callback: SheetEventListener,
        colorMode: Int,
        hasBg: Boolean
    ) {
        if (editText != null && sheetHelper == null) {
            sheetHelper = SheetLayoutHelper(
                this@RichTextEditorHelperLayout3,
                richTextEditor,
                editText!!,
                callback
            )
        }
        sheetHelper?.insertSheet(colorMode, hasBg)
    }

    fun bindSheet(
        richTextEditor: RichTextEditor,
        colorMode: Int,
        hasBg: Boolean,
        callback: SheetEventListener
    ) {
        if (editText != null && sheetHelper == null) {
            sheetHelper = SheetLayoutHelper(
                this@RichTextEditorHelperLayout3,
                richTextEditor,
                editText!!,
                callback
            )
        }
        // View.post runs the refresh on the main thread on a later pass, after this call has
        // returned.
        richTextEditor.post {
            refreshSheet(
                this@RichTextEditorHelperLayout3,
                colorMode,
                hasBg
            )
        }
    }

    fun dismissSheet() {
        sheetHelper?.resetSheetViews()
    }

    fun updateSheet(colorMode: Int, hasBg: Boolean) {
        sheetHelper?.setSheetStyle(colorMode, hasBg)
    }

    fun syncSheetContent() {
        sheetHelper?.syncSheetContent()
    }

    fun expandSheet() {
        sheetHelper?.refreshSheetPositions()
    }

    fun setEditText(rtEditText: RTEditText) {
        this.editText = rtEditText
    }

    /**
     * No-op until a sheet helper has been created.
     */
    fun setSheetClickable(clickable: Boolean) {
        sheetHelper?.setSheetsClickable(clickable)
    }

}
