/*
 * Clips a `RecyclerView`'s content to a rounded rectangle inside its padding. The corner radii are
 * read from the `RoundConstraintlayout` attributes, so it takes the same `rcl_` attributes as that
 * layout. The clip is applied in `dispatchDraw`, so it covers the item views drawn by
 * `super.dispatchDraw`. Any zero corner falls back to `radius`.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.resources2.StyleableIds

class RoundRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private val clipPath = Path()
    private val clipRect = RectF()
    private var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    init {
        // The `rcl_` attributes default to 0, and a zero corner means "use `radius`".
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
        // With every radius zero, no clip is applied and children draw unclipped.
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            // The fallback is stored back into the field, so after the first draw a zero corner
            // permanently holds `radius`; for example, `radius` 16 and `bottomLeft` 0 leave
            // `bottomLeft` at 16.
            topLeftRadius =
                if (this.topLeftRadius == 0f) this@RoundRecyclerView.radius else this.topLeftRadius
            topRightRadius =
                if (this.topRightRadius == 0f) this@RoundRecyclerView.radius else this.topRightRadius
            bottomLeftRadius =
                if (this.bottomLeftRadius == 0f) this@RoundRecyclerView.radius else this.bottomLeftRadius
            bottomRightRadius =
                if (this.bottomRightRadius == 0f) this@RoundRecyclerView.radius else this.bottomRightRadius

            // The array holds an x and y pair per corner, clockwise from top-left, as
            // `Path.addRoundRect` expects.
            val outerRadian = floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            )

            // The clip uses the measured size minus padding, so the padding area stays outside the
            // rounded shape.
            clipRect.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (measuredWidth - paddingRight).toFloat(),
                (measuredHeight - paddingBottom).toFloat()
            )
            clipPath.addRoundRect(clipRect, outerRadian, Path.Direction.CW)
            canvas.clipPath(clipPath)
        }
        super.dispatchDraw(canvas)
    }
}
