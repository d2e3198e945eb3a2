/*
 * Image view that multiplies `displayMatrix` into the canvas before normal drawing, so the matrix
 * moves or scales the whole drawn image on top of the view's own image matrix; the clip-bounds
 * overrides only pass through to the base class.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TransiAnimateImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {
    /**
     * `displayMatrix` is read on each `onDraw`; assigning or mutating it does not redraw the view,
     * so the caller must invalidate.
     */
    var displayMatrix = Matrix()

    override fun getClipBounds(): Rect? {
        return super.getClipBounds()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.concat(displayMatrix)
        super.onDraw(canvas)
    }

    override fun setClipBounds(clip: Rect?) {
        super.setClipBounds(clip)
    }
}
