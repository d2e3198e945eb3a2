/*
 * Draws a highlighter stroke by stamping shaded rectangles along a smoothed touch path.
 * customAddPoint feeds touch events into a quadratic curve and samples points about one stamp
 * width apart; on MOVE it also records each point in touchHistory. drawPathByPoint reads
 * touchHistory to choose a horizontal or vertical orientation, then fills a rectangle at each
 * segment's start. The two paints tile different bitmaps: fillPaint uses the upright one and
 * strokePaint a copy rotated by -90 degrees. customizeDrawPaint rescales the rectangle size from
 * the requested width, so it must run before drawing for the size to follow that width.
 */
package com.transsion.tpen.pen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint
import java.util.LinkedList
import kotlin.math.abs
import curve.QuadraticPointAlgorithm

class MarkerPen : BasePen() {
    /**
     * Size of the upright stamp bitmap; its width is the sampling step in addPoints.
     */
    private val srcBounds = Rect()
    private val shaderBounds = Rect()
    private val drawRect = RectF()
    private val curve: QuadraticPointAlgorithm = QuadraticPointAlgorithm()
    /**
     * Output of customAddPoint; the same list object is returned on every call and refilled each
     * time.
     */
    private val pointList: LinkedList<PathPoint>
    /**
     * Points of the current gesture; cleared on ACTION_DOWN and filled on MOVE, UP and CANCEL.
     */
    private val touchHistory: LinkedList<PathPoint>
    private val fillPaint=Paint()
    private val strokePaint=Paint()
    private val colorHex = "#DD4D42"
    /**
     * Alpha on the 0..255 scale, given to both paints in init.
     */
    private val defaultAlpha = 25
    /**
     * Fraction of each side of the decoded asset kept by both bitmap creators.
     */
    private val scale = 0.8f
    /**
     * Synchronized lazy, so the asset is decoded once and shared by init and customizeDrawPaint.
     */
    private val shaderBitmapLazy= lazy(LazyThreadSafetyMode.SYNCHRONIZED)
    { createShaderBitmap() }
    private val rectBitmapLazy=lazy(LazyThreadSafetyMode.SYNCHRONIZED)
    { createRectBitmap() }

    /**
     * Rectangle size; it starts at the full upright bitmap size and is rescaled in
     * customizeDrawPaint.
     */
    private var strokeWidth = 0F
    private var strokeHeight = 0F
    /**
     * Paint width that maps to a scale factor of 1 in customizeDrawPaint.
     */
    private val baseWidth= DrawUtils.dpToPx(15F)
    /**
     * Both paints get REPEAT bitmap shaders, so each rectangle shows the bitmap tiled in canvas
     * coordinates rather than stretched to fit the rectangle.
     */
    init {
        pointList = LinkedList()
        touchHistory = LinkedList()

        fillPaint.apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            alpha = defaultAlpha
            shader = BitmapShader(getShaderBitmap(),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
            )
        }
        strokePaint.apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            alpha = defaultAlpha
            shader = BitmapShader(getRectBitmap(),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
            )
        }
        srcBounds.set(0, 0, getShaderBitmap().getWidth(), getShaderBitmap().getHeight())
        shaderBounds.set(0, 0, getRectBitmap().getWidth(), getRectBitmap().getHeight())
        strokeWidth= getShaderBitmap().width*1f
        strokeHeight= getShaderBitmap().height*1f
    }

    override fun getPenType(): Int {
        return 32
    }

    /**
     * The rectangles are drawn with fillPaint or strokePaint, so this paint is not used by
     * drawPathByPoint.
     */
    override fun initPaint(paint: Paint) {
        paint.run {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            alpha = 127
        }
    }

    override fun needAddPoint(): Boolean {
        return true
    }

    private val currentPoint = PointF()
    private val lastPoint = PointF()

    // Samples the curve about once per stamp width, capped at 51 points
    private fun addPoints(distance: Double) {
        // Example: distance 100 and stamp width 20 give 5 + 1 = 6 samples at t = 0, 1/6 … 5/6.
        // Distance 5000 gives 250, capped to 50, so 51 samples. t = 1 itself is never sampled.
        val nCount = (distance / srcBounds.width()).toInt().coerceAtMost(50) + 1
        var i = 0
        while (i < nCount) {
            val pathPoint = curve.getPoint(1.0f * i / nCount)
            pointList.add(pathPoint)
            ++i
        }
    }

    override fun customAddPoint(
        curTouchPathPoint: PathPoint,
        event: MotionEvent
    ): List<PathPoint> {
        pointList.clear()
        // Keeps the raw event position before curTouchPathPoint is averaged below; it becomes
        // lastPoint at the end of the call.
        currentPoint[event.x] = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                curTouchPathPoint.width = curTouchPathPoint.width
                // A down event only starts the curve, so no points are returned for it.
                curve.init(curTouchPathPoint)
                touchHistory.clear()
            }
            MotionEvent.ACTION_MOVE -> {
                curve.addNode(curTouchPathPoint)
                // Moves the point halfway toward the previous raw touch. For example, previous
                // (0,0) and current (10,4) give (5,2), which smooths the curve's end points.
                curTouchPathPoint.x = (curTouchPathPoint.x + lastPoint.x) / 2.0f
                curTouchPathPoint.y = (curTouchPathPoint.y + lastPoint.y) / 2.0f
                // Measured from mLastTouchPathPoint after averaging; it sets how many samples
                // addPoints takes.
                val distance = Math.hypot(
                    abs(curTouchPathPoint.x - mLastTouchPathPoint.x).toDouble(),
                    abs(curTouchPathPoint.y - mLastTouchPathPoint.y).toDouble()
                )
                tempPoint.x = lastPoint.x
                tempPoint.y = lastPoint.y
                // The previous raw touch serves as the control point, running from
                // mAssistPathPoint to the new midpoint.
                curve.setCurve(mAssistPathPoint, tempPoint, curTouchPathPoint)
                addPoints(distance)
                touchHistory.add(curTouchPathPoint)
            }

            // Up and cancel add the point without averaging or setCurve, then sample with the
            // current curve state.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val distance = Math.hypot(
                    abs(curTouchPathPoint.x - mLastTouchPathPoint.x).toDouble(),
                    abs(curTouchPathPoint.y - mLastTouchPathPoint.y).toDouble()
                )
                curve.addNode(curTouchPathPoint)
                addPoints(distance)
                touchHistory.add(curTouchPathPoint)
            }

            else -> {}
        }
        // Stores the raw position for the next MOVE's averaging.
        lastPoint[currentPoint.x] = currentPoint.y
        return pointList
    }

    /**
     * All three paints get the same colour setup. The size factor is prop.width divided by
     * baseWidth, passed through DrawUtils.clamp with 0.6. The local scale shadows the 0.8 field,
     * which is not used here.
     */
    override fun customizeDrawPaint(paint: Paint, prop: PaintBean) {
        setupPaint(paint, prop)
        setupPaint(fillPaint, prop)
        setupPaint(strokePaint, prop)
        val minScale = 0.6f
        val scale = DrawUtils.clamp(prop.width/ baseWidth, minScale)
        val factor = scale
        strokeWidth= (getShaderBitmap().width * factor)
        strokeHeight=(getShaderBitmap().height * factor)
    }

    override fun drawBySeg(): Boolean {
        return true
    }

    override fun drawPathByPoint(
        canvas: Canvas,
        last: PathPoint,
        curP: PathPoint,
        paint: Paint
    ) {
        // Orientation is recomputed from touchHistory on every segment.
        direction = -1
        // A zero-length segment draws nothing.
        if (last.x == curP.x && last.y == curP.y)  return
        // Direction of the stroke: 0 when mostly horizontal, 1 when mostly vertical
        if (direction == -1 && touchHistory.size > 2) {
            // The first consecutive pair that moves on both axes with length at least 2 decides.
            // Offsets (5,3) give 0, while (3,5) or a tie (4,4) give 1. Pairs that move along only
            // one axis are passed over, and if none qualifies, drawing returns below.
            for (i in 0 until touchHistory.size - 1) {
                val xOffset = abs(touchHistory[i + 1].x - touchHistory[i].x)
                val yOffset = abs(touchHistory[i + 1].y - touchHistory[i].y)
                if (xOffset != 0f && yOffset != 0f && Math.hypot(
                        xOffset.toDouble(),
                        yOffset.toDouble()
                    ) >= 2) {
                    if (xOffset > yOffset) {
                        direction = 0
                        break
                    }
                    direction = 1
                    break
                }
            }
        }

        if (direction == -1) return

        // Horizontal draws a strokeWidth × strokeHeight rectangle from last's position with the
        // upright tiling. Vertical swaps the sides and uses the rotated tiling.
        if (direction == 0) {
            drawRect[last.x, last.y, last.x + strokeWidth] =
                last.y + strokeHeight
            canvas.drawRect(drawRect, fillPaint)
        } else {
            drawRect[last.x, last.y, last.x + strokeHeight] =
                last.y + strokeWidth
            canvas.drawRect(drawRect, strokePaint)
        }

    }

    private val tempPoint = PathPoint()
    /**
     * -1 means undecided; 0 and 1 are set by drawPathByPoint.
     */
    private var direction: Int = -1

    private fun getRectBitmap(): Bitmap {
        return rectBitmapLazy.value
    }

    private fun getShaderBitmap(): Bitmap {
        return  shaderBitmapLazy.value
    }
    /**
     * Decodes the asset and copies it to a mutable ARGB_8888 bitmap, because eraseColor in tint
     * needs a mutable bitmap. createBitmap then takes the top-left region of 0.8 of each side and
     * rotates it -90 degrees about the full bitmap's centre. The final copy returns a mutable
     * ARGB_8888 bitmap.
     */
    private fun createRectBitmap(): Bitmap {
        val config = Bitmap.Config.ARGB_8888
        val bitmap = DrawUtils.getApp().assets.open("mark1.png").use { input ->
            val loadedBitmap = BitmapFactory.decodeStream(input)
            val copiedBitmap = loadedBitmap.copy(config, true)
            val coloredBitmap = tint(copiedBitmap, Color.parseColor(colorHex))
            coloredBitmap
        }

        val centerX = bitmap.width / 2f
        val centerY = bitmap.height / 2f
        val matrix = Matrix().apply {
            postRotate(-90f, centerX, centerY)
        }

        val scaledWidth = (bitmap.width * scale).toInt()
        val scaledHeight = (bitmap.height * scale).toInt()

        val scaledBitmap = Bitmap.createBitmap(
            bitmap, 0, 0,
            scaledWidth, scaledHeight,
            matrix, true
        )

        return scaledBitmap.copy(config, true)
    }
    /**
     * Same decode, tint and top-left 0.8 crop as createRectBitmap, with an identity matrix, so no
     * rotation.
     */
    private fun createShaderBitmap(): Bitmap {
        val config = Bitmap.Config.ARGB_8888
        val bitmap = DrawUtils.getApp().assets.open("mark1.png").use { input ->
            val loadedBitmap = BitmapFactory.decodeStream(input)

            val copiedBitmap = loadedBitmap.copy(config, true)
            val coloredBitmap = tint(copiedBitmap, Color.parseColor(colorHex))
            coloredBitmap
        }

        val matrix = Matrix()

        return Bitmap.createBitmap(
            bitmap, 0, 0,
            (bitmap.width * scale).toInt(),
            (bitmap.height * scale).toInt(),
            matrix, true
        )
    }

    /**
     * eraseColor overwrites every pixel with the colour, so the result is a solid block of that
     * colour at the bitmap's size.
     */
    private fun tint(bitmap: Bitmap, color: Int): Bitmap {
        bitmap.eraseColor(color)
        return bitmap
    }

    /**
     * The colour is set before the alpha because assigning paint.color also sets the paint's alpha
     * from the colour. Setting alpha afterwards leaves it at 10.
     */
    private fun setupPaint(paint: Paint, propBean: PaintBean) {
        val alpha = DrawUtils.clamp(propBean.alpha / 255.0f, 0.01f, 0.5f)
        paint.color = propBean.color
        PaintColorFilters.applyColorFilter(paint)
        paint.alpha = 10
    }
}
