/*
 * Clips the ConstraintLayout's children to a rounded rectangle inside its padding. The radii are
 * read from XML attributes once in init. On each draw, dispatchDraw rebuilds the clip path before
 * the children are drawn, and skips clipping when every radius is zero.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.StyleableIds

/**
 * Description : 圆角布局
 **/
class RoundConstraintlayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    private var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private val clipBounds = RectF()

    init {
        // All five dimensions default to 0, which means not set; the typed array is recycled once
        // they are read.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.RoundConstraintlayout)
        radius = ta.getDimension(StyleableIds.RoundConstraintlayout_rcl_radius, 0f)
        topLeftRadius = ta.getDimension(StyleableIds.RoundConstraintlayout_rcl_topLeft_radius, 0f)
        topRightRadius = ta.getDimension(StyleableIds.RoundConstraintlayout_rcl_topRight_radius, 0f)
        bottomLeftRadius =
            ta.getDimension(StyleableIds.RoundConstraintlayout_rcl_bottomLeft_radius, 0f)
        bottomRightRadius =
            ta.getDimension(StyleableIds.RoundConstraintlayout_rcl_bottomRight_radius, 0f)
        ta.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            // Any corner still at 0 takes the shared radius, and the result is written back into
            // the field. For example, radius 8, topLeft 0 and topRight 16 give topLeft 8, topRight
            // 16 and both bottoms 8. With radius 0, an unset corner stays square.
            if (topLeftRadius == 0f) topLeftRadius = radius
            if (topRightRadius == 0f) topRightRadius = radius
            if (bottomLeftRadius == 0f) bottomLeftRadius = radius
            if (bottomRightRadius == 0f) bottomRightRadius = radius

            // addRoundRect reads x/y pairs clockwise from the top-left: TL, TR, BR, BL. Equal x
            // and y values give circular corners.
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

            // Uses the measured size minus padding, so the padding band is clipped as well; a
            // 200×100 view with padding 10 gives the rect (10, 10, 190, 90).
            clipBounds.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                measuredWidth.toFloat() - paddingRight,
                measuredHeight.toFloat() - paddingBottom
            )
            clipPath.addRoundRect(clipBounds, radii, Path.Direction.CW)
            canvas.clipPath(clipPath)
        }
        // Runs after the clip so the children draw inside it; with no radius set, they draw
        // unclipped.
        super.dispatchDraw(canvas)
    }
}
