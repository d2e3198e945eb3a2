/*
 * Tracks pointer velocity and stores it as each point's width; initPaint sets CLEAR mode, so what
 * that paint draws erases pixels, and an outline circle marks the last point. customAddPoint feeds
 * every event into one VelocityTracker and refreshes velocityWidth only every tenth event.
 * drawPathPoints joins the points into one smoothed path and leaves mAssistPathPoint on the final
 * point, which onDraw then uses as the circle's centre.
 */
package com.transsion.tpen.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.VelocityTracker
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.PenConfig
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint
import java.util.LinkedList
import kotlin.math.hypot

/**
 * 基于速度的画笔，速度越快，笔触描绘的宽度越大
 */
class VelocityPen : BasePen() {
    private val velocityTracker = VelocityTracker.obtain()
    private val path = Path()
    private val circlePaint = Paint()

    /**
     * Declared before every property that reads baseSize, since initializers run top to bottom and
     * an earlier read would find this field still null.
     */
    private val baseSizeLazy = lazy { computeBaseSize() }
    private val baseSize get():Float = baseSizeLazy.value

    /**
     * Radius of the cursor circle: baseSize from down, zero after up or cancel.
     */
    private var dotRadius = baseSize * 1f// 当前半径
    private var velocityWidth = baseSize

    init {
        circlePaint.style = Paint.Style.STROKE
        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = baseSize * 0.05f
        circlePaint.strokeJoin = Paint.Join.ROUND
        circlePaint.strokeCap = Paint.Cap.ROUND
    }

    private var frameCounter = 0
    override fun customAddPoint(curTouchPathPoint: PathPoint,event: MotionEvent): List<PathPoint>? {
        velocityTracker.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dotRadius = baseSize * 1f
                mAssistPathPoint.set(curTouchPathPoint)
            }

            MotionEvent.ACTION_MOVE -> {
                // 每累计 10 个事件重新计算一次速度
                if (frameCounter >= 10) {
                    // Units are pixels per second, with each axis capped at baseSize * 2, so a
                    // baseSize of 60 lets the width reach about 170 (hypot of 120 and 120).
                    // Between refreshes, and at the start of a stroke, the last computed value is
                    // used.
                    velocityTracker.computeCurrentVelocity(1000, baseSize * 2)
                    val xVelocity: Float = velocityTracker.xVelocity
                    val yVelocity: Float = velocityTracker.yVelocity
                    val velocity = hypot(xVelocity.toDouble(), yVelocity.toDouble()).toFloat()

                    velocityWidth = velocity

                    frameCounter = 0
                }
            }

            MotionEvent.ACTION_UP -> {
                frameCounter = 0
                dotRadius = 0f
                velocityTracker.clear()
            }

            MotionEvent.ACTION_CANCEL -> {
                frameCounter = 0
                dotRadius = 0f
                velocityTracker.clear()
                curTouchPathPoint.skip = true
            }
        }
        // Counts every event, down and up included, so after an up the count restarts at 1.
        frameCounter++
        curTouchPathPoint.width = velocityWidth
        return super.customAddPoint(curTouchPathPoint, event)
    }

    override fun customizeDrawPaint(paint: Paint, prop: PaintBean) {
        // The incoming width is overwritten with a fixed size, so the bean's own width has no
        // effect on this pen.
        prop.width = baseSize * 2 * PenConfig.scale
        paint.strokeWidth = prop.width
        circlePaint.color = prop.color
    }

    override fun drawPathPoints(
        canvas: Canvas,
        pathPointList: LinkedList<PathPoint>,
        paint: Paint
    ) {
        if (pathPointList.size < 2) {
            return
        }
        path.reset()
        mAssistPathPoint.set(pathPointList[0])
        path.moveTo(mAssistPathPoint.x, mAssistPathPoint.y)

        pathPointList.forEachIndexed { index, pathPoint ->
            if (index >= 1) {
                // The control point is the midpoint of the previous and current points, so each
                // quad lies on the straight segment between them. Per-point widths are not read,
                // and the whole path uses the paint's stroke width.
                val midX = (mAssistPathPoint.x + pathPoint.x) / 2.0f
                val midY = (mAssistPathPoint.y + pathPoint.y) / 2.0f
                path.quadTo(midX, midY, pathPoint.x, pathPoint.y)
                mAssistPathPoint.set(pathPoint)
            }
        }
        canvas.drawPath(path, paint)
    }

    override fun drawPathByPoint(
        canvas: Canvas,
        last: PathPoint,
        curP: PathPoint,
        paint: Paint
    ) {
    }

    override fun needAddPoint() = true

    override fun drawBySeg() = false

    override fun getPenType(): Int {
        return 4
    }

    override fun initPaint(paint: Paint) {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.strokeJoin = Paint.Join.ROUND //结合处为平滑的效果
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(mAssistPathPoint.x, mAssistPathPoint.y, dotRadius, circlePaint)
    }

    override fun collectPointSlop() = 1

    companion object {
        private fun computeBaseSize() = DrawUtils.dpToPx(20f).toFloat()
    }
}
