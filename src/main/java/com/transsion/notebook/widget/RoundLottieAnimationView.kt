/*
 * Plays a Lottie animation clipped to a rounded rectangle inside the padding, and can stroke a
 * border along that shape. Each corner radius falls back to `radius` when it is zero. Attributes
 * are read once at construction. `onDraw` rebuilds both paths on every frame. The border is drawn
 * only after `setShowBorder(true)`.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import app.resources2.StyleableIds
import com.airbnb.lottie.LottieAnimationView

class RoundLottieAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle) {
    private val clipPath = Path()
    private val clipRect = RectF()
    private val borderPath = Path()
    private val borderRect = RectF()

    private var borderColor = Color.TRANSPARENT
    private var borderWidth = 0f
    private var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var showBorder = false

    private val borderPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.RoundLottieAnimationView)
        // Every dimension defaults to 0; a zero corner radius means the corner falls back to
        // `radius` in `onDraw`.
        borderColor =
            ta.getColor(StyleableIds.RoundLottieAnimationView_rlv_borderColor, Color.TRANSPARENT)
        borderWidth = ta.getDimension(StyleableIds.RoundLottieAnimationView_rlv_borderWidth, 0f)
        radius = ta.getDimension(StyleableIds.RoundLottieAnimationView_rlv_radius, 0f)
        topLeftRadius =
            ta.getDimension(StyleableIds.RoundLottieAnimationView_rlv_topLeft_radius, 0f)
        topRightRadius =
            ta.getDimension(StyleableIds.RoundLottieAnimationView_rlv_topRight_radius, 0f)
        bottomLeftRadius =
            ta.getDimension(StyleableIds.RoundLottieAnimationView_rlv_bottomLeft_radius, 0f)
        bottomRightRadius =
            ta.getDimension(StyleableIds.RoundLottieAnimationView_rlv_bottomRight_radius, 0f)
        ta.recycle()
        initBorderPaint()
    }

    private fun initBorderPaint() {
        borderPaint?.run {
            color = borderColor
            strokeWidth = borderWidth
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on its path, so the border rect is inset by half the width to keep
        // the whole stroke inside the padding box; for example, `borderWidth` 4 gives an inset of
        // 2.
        val halfBorderWidth = borderWidth / 2
        // When every radius is zero, nothing is clipped and `borderPath` is left as it was.
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            borderPath.reset()
            // The fallback is written back into the fields, so it persists after the first draw;
            // for example, `radius` 12, `topLeft` 0 and `topRight` 20 leave `topLeft` at 12 and
            // `topRight` at 20 from then on.
            topLeftRadius = if (topLeftRadius == 0f) radius else topLeftRadius
            topRightRadius = if (topRightRadius == 0f) radius else topRightRadius
            bottomLeftRadius = if (bottomLeftRadius == 0f) radius else bottomLeftRadius
            bottomRightRadius = if (bottomRightRadius == 0f) radius else bottomRightRadius

            // `Path.addRoundRect` takes an x and y radius pair per corner, clockwise from
            // top-left: top-left, top-right, bottom-right, bottom-left.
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

            borderRect.set(
                paddingLeft + halfBorderWidth,
                paddingTop + halfBorderWidth,
                measuredWidth - paddingRight - halfBorderWidth,
                measuredHeight - paddingBottom - halfBorderWidth
            )
            borderPath.addRoundRect(borderRect, radii, Path.Direction.CW)
            // The clip radii grow by half the stroke so that the clip's corners follow the
            // stroke's outer edge: a stroke of width 4 on radius 12 at inset 2 has an outer edge
            // of radius 14 at inset 0, which is the clip used below.
            if (halfBorderWidth > 0f) {
                radii.forEachIndexed { index, radius ->
                    if (radius > 0) {
                        radii[index] = radius + halfBorderWidth
                    }
                }
            }

            clipRect.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (measuredWidth - paddingRight).toFloat(),
                (measuredHeight - paddingBottom).toFloat()
            )
            clipPath.addRoundRect(clipRect, radii, Path.Direction.CW)
            // The clip is set before `super.onDraw`, so the animation frames are cut to the
            // rounded shape.
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
        // The canvas is not saved or restored, so the border is drawn under the same clip, on top
        // of the animation.
        if (borderWidth > 0 && borderPaint != null && showBorder) canvas.drawPath(
            borderPath, borderPaint
        )
    }

    /**
     * `invalidate` forces a redraw so the border appears or disappears at once.
     */
    fun setShowBorder(show: Boolean) {
        showBorder = show
        invalidate()
    }
}
