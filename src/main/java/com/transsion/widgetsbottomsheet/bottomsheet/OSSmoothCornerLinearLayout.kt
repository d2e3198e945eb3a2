/*
 * A LinearLayout that, on large screens shown in landscape, multi-window or split-screen mode,
 * replaces its own background with a SmoothCornerDrawable that matches its bounds. Whether to do
 * this is decided once in the constructor, so a later rotation or window-mode change does not
 * switch the behaviour on or off for an existing instance.
 */
package com.transsion.widgetsbottomsheet.bottomsheet

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.transsion.widgetslib.util.DensityUtils2
import drawable.SmoothCornerDrawable
import resources.R

class OSSmoothCornerLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var cornerRadius: Float = context.resources.getDimension(R.dimen.os_radius_xxxl)
    private var cornerSmoothness: Float = 0.6f
    private var fillColor: Int = context.getColor(R.color.os_altitude_secondary_color)
    private var smoothBackground: SmoothCornerDrawable? = null
    private var useSmoothCorners: Boolean = false

    init {
        // The rule is the same as BottomPaddingUpdater's adaptLargeScreen. For example, a large
        // screen in full-screen portrait gives false, and the same screen in split screen gives
        // true.
        useSmoothCorners = DensityUtils2.isLargeScreen(context) &&
                (!DensityUtils2.isPortrait(context) || DensityUtils2.isMultiWindowMode(context) || DensityUtils2.isSplitScreen(context))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (useSmoothCorners) {
            // A new drawable is built on every layout pass so its rect follows the current width
            // and height. When the flag is false, any existing background is left untouched.
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            smoothBackground = SmoothCornerDrawable(context, rect, fillColor, cornerRadius, cornerSmoothness)
            background = smoothBackground
        }
    }
}
