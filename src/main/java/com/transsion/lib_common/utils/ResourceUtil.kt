/*
 * Reads one theme attribute from the context's theme as a color or a pixel size, taking index 0 of
 * a one-entry TypedArray and recycling it before returning.
 */
package com.transsion.lib_common.utils

import android.content.Context
import android.content.res.TypedArray

object ResourceUtil {

    /**
     * 通过属性值获取颜色值
     */
    fun getAttrColor(context: Context, attrResId: Int, defaultColor: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attrResId))
        val color = typedArray.getColor(0, defaultColor)
        typedArray.recycle()
        return color
    }

    /**
     * 通过属性值获取尺寸大小
     */
    fun getAttrDimen(context: Context, attrResId: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attrResId))
        // Returns 0 when the attribute is unset, and rounds fractional sizes to whole pixels.
        val dimen = typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()
        return dimen
    }

}
