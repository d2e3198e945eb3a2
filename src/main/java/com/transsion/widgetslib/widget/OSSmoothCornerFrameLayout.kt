/*
 * Lays out children over a smooth-cornered background drawable and can cap its height for a
 * full-height dialog. onMeasure lowers the height spec when the dialog controller asks for full
 * height and then stores the measured height. The first onLayout builds the drawable from the
 * width and that height, and onSizeChanged keeps its bounds in step afterwards.
 */
package com.transsion.widgetslib.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import dialog.DialogController
import drawable.SmoothCornerDrawable
import app.resources.ColorRes
import app.resources.DimenRes

class OSSmoothCornerFrameLayout : FrameLayout {
    // Height taken from the last measure pass, used for the background bounds.
    private var height: Int = 0
    private var cornerSmoothness: Float = 0.6f
    private var smoothBackground: SmoothCornerDrawable? = null
    private var cornerRadius: Float = context.resources.getDimension(DimenRes.os_radius_xxl)
    private var fillColor: Int = context.getColor(ColorRes.os_altitude_secondary_color)
    var dialogController: DialogController? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Before the first layout only the stored color changes, and the drawable created later picks
     * it up.
     */
    fun setFillColor(color: Int) {
        fillColor = color
        smoothBackground?.setFillColor(color)
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (smoothBackground == null) {
            // Built once; on the first layout onSizeChanged has already run while the drawable was
            // still null, so the first bounds come from here.
            smoothBackground = SmoothCornerDrawable(context, RectF(0f, 0f, width.toFloat(), height.toFloat()),
                fillColor, cornerRadius, cornerSmoothness)
        }
        background = smoothBackground
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        @Suppress("NAME_SHADOWING") var heightMeasureSpec = heightMeasureSpec
        if (dialogController?.isFullHeight == true) {
            // Cap the height to the screen minus the dialog's top and bottom margins.
            val screenHeight = context.resources.displayMetrics.heightPixels - context.resources.getDimensionPixelSize(DimenRes.os_dialog_top_margin) -
                    context.resources.getDimensionPixelSize(DimenRes.os_dialog_bottom_margin)
            // Keeps the spec mode and lowers only the size. Example: heightPixels 2400 with
            // margins 100 and 60 caps an EXACTLY 2400 spec to EXACTLY 2240.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec).coerceAtMost(screenHeight),
                    MeasureSpec.getMode(heightMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This records the measured height, which wrap_content or an at-most spec can make less
        // than the possibly capped spec size.
        height = measuredHeight
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        smoothBackground?.updateBounds(0f, 0f, w, h)
    }
}
