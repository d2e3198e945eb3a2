/*
 * An image view that can draw a line along any of its four edges after the image itself. Color,
 * width and which edges to draw are read once from XML attributes in the constructor. initPaint
 * copies them into the stroke paint, and onDraw reads the flags on every frame.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.resources2.StyleableIds

class BorderLineImageView : AppCompatImageView{

    private var borderColor = 0
    private var borderWidth = 0f
    private var topBorder = false
    private var leftBorder = false
    private var rightBorder = false
    private var bottomBorder = false
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.BorderLineImageView)
        // Without attributes both color and width are 0; a stroke width of 0 draws a one-pixel
        // hairline.
        borderColor = typedArray.getColor(StyleableIds.BorderLineImageView_biv_borderColor, 0)
        borderWidth = typedArray.getDimension(StyleableIds.BorderLineImageView_biv_borderWidth, 0.0f)
        topBorder = typedArray.getBoolean(StyleableIds.BorderLineImageView_biv_topBorder, false)
        leftBorder = typedArray.getBoolean(StyleableIds.BorderLineImageView_biv_leftBorder, false)
        rightBorder = typedArray.getBoolean(StyleableIds.BorderLineImageView_biv_rightBorder, false)
        bottomBorder = typedArray.getBoolean(StyleableIds.BorderLineImageView_biv_bottomBorder, false)
        typedArray.recycle()
        // Must run after all attributes are read, since the paint copies the color and width
        // fields.
        initPaint()
    }

    private fun initPaint() {
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (topBorder) {
            canvas.drawLine(0f, 0f, width.toFloat(), 0f, borderPaint)
        }
        if (leftBorder) {
            canvas.drawLine(0f, 0f, 0f, height.toFloat(), borderPaint)
        }
        if (rightBorder) {
            canvas.drawLine(
                width.toFloat(),
                0f,
                width.toFloat(),
                height.toFloat(),
                borderPaint
            )
        }
        if (bottomBorder) {
            // Strokes are centred on the line, so the bottom line is raised by borderWidth. With
            // height 100 and width 4 it sits at y 96 and covers 94 to 98.
            canvas.drawLine(
                0f,
                height.toFloat() - borderWidth,
                width.toFloat(),
                height.toFloat() - borderWidth,
                borderPaint
            )
        }
    }
}
