/*
 * Converts each text-and-selection change reported for a sheet cell into a SimpleSheetOperation
 * and passes it to a SheetOperationManager built from the given callback. getFirstEditor and
 * getLastEditor forward to that manager's undo and redo and return the editor those calls give
 * back.
 */
package com.transsion.notebook.widget.sheetview

import android.text.Spannable

class SheetEditRouter(
    callBack: SheetOperationManager.OperationCallback,
) : SheetTextListener {

    private val manager = SheetOperationManager(callBack)

    override fun onSpansChanged(
        sheetEditView: SheetEditView,
        editor: SheetEditText,
        oldText: Spannable?,
        newTest: Spannable?,
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int
    ) {
        val operation = SheetOperationManager.SimpleSheetOperation(
            editor,
            oldText,
            newTest,
            oldSelStart,
            oldSelEnd,
            newSelStart,
            newSelEnd
        )

        manager.execute(sheetEditView, operation)
    }

    /**
     * Does nothing itself; it only calls manager.clear for this SheetEditView.
     */
    fun resetEditor(sheetEditView: SheetEditView) {
        manager.clear(sheetEditView)
    }

    fun getFirstEditor(sheetEditView: SheetEditView): SheetEditText? {
        return manager.undo(sheetEditView)
    }

    fun getLastEditor(sheetEditView: SheetEditView): SheetEditText? {
        return manager.redo(sheetEditView)
    }
}
