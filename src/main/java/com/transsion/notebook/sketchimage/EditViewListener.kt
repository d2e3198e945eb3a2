/*
 * Forwards every canvas edit-change callback to SketchToImageActivity.updateUndoRedoState.
 */
package com.transsion.notebook.sketchimage

import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.tpen.ICanvasView

class EditViewListener(private val activity: SketchToImageActivity) : CanvasView.CanvasListener {
    override fun onEditChanged(editView: ICanvasView<*>) {
        activity.updateUndoRedoState()
    }
}
