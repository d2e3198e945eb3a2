/*
 * Linear container that, in draw mode 0, replaces its measured height with the height the canvas
 * child just measured to, leaving width and state untouched.
 */
package com.transsion.notebook.widget.canvas

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import app.resources2.ViewIds

class MyLinearLayout : LinearLayout {

    /**
     * Public, and assigned only in onFinishInflate, so reading it before inflation completes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var canvasView: CanvasView

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        canvasView = findViewById(ViewIds.edit_canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The child was measured by super.onMeasure just above, so its measuredHeight is current
        // here.
        if (canvasView.drawMode == 0) {
            val canvasHeight = canvasView.measuredHeight
            if (canvasHeight != measuredHeight) {
                setMeasuredDimension(
                    measuredWidthAndState,
                    canvasHeight
                )
            }
        }

    }
}
