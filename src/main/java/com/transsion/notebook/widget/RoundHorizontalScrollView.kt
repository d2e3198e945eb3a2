/*
 * A HorizontalScrollView that clips its scrolling content to a rounded rectangle inside its
 * padding. The radii are read from XML attributes once in init. On every frame, dispatchDraw
 * rebuilds the clip in content coordinates so that it stays fixed on screen while the child
 * scrolls underneath. No clipping happens when all radii are zero.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import app.resources2.StyleableIds

/**
 * description : 圆角 HorizontalScrollView
 */
class RoundHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    private var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private val clipBounds = RectF()

    init {
        // Each radius defaults to 0 when absent; the typed array is recycled right after reading.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.RoundHorizontalScrollView)
        radius = ta.getDimension(StyleableIds.RoundHorizontalScrollView_rhs_radius, 0f)
        topLeftRadius =
            ta.getDimension(StyleableIds.RoundHorizontalScrollView_rhs_topLeft_radius, 0f)
        topRightRadius = ta.getDimension(StyleableIds.RoundHorizontalScrollView_rhs_topRight_radius, 0f)
        bottomLeftRadius =
            ta.getDimension(StyleableIds.RoundHorizontalScrollView_rhs_bottomLeft_radius, 0f)
        bottomRightRadius =
            ta.getDimension(StyleableIds.RoundHorizontalScrollView_rhs_bottomRight_radius, 0f)
        ta.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            // A corner left at 0 inherits the shared radius, and the field keeps that value
            // afterwards. For radius 12 with only bottomRight set to 4, this gives 12, 12, 4, 12.
            if (topLeftRadius == 0f) topLeftRadius = radius
            if (topRightRadius == 0f) topRightRadius = radius
            if (bottomLeftRadius == 0f) bottomLeftRadius = radius
            if (bottomRightRadius == 0f) bottomRightRadius = radius

            // Pairs are x/y radii in clockwise order from the top-left, as addRoundRect expects.
            val radii = floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            )

            // The canvas here is offset by the scroll position, so scrollX and scrollY are added
            // to pin the clip to the visible area. With scrollX 300, width 200 and no padding, the
            // rect spans x 300 to 500.
            clipBounds.set(
                scrollX + paddingLeft.toFloat(),
                scrollY + paddingTop.toFloat(),
                scrollX + measuredWidth.toFloat() - paddingRight,
                scrollY + measuredHeight.toFloat() - paddingBottom
            )
            clipPath.addRoundRect(clipBounds, radii, Path.Direction.CW)
            canvas.clipPath(clipPath)
        }
        // Children draw after the clip is set, so content scrolling past the rounded corners is
        // cut off.
        super.dispatchDraw(canvas)
    }
}
