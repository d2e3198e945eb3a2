package com.onegravity.rteditor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.onegravity.rteditor.utils.Helper

class SheetPlaceholder(
    val context: Context,
    val width: Int,
    val height: Int,
    var sheetContent: String = ""
) :
    Drawable() {


    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The fill is transparent, so nothing shows; the drawable only occupies its bounds.
     */
    init {
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.FILL
        // Bounds width is the screen width less 24dp on each side (312dp on a 360dp screen), not
        // the width argument, which draw() still uses.
        setBounds(
            0,
            0,
            Helper.getScreenWidth(context) - Helper.convertDpToPx(24f) * 2,
            height
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
    }

    /**
     * Converts DP unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    private fun dpToPx(dp: Float): Float {
        return Helper.convertDpToPx(dp).toFloat()
    }


    override fun setAlpha(alpha: Int) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
