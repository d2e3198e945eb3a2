/*
 * Draws text over a smooth-cornered background fill whose drawable is rebuilt to the view's size
 * on layout, with padding set once in the constructor.
 */
package com.transsion.widgetslib.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.transsion.widgetslib.util.DensityUtils
import drawable.SmoothCornerDrawable
import app.resources.AttrIds
import app.resources.ColorRes
import app.resources.DimenRes

class OSSmoothCornerTextView: AppCompatTextView {
    private var smoothBackground: SmoothCornerDrawable? = null
    private var cornerSmoothness: Float = 0.6f
    private var cornerRadius: Float = context.resources.getDimension(DimenRes.os_radius_xxxl)
    /**
     * The fill comes from DensityUtils.resolveColor, given a theme attribute and a color resource.
     */
    private var fillColor: Int = DensityUtils.resolveColor(context, AttrIds.os_fill_weakest, ColorRes.os_fill_weakest_hios)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Left padding is resolved from an attribute and a dimension, and right padding comes from
        // a dimension truncated to whole pixels; top and bottom padding are zero.
        setPadding(DensityUtils.resolvePadding(AttrIds.osSearchBarEditLeft, DimenRes.os_search_bar_edit_left_hios, context),
            0, context.resources.getDimension(DimenRes.os_search_bar_text_padding_end_with_del_icon).toInt(), 0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The drawable is created at first layout and recreated whenever the layout changes, so it
        // always matches the current size.
        if (smoothBackground == null || changed) {
            smoothBackground = SmoothCornerDrawable(context, RectF(0f, 0f, width.toFloat(), height.toFloat()),
                fillColor, cornerRadius, cornerSmoothness)
            background = smoothBackground
        }
    }
}
