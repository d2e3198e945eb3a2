package com.transsion.tpen.utils

import android.graphics.Rect
import android.graphics.RectF
import com.transsion.tpen.data.EditEntry

object CanvasFitter {
    /**
     * Adjusts the canvas dimensions and scales the paint coordinates to ensure the 
     * content fits within the new canvas bounds while maintaining the correct 
     * spatial relationship between paint points and the canvas.
     */
    fun fitToCanvas(canvasBound: Rect, editEntry: EditEntry): Pair<Boolean, Float> {
        val oldCanvasWidth = editEntry.canvasBean.canvasBound.width().toFloat()
        // For example, an old width of 1000 and a new width of 1080 give 1.08. An old width of
        // zero gives Infinity or NaN.
        val scaleFactor = canvasBound.width() / oldCanvasWidth

        // Points are rescaled only when the width differs. Both axes use one factor, keeping the
        // aspect ratio.
        if (canvasBound.width() != editEntry.canvasBean.canvasBound.width()) {
            editEntry.canvasBean.canvasBound.right = canvasBound.width()
            editEntry.canvasBean.canvasBound.bottom =
                (editEntry.canvasBean.canvasBound.bottom * scaleFactor).toInt()

            for (editBean in editEntry.editBeans) {
                // A bean with no points gets an empty rect.
                val rectf = RectF()
                var first = true

                for (it in editBean.pointList) {
                    it.x = it.x * scaleFactor
                    it.y = it.y * scaleFactor
                    //更新画笔绘制矩形
                    if (first) {
                        rectf.set(it.x, it.y, it.x, it.y)
                        first = false
                    }
                    rectf.union(it.x, it.y)
                }
                editBean.pathRect.set(rectf)
            }
        }
        // This compares against the bottom already rescaled above. It writes the new height back
        // into the caller's Rect and reports true.
        if (canvasBound.height() != editEntry.canvasBean.canvasBound.height()) {
            canvasBound.bottom = editEntry.canvasBean.canvasBound.bottom
            return Pair(true, scaleFactor)
        }
        return Pair(false, scaleFactor)
    }
}
