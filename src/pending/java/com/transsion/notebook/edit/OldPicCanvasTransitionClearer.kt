/*
 * Removes the transition names from the old canvas layout's canvas view and from the binding's
 * picture view, then logs the clearing together with the pending-change flag.
 */
package com.transsion.notebook.edit

import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.widget.PicCanvasLayoutOld

// Clears the shared-element transition names once the transition is done.
internal class OldPicCanvasTransitionClearer(
    private val `$picCanvas`: PicCanvasLayoutOld,
    private val `this$0`: NoteEditFragment,
) {
    fun clear() {
        `$picCanvas`.canvasView.setTransitionName(null)
        `this$0`.getBinding().picLayout.picView.setTransitionName(null)
        val pendingChange = `this$0`.getHasPendingChange()
        LogUtils2.logString(pendingChange, "clear view: transitionName")
    }
}
