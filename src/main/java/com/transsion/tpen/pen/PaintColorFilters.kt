/*
 * Keeps a process-wide cache of colour filters keyed by opaque colour, and holds the hook that
 * PenFactory uses for unknown pen types. applyColorFilter reads the paint's current colour, so it
 * must be called after the colour is set, as BitmapBrushPen does.
 */
package com.transsion.tpen.pen

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IPen
import java.util.HashMap

object PaintColorFilters {
    private val colorFilterCache = HashMap<Int, PorterDuffColorFilter>(16)

    var customPenProvider:((Int) -> IPen<PaintBean, EditBean>?)?=null
    fun applyColorFilter(mPaint: Paint) {
        val color = mPaint.getColor()

        // Forces alpha to 0xFF so that colours differing only in alpha share one filter; e.g.
        // 0x80FF0000 becomes 0xFFFF0000, and the paint's own alpha still controls transparency.
        val opaqueColor = color or -0x1000000

        var filter: PorterDuffColorFilter? = colorFilterCache[opaqueColor]

        if (filter == null) {
            // SRC_ATOP with an opaque colour replaces each drawn pixel's colour while keeping that
            // pixel's alpha, which tints a bitmap to a single colour.
            filter = PorterDuffColorFilter(opaqueColor, PorterDuff.Mode.SRC_ATOP)
            colorFilterCache[opaqueColor] = filter
        }

        mPaint.setColorFilter(filter)
    }
}
