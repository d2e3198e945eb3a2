package com.transsion.notebook.edit

import android.view.View
import app.resources2.LayoutIds
import com.transsion.notebook.widget.SheetEventListener
import com.transsion.notebook.widget.controller.FoldContentController
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout3
import com.transsion.notebook.widget.sheetview.SheetEditText
import com.transsion.notebook.widget.sheetview.SheetEditView
import com.transsion.notebook.widget.sheetview.SheetView

/**
 * Tables in the note editor. The operation bar's fold button opens the panel of further content
 * (FoldContentController); its table item adds a table at the cursor. A note's tables stand in its
 * text as SheetSpans; when the note is shown, a SheetView is laid over each, and the cells' text
 * goes back into the spans before the note is saved.
 */
class NoteTables(private val fragment: NoteEditFragment) : SheetEventListener, FoldContentController.FoldContentListener {

    private var panel: View? = null

    fun bind() {
        fragment.binding.editOperationBar.imvFoldContent.setOnClickListener { togglePanel() }
    }

    private fun togglePanel() {
        val shown = panel
        if (shown != null) {
            shown.visibility = if (shown.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            return
        }
        val stub = fragment.binding.foldContentStyleViewStub
        stub.layoutResource = LayoutIds.fold_content_style_layout
        val root = stub.inflate()
        val controller = FoldContentController()
        controller.bind(root, fragment.fragmentContext, fragment.resources.displayMetrics.widthPixels, false)
        controller.setListener(this)
        panel = root
    }

    /** 1 on the dark backgrounds, where the table is drawn light. */
    private fun colorMode(): Int = fragment.backgroundInfo.colorMode

    private fun hasBackground(): Boolean = fragment.backgroundInfo.type != 0

    /** The table item: ToolbarActionListener checks the limit and takes the cursor, then the table goes in. */
    override fun onTableClick() {
        ToolbarActionListener(fragment).onTableClick()
    }

    /** A table goes in at the cursor. */
    fun add() {
        fragment.contentEditor.getNewEditorHelperLayout3()?.addSheet(fragment.contentEditor, this, colorMode(), hasBackground())
        panel?.visibility = View.GONE
        fragment.onContentChanged()
    }

    /** The panel's recording items go to ToolbarActionListener, which records (NoteRecorder). */
    override fun onAudioToTextClick() {
        panel?.visibility = View.GONE
        ToolbarActionListener(fragment).onAudioToTextClick()
    }

    override fun onRecordClick() {
        panel?.visibility = View.GONE
        ToolbarActionListener(fragment).onRecordClick()
    }

    /** The note is shown: its tables are laid over their places. */
    fun bindLoaded() {
        fragment.contentEditor.getNewEditorHelperLayout3()?.bindSheet(fragment.contentEditor, colorMode(), hasBackground(), this)
    }

    /** Before a save: the cells' text goes into the note's table spans. */
    fun sync() {
        fragment.contentEditor.getNewEditorHelperLayout3()?.syncSheetContent()
    }

    override fun onEditStarted(sheetView: SheetView, sheetEditView: SheetEditView, sheetEditText: SheetEditText) {}

    /** A cell was edited. */
    override fun onSheetChanged(sheetView: SheetView) {
        fragment.onContentChanged()
    }

    override fun onSheetScrolled(sheetView: SheetView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
}
