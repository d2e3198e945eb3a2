/*
 * Draws a marker stroke as a chain of solid parallelograms of fixed height that follow one
 * dominant screen axis. customAddPoint feeds touch points to a LinearPointAlgorithm and samples it
 * about once per unit of distance, while touchHistory keeps the raw points of the current stroke.
 * drawPathByPoint uses that history once to choose the axis, stored in direction, then draws each
 * segment relative to its earlier point and rotates the canvas for vertical strokes. direction is
 * reset on ACTION_DOWN, and needInit makes the first ACTION_MOVE after construction or after
 * UP/CANCEL restart the curve and clear touchHistory.
 */
package com.transsion.tpen.pen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent

import com.transsion.tpen.DrawUtils
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint

import curve.LinearPointAlgorithm

import java.util.LinkedList

import kotlin.math.abs

class MarkPen : BasePen() {

    private val markBounds = Rect()
    private val shaderBounds = Rect()
    private val drawRect = RectF()
    private val curve: LinearPointAlgorithm = LinearPointAlgorithm()
    private val resultPoints: LinkedList<PathPoint> = LinkedList()
    /**
     * Raw touch points of the current stroke, read only to choose direction.
     */
    private val touchHistory: LinkedList<PathPoint> = LinkedList()
    private var needInit = true
    private val markPaint = Paint()
    private val shaderPaint = Paint()

    /**
     * Colour string parsed for markPaint and used to flood both bitmaps.
     */
    private val markColor = "#DD4D42"
    private val maxAlpha = 255
    /**
     * Fraction of the asset's width and height kept when the bitmaps are cut.
     */
    private val markScale = 0.8f
    /**
     * Inside lazy's initializer, this is the MarkPen instance. The init block forces both bitmaps,
     * so markColor and markScale must stay declared above it, or they would still be unset when
     * read.
     */
    private val scaledMark = lazy { createScaledMark(this) }
    private val colorMark = lazy { createRotatedMark(this) }

    private val drawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )
    private var direction: Int = 0

    /**
     * Sample count is the whole part of distance plus one, with t running from 0 in equal steps
     * while below 1. Example: distance 3.4 gives 4 samples at t = 0, 0.25, 0.5 and 0.75, and
     * distance 0 gives one sample at t = 0.
     */
    private fun addInterpolatedPoints(distance: Double) {
        val interpolationSteps = (distance / 1).toInt() + 1
        val tStep = 1.0 / interpolationSteps
        var t = 0.0
        while (t < 1.0) {
            val point = curve.getPoint(t.toFloat())
            resultPoints.add(point)
            t += tStep
        }
    }

    init {
        markPaint.isDither = true
        markPaint.isAntiAlias = true
        markPaint.style = Paint.Style.FILL
        markPaint.strokeCap = Paint.Cap.SQUARE
        markPaint.strokeJoin = Paint.Join.MITER
        markPaint.alpha = maxAlpha
        markPaint.color = Color.parseColor(markColor)

        shaderPaint.isDither = true
        shaderPaint.isAntiAlias = true
        shaderPaint.style = Paint.Style.FILL
        shaderPaint.strokeCap = Paint.Cap.ROUND
        shaderPaint.strokeJoin = Paint.Join.ROUND
        shaderPaint.alpha = maxAlpha
        shaderPaint.shader = BitmapShader(
            getShaderBitmap(),
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )

        // Calling the getters here loads both lazy bitmaps during construction, and markBounds'
        // height later sets the parallelogram height.
        markBounds.set(0, 0, getMarkBitmap().width, getMarkBitmap().height)
        shaderBounds.set(0, 0, getShaderBitmap().width, getShaderBitmap().height)
        direction = NO_DIRECTION
    }

    private fun getShaderBitmap() = colorMark.value

    private fun getMarkBitmap() = scaledMark.value

    /**
     * eraseColor overwrites every pixel, including alpha, so the asset's image becomes a solid
     * rectangle of its own size.
     */
    private fun fillColor(bitmap: Bitmap, color: Int): Bitmap {
        bitmap.eraseColor(color)
        return bitmap
    }

    override fun customAddPoint(
        curTouchPathPoint: PathPoint,
        event: MotionEvent
    ): List<PathPoint> {
        resultPoints.clear()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                direction = NO_DIRECTION
                curTouchPathPoint.width = curTouchPathPoint.width
                curve.init(curTouchPathPoint)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Marks the next ACTION_MOVE to restart the curve, and the final point is still
                // added, sampled and recorded.
                needInit = true
                val dis = Math.hypot(
                    abs((curTouchPathPoint.x - mLastTouchPathPoint.x).toDouble()),
                    abs((curTouchPathPoint.y - mLastTouchPathPoint.y).toDouble())
                )
                curve.addNode(curTouchPathPoint)
                addInterpolatedPoints(dis)
                touchHistory.add(curTouchPathPoint)
            }

            MotionEvent.ACTION_MOVE -> {
                val dis = Math.hypot(
                    abs((curTouchPathPoint.x - mLastTouchPathPoint.x).toDouble()),
                    abs((curTouchPathPoint.y - mLastTouchPathPoint.y).toDouble())
                )

                // needInit is true at construction and after UP/CANCEL, so the first move of a
                // stroke restarts the curve at this point instead of adding a node, and the
                // history starts over here.
                if (needInit) {
                    needInit = false
                    curve.init(curTouchPathPoint)
                    touchHistory.clear()
                } else {
                    curve.addNode(curTouchPathPoint)
                }
                addInterpolatedPoints(dis)
                touchHistory.add(curTouchPathPoint)
            }

            else -> Unit
        }
        return resultPoints
    }

    override fun customizeDrawPaint(paint: Paint, prop: PaintBean) {
        paint.color = prop.color
        // Alpha is forced to 255, whatever prop.alpha holds.
        paint.alpha = maxAlpha
        PaintColorFilters.applyColorFilter(paint)
    }

    override fun drawBySeg(): Boolean = false

    private val matrix = Matrix()
    private val segmentPath = Path()

    override fun drawPathByPoint(
        canvas: Canvas,
        last: PathPoint,
        curP: PathPoint,
        paint: Paint
    ) {
        // Identical points have no direction or length, so they draw nothing.
        if (last.x == curP.x && last.y == curP.y) {
            return
        }
        // The stroke's main axis is taken from the first segment that is long enough and not axis-aligned
        if (direction == NO_DIRECTION && touchHistory.size > 2) {
            // Needs at least three history points, and a segment qualifies only if it changes on
            // both axes and is at least 2 long. Example: deltas (3, 1), about 3.16 long, choose
            // MATCH_SCREEN_X, and (1, 4) chooses MATCH_SCREEN_Y. The choice then holds until the
            // next ACTION_DOWN.
            for (index in 0 until touchHistory.size - 1) {
                val next = touchHistory[index + 1]
                val prev = touchHistory[index]
                val deltaX = abs(next.x - prev.x)
                val deltaY = abs(next.y - prev.y)

                if (deltaX == 0.0f || deltaY == 0.0f) continue
                if (Math.hypot(deltaX.toDouble(), deltaY.toDouble()) < 2) continue

                direction =
                    if (deltaX > deltaY) MATCH_SCREEN_X
                    else MATCH_SCREEN_Y
                break
            }
        }
        // Segments are skipped until an axis is known, so the first segments of a stroke may not
        // be drawn.
        if (direction == NO_DIRECTION) return

        with(canvas) {
            save()
            // The local origin is the segment start, and rotate(90) turns local +x into screen +y
            // and local +y into screen −x.
            translate(last.x, last.y)

            if (direction == MATCH_SCREEN_Y) {
                rotate(90f)
            }
            val dX = curP.x - last.x
            val dY = curP.y - last.y
            val halfHeight = markBounds.height() / 2f
            val signX = if (curP.x > last.x) 1 else -1
            val signY = if (curP.y > last.y) 1 else -1
            // Every parallelogram is at least 1 long and slanted by at least 1. Example: in X mode
            // a move of (5, 0) gives length 5 and shiftY −1, because signY is −1 when y does not
            // increase.
            val rawX = abs(dX).coerceAtLeast(1f)
            val rawY = abs(dY).coerceAtLeast(1f)
            val length: Float
            val shiftY: Float
            // In Y mode, length runs along screen y and shiftY is negated, so that after the
            // rotation the far edge sits signX × rawX across in screen x.
            if (direction == MATCH_SCREEN_Y) {
                length = signY * rawY
                shiftY = -signX * rawX
            } else {
                length = signX * rawX
                shiftY = signY * rawY
            }
            segmentPath.reset()
            if (direction != NO_DIRECTION) {
                segmentPath.moveTo(0f, -halfHeight)
                // Both branches list the same four corners, ordered by the sign of length so that
                // the outline is always traced in the same rotational direction.
                if (length > 0f) {
                    segmentPath.lineTo(length, shiftY - halfHeight)
                    segmentPath.lineTo(length, shiftY + halfHeight)
                    segmentPath.lineTo(0f, halfHeight)
                    segmentPath.close()
                } else {
                    segmentPath.lineTo(0f, halfHeight)
                    segmentPath.lineTo(length, shiftY + halfHeight)
                    segmentPath.lineTo(length, shiftY - halfHeight)
                    segmentPath.close()
                }
                // Drawn with markPaint, so the colour comes from markColor rather than from the
                // pen's paint.
                drawPath(segmentPath, markPaint)
            } else {
                rotate(90f)
                drawRect.set(
                    last.x,
                    last.y,
                    last.x + shaderBounds.width(),
                    last.y + shaderBounds.height()
                )
                drawRect(drawRect, shaderPaint)
            }
            restore()

        }
    }

    override fun getPenType(): Int = 33

    override fun initPaint(paint: Paint) {
        with(paint) {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    override fun needAddPoint(): Boolean {
        return true
    }

    companion object {

        private const val NO_DIRECTION = -1
        private const val MATCH_SCREEN_X = 0x000
        private const val MATCH_SCREEN_Y = 0x001

        /**
         * Decodes the asset into a mutable ARGB_8888 copy, floods it with markColor and closes the
         * stream through use. It then cuts the top-left markScale portion, rotates it −90 degrees
         * with filtering and copies the result as mutable.
         */
        private fun createRotatedMark(pen: MarkPen): Bitmap {
            return DrawUtils.getApp().assets.open("mark1.png").use { stream ->
                BitmapFactory.decodeStream(stream)
                    .copy(Bitmap.Config.ARGB_8888, true)
                    .let { base ->
                        pen.fillColor(
                            base,
                            Color.parseColor(pen.markColor)
                        )
                    }
            }.run {
                val matrix = Matrix().apply {
                    postRotate(-90f, width / 2f, height / 2f)
                }
                Bitmap.createBitmap(
                    this,
                    0,
                    0,
                    (width * pen.markScale).toInt(),
                    (height * pen.markScale).toInt(),
                    matrix,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            }
        }

        /**
         * Uses the same decode and flood as createRotatedMark but keeps the orientation, and its
         * height sets the stroke thickness. Example: a 50-pixel-tall asset gives a 40-pixel cut,
         * so halfHeight is 20.
         */
        private fun createScaledMark(pen: MarkPen): Bitmap {
            return DrawUtils.getApp().assets.open("mark1.png").use { stream ->
                BitmapFactory.decodeStream(stream)
                    .copy(Bitmap.Config.ARGB_8888, true)
                    .let { base ->
                        pen.fillColor(
                            base,
                            Color.parseColor(pen.markColor)
                        )
                    }
            }.run {
                val matrix = Matrix()
                Bitmap.createBitmap(
                    this,
                    0,
                    0,
                    (width * pen.markScale).toInt(),
                    (height * pen.markScale).toInt(),
                    matrix,
                    true
                )
            }
        }
    }
}
