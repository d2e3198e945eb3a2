/*
 * An ImageView that clips its drawable to a rounded rectangle inside its padding and can stroke an
 * outline along the same shape. Attributes read once in init set the border colour, stroke width
 * and radii. onDraw rebuilds the clip path and a matching border path on each frame, then draws
 * the image under the clip. The border comes last, and only when setShowBorder(true) has been
 * called and the width is positive.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.resources2.StyleableIds

/**
 * Description :圆角 ImageView
 **/
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val clipBounds = RectF()
    private val borderPath = Path()
    private val borderBounds = RectF()

    private var borderColor = 0
    private var borderWidth = 0f
    private var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    /**
     * Anti-aliased stroke paint, configured once in init from the border colour and width.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var showBorder = false

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.RoundImageView)
        // Colour and every dimension default to 0, so without attributes there is no border and no
        // rounding.
        borderColor = ta.getColor(StyleableIds.RoundImageView_riv_borderColor, 0)
        borderWidth = ta.getDimension(StyleableIds.RoundImageView_riv_borderWidth, 0f)
        radius = ta.getDimension(StyleableIds.RoundImageView_riv_radius, 0f)
        topLeftRadius = ta.getDimension(StyleableIds.RoundImageView_riv_topLeft_radius, 0f)
        topRightRadius = ta.getDimension(StyleableIds.RoundImageView_riv_topRight_radius, 0f)
        bottomLeftRadius = ta.getDimension(StyleableIds.RoundImageView_riv_bottomLeft_radius, 0f)
        bottomRightRadius = ta.getDimension(StyleableIds.RoundImageView_riv_bottomRight_radius, 0f)
        ta.recycle()
        configureBorderPaint()
    }

    private fun configureBorderPaint() {
        borderPaint?.run {
            color = borderColor
            this.strokeWidth = this@RoundImageView.borderWidth
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            borderPath.reset()

            // Unset corners fall back to the shared radius and keep that value on later draws; if
            // radius is 0, they stay square.
            if (topLeftRadius == 0f) topLeftRadius = radius
            if (topRightRadius == 0f) topRightRadius = radius
            if (bottomLeftRadius == 0f) bottomLeftRadius = radius
            if (bottomRightRadius == 0f) bottomRightRadius = radius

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

            // The border and clip paths share the same inset rect. The stroke is centred on the
            // path, and the canvas is still clipped when it is drawn, so only the inner half
            // shows: a 4px borderWidth appears about 2px wide.
            borderBounds.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                measuredWidth.toFloat() - paddingRight,
                measuredHeight.toFloat() - paddingBottom
            )
            borderPath.addRoundRect(borderBounds, radii, Path.Direction.CW)

            clipBounds.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                measuredWidth.toFloat() - paddingRight,
                measuredHeight.toFloat() - paddingBottom
            )
            clipPath.addRoundRect(clipBounds, radii, Path.Direction.CW)

            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)

        // borderPath is only filled in the rounded branch, so with every radius at zero the path
        // is empty and no border appears even when showBorder is true.
        if (borderWidth > 0 && borderPaint != null && showBorder) {
            canvas.drawPath(borderPath, borderPaint)
        }
    }

    /**
     * invalidate schedules a redraw so the border appears or disappears at once.
     */
    fun setShowBorder(show: Boolean) {
        this.showBorder = show
        invalidate()
    }
}
