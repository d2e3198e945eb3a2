/*
 * Geometry and pixel helpers for the spectral color picker. getEdgePoint keeps a touch point
 * inside the picker. On a circular view it clamps the point to the inscribed circle. Otherwise it
 * bisects the line toward the view's center until it reaches the edge between transparent and
 * painted pixels. findColorPosition searches a bitmap for the first pixel whose RGB channels each
 * lie within a tolerance of a target color.
 */
package com.transsion.notebook.widget.colorpickerview

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point

import drawable.ColorConverter

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

object ColorPickerHelper {

    @JvmStatic
    fun getEdgePoint(colorPickerSpectralView: ColorPickerSpectralView, point: Point): Point {
        val fixedPoint = Point(colorPickerSpectralView.width / 2, colorPickerSpectralView.measuredHeight / 2)
        return if (colorPickerSpectralView.isCircle()) {
            clampToCircle(colorPickerSpectralView, point)
        } else {
            findBoundary(colorPickerSpectralView, point, fixedPoint)
        }
    }

    private fun clampToCircle(view: ColorPickerSpectralView, centerPt: Point): Point {
        val centerX = view.width * 0.5f
        val centerY = view.height * 0.5f
        var xLength = centerPt.x - centerX
        var yLength = centerPt.y - centerY
        // The radius is the smaller half-dimension. Example: a 200x100 view has center (100,50)
        // and radius 50. Point (200,50) lies 100 away, so it is scaled by 0.5 to (150,50); points
        // already inside are returned unchanged.
        val radius = min(centerX, centerY)
        val distance = sqrt((xLength * xLength + yLength * yLength).toDouble())
        if (distance > radius) {
            val scale = (radius / distance).toFloat()
            xLength *= scale
            yLength *= scale
        }
        return Point((centerX + xLength).toInt(), (centerY + yLength).toInt())
    }

    private fun distance(x1: Point, x2: Point): Int {
        val dx = abs(x2.x - x1.x)
        val dy = abs(x2.y - x1.y)
        return sqrt((dx * dx + dy * dy).toDouble()).toInt()
    }

    private fun findBoundary(
        view: ColorPickerSpectralView,
        p1: Point,
        fixedPoint: Point
    ): Point {
        // Recursive bisection in which p1 is the outer end and fixedPoint the inner end. When they
        // are 3 px apart or less, the inner end is returned. Each call halves the gap, so the
        // depth grows with log2 of the starting distance.
        if (distance(p1, fixedPoint) <= 3) {
            return fixedPoint
        }
        val midpoint = midpoint(p1, fixedPoint)
        val color = view.getColorAt(midpoint.x, midpoint.y)
        // A transparent midpoint means the edge lies further in, so the outer end moves inward;
        // otherwise the inner end moves out to the midpoint.
        return if (color == Color.TRANSPARENT) {
            findBoundary(view, midpoint, fixedPoint)
        } else {
            findBoundary(view, p1, midpoint)
        }
    }

    private fun midpoint(p1: Point, p2: Point): Point {
        return Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2)
    }

    @JvmStatic
    fun findColorPosition(bitmap: Bitmap, color: Int, tolerance: Int): Point? {
        val argb = ColorConverter.toRgb(color)
        val targetRed = argb shr 16 and 0xFF
        val targetGreen = argb shr 8 and 0xFF
        val targetBlue = argb and 0xFF
        // Scans column by column and returns the first match within tolerance, or null if none.
        for (x in 0 until bitmap.width) {
            for (y in 0 until bitmap.height) {
                val pixel = bitmap.getPixel(x, y)
                // Each channel is compared separately and alpha is ignored. With tolerance 10, a
                // target red of 200 accepts reds from 190 to 210, and a negative tolerance never
                // matches.
                val redDiff = abs(targetRed - (pixel shr 16 and 0xFF))
                val greenDiff = abs(targetGreen - (pixel shr 8 and 0xFF))
                val blueDiff = abs(targetBlue - (pixel and 0xFF))
                // 检查颜色差异是否在容差范围内
                if (redDiff <= tolerance && greenDiff <= tolerance && blueDiff <= tolerance) {
                    return Point(x, y)
                }
            }
        }
        return null // 未找到颜色
    }
}
