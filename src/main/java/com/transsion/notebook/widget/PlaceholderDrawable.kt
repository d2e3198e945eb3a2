/*
 * Draws a transparent filled rectangle of a fixed width and height, giving an invisible
 * placeholder that takes up space like content. The bounds are set at construction, calls to set
 * alpha or a color filter are ignored, and the opacity is reported as translucent.
 */
package com.transsion.notebook.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

// Set a placeholder rectangle
class PlaceholderDrawable(private val width: Int, private val height: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        // The paint is transparent, so this draws nothing visible. Only the bounds give the
        // placeholder its size.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    init {
        // Set the bounds of the Drawable
        setBounds(0, 0, width, height)
    }
    /**
     * Left empty, so the drawable stays fully transparent whatever alpha or filter a host applies.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
