/*
 * Draws a stroke by stretching a scaled-down bitmap along each segment of the touch path.
 * customAddPoint feeds a linear curve and samples points about one bitmap width apart, giving each
 * a random width from 0 to 999. firstMove decides whether the next event starts a new curve, and
 * UP and CANCEL reset it. drawPathByPoint rotates the canvas to each segment's angle and stretches
 * the bitmap from last to curP at double height. Segments shorter than the bitmap width are marked
 * skip instead.
 */
package com.transsion.tpen.pen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint
import java.util.LinkedList
import java.util.Random
import curve.LinearPointAlgorithm

class WaterPen : BasePen() {

    private val bitmapLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED)
    { loadBitmap() }
    /**
     * Scaled bitmap size; its width is both the sampling step and the shortest segment that gets
     * drawn.
     */
    private val bitmapBounds= Rect()
    private val dstRect = RectF()
    private val matrix = Matrix()
    private val curve = LinearPointAlgorithm()
    private val random = Random()
    private val pointList = LinkedList<PathPoint>()
    init {
        initBounds()
    }
    private var firstMove = true
    override fun getPenType(): Int {
        return 2
    }

    /**
     * drawPathByPoint passes its paint to drawBitmap, so alpha set on that paint affects the
     * stamp.
     */
    override fun initPaint(paint: Paint) {
        paint.run {
            isAntiAlias = false
            isDither = false
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = DrawUtils.dpToPx(2F).toFloat()
            alpha = 25
        }
    }
    override fun needAddPoint(): Boolean {
        return true
    }

    override fun customizeDrawPaint(paint: Paint, prop: PaintBean) {}

    // Samples the curve roughly once per bitmap width, each point with a random width
    private fun generatePoints(distance: Int) {
        // Integer division sets the step count. Distance 100 and width 25 give 4, so i takes 0,
        // 0.25, 0.5, 0.75. A distance below the width gives 1, so only i = 0.
        val nCount = 1.0 * Math.max(distance / bitmapBounds.width(), 1)
        var i = 0.0
        while (i < 1) {
            val pathPoint = curve.getPoint(i.toFloat())
            val nextInt = random.nextInt(1000)
            pathPoint.width = nextInt.toFloat()
            pointList.add(pathPoint)
            i += 1.0 / nCount
        }
    }
    override fun customAddPoint(
        curTouchPathPoint: PathPoint,
        event: MotionEvent
    ): List<PathPoint> {
        pointList.clear()
        // Measured from mLastTouchPathPoint and truncated to whole pixels before the action is
        // handled.
        val distance = Math.hypot(
            Math.abs(curTouchPathPoint.x - mLastTouchPathPoint.x).toDouble(),
            Math.abs(curTouchPathPoint.y - mLastTouchPathPoint.y).toDouble()
        ).toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down event only widens the point fourfold; no curve is started and no points
                // are returned.
                curTouchPathPoint.width *= 4
            }

            MotionEvent.ACTION_UP -> {
                // When no MOVE came, the curve starts at the up point itself.
                if (firstMove) curve.init(curTouchPathPoint) else curve.addNode(curTouchPathPoint)
                firstMove = true
                generatePoints(distance)
            }

            MotionEvent.ACTION_MOVE -> {
                if (firstMove) {
                    firstMove = false
                    curve.init(curTouchPathPoint)
                } else {
                    curve.addNode(curTouchPathPoint)
                }
                generatePoints(distance)
            }
            MotionEvent.ACTION_CANCEL -> {
                firstMove = true
                curve.addNode(curTouchPathPoint)
                generatePoints(distance)
            }

            else -> {}
        }
        return pointList
    }
    override fun drawBySeg(): Boolean {
        return true
    }
    private fun getBitmap(): Bitmap {
        return bitmapLazy.value
    }

    private fun initBounds() {
        // Reading the bitmap here forces the lazy decode during construction.
        bitmapBounds?.set(0, 0, getBitmap().width, getBitmap().height)
    }

    /**
     * Draws the decoded asset into a new ARGB_8888 bitmap at 0.35 scale; a 200×100 asset becomes
     * 70×35.
     */
    private fun loadBitmap() : Bitmap{
        val predecodeBitmap = DrawUtils.getApp().assets.open("water_pen3.png").use {
            BitmapFactory.decodeStream(it)
        }
        val scaleFactor = 0.35F
        val scaledBitmap = Bitmap.createBitmap((predecodeBitmap.width * scaleFactor).toInt(), (predecodeBitmap.height * scaleFactor).toInt(), Bitmap.Config.ARGB_8888)
        val matrix = Matrix()
        matrix.postScale(scaleFactor, scaleFactor)
        val canvas = Canvas(scaledBitmap)
        canvas.drawBitmap(predecodeBitmap, matrix, Paint())
        return scaledBitmap
    }

    override fun drawPathByPoint(
        canvas: Canvas,
        last: PathPoint,
        curP: PathPoint,
        paint: Paint
    ) {
        if (last.x == curP.x && last.y == curP.y)  return
        canvas.save()
        val xDiff = curP.x - last.x
        val yDiff = curP.y - last.y
        val distance = Math.hypot(xDiff.toDouble(), yDiff.toDouble()).toFloat()
        // Segments shorter than one stamp are skipped
        if (distance < bitmapBounds.width()) {
            curP.skip = true
            // Balances the save above, since this path returns early.
            canvas.restore()
            return
        }
        // After translating to last and rotating by this angle, the segment lies along the
        // positive x axis.
        val degrees = Math.toDegrees(Math.atan2(yDiff.toDouble(), xDiff.toDouble()))
        canvas.translate(last.x, last.y)
        canvas.rotate(degrees.toFloat())
        // Doubles the vertical size in the rotated frame, so the band is twice the bitmap height
        // thick.
        canvas.scale(1f, 2f)
        dstRect.set(0f, -bitmapBounds.height() / 2F, distance, bitmapBounds.height() / 2F)
        // A null source rectangle stretches the whole bitmap over the segment length.
        canvas.drawBitmap(getBitmap(), null, dstRect, paint)
        canvas.restore()
    }
}
