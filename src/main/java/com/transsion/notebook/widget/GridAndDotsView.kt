/*
 * Paints a background pattern chosen by type: 1 draws a grid inside a rounded frame, and 2 draws
 * columns of dots. Any other value, including the initial -1, draws nothing. updateType stores the
 * value and invalidates so onDraw repaints. Both patterns are sized from the canvas and dimension
 * resources on each draw.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.resources2.ColorRes
import app.resources2.DimenIds

class GridAndDotsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var type = -1

    fun updateType(type: Int) {
        this.type = type
        invalidate()
    }

    private fun drawDots(canvas: Canvas) {
        val margin = resources.getDimensionPixelSize(DimenIds.dots_margin)
        val interval = resources.getDimensionPixelSize(DimenIds.dots_size)
        val paint = Paint()
        val radius = 1.5f
        val dot = Path()
        dot.addCircle(0f, 0f, radius, Path.Direction.CW)
        paint.color = resources.getColor(ColorRes.dots_color, null)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = radius
        // The vertical paths below are not drawn as lines. The effect stamps the circle every
        // interval pixels along each one, starting at y 0, which turns the columns into dots.
        paint.pathEffect = PathDashPathEffect(dot, interval.toFloat(), 0f, PathDashPathEffect.Style.ROTATE)
        // The column count uses the width minus the margins.
        val countHorizontal = (canvas.width - margin * 2) / interval
        // Leftover width is split on both sides. With width 1010, margin 20 and interval 30, 970
        // gives 32 columns with 10 left over, so padding is 5 and the first column sits at x 25.
        val padding = (canvas.width - margin * 2) % interval / 2

        val path = Path()
        for (i in 0 until countHorizontal) {
            val x = i * interval + margin.toFloat() + padding
            path.moveTo(x, 0f)
            path.lineTo(x, canvas.height.toFloat())
        }
        canvas.drawPath(path, paint)
    }

    private fun drawGrid(canvas: Canvas) {
        val margin = resources.getDimensionPixelSize(DimenIds.grid_margin)
        val interval = resources.getDimensionPixelSize(DimenIds.grid_size)
        val radius = resources.getDimensionPixelOffset(DimenIds.note_list_bg_radius)
            .toFloat()
        val paint = Paint()
        paint.color = resources.getColor(ColorRes.grid_line_color, null)
        paint.strokeWidth = 1f
        paint.style = Paint.Style.STROKE

        val countHorizontal = (canvas.width - margin * 2) / interval
        val countVertical = canvas.height / interval
        val padding = (canvas.width - margin * 2) % interval / 2

        // Starting at 1 leaves the outer edges to the rounded frame drawn last.
        for (i in 1 until countHorizontal) {
            val x = i * interval + padding + margin.toFloat()
            // Vertical lines stop at the last whole cell. With height 100 and interval 30 they end
            // at 90, and the horizontal lines sit at 30 and 60.
            canvas.drawLine(x, 0f, x, canvas.height.toFloat() - (canvas.height % interval), paint)
        }

        for (i in 1 until countVertical) {
            val y = i * interval.toFloat()
            canvas.drawLine(margin.toFloat(), y, canvas.width.toFloat() - margin, y, paint)
        }

        val grid = RectF(Rect(margin, 0, canvas.width - margin, canvas.height))
        canvas.drawRoundRect(grid, radius, radius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (type == 1) {
            drawGrid(canvas)
        } else if (type == 2) {
            drawDots(canvas)
        }
    }
}
