/*
 * Turns touch events into a stroke drawn as a chain of small filled ovals whose size follows
 * pointer speed. customAddPoint feeds down, move and up points into a quadratic interpolator and
 * samples it into PathPoints, and each sample's width narrows as the distance between events
 * grows. customizeDrawPaint sets strokeWidth, which is the base for every width, so it needs to
 * run before those events. When the points are drawn, drawPoint and drawPathByPoint append ovals
 * to resultPath, and drawPathPoints fills that path with one drawPath call.
 */
package com.transsion.tpen.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint
import curve.QuadraticPathInterpolator
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.hypot

/**
 * 以椭圆为绘制单位的笔刷
 */
class BrushPen : BasePen() {
    companion object {
        private val scaleUnit = DrawUtils.dpToPx(1f)// 宽度换算单位
        private val widthDivisor = DrawUtils.dpToPx(5f)// 宽度除数(影响宽度)
        private val stepSize = DrawUtils.dpToPx(1f)// 期望步进
        /**
         * Extra width on top of strokeWidth: all of it at down and up, and a share that falls to
         * zero as the move distance reaches 60.
         */
        private val widthGain = DrawUtils.dpToPx(6f)// 随速度变化的宽度增量
    }

    /**
     * Separates the first move after a down, which reseeds the interpolator from two points, from
     * later moves, which extend it by one point.
     */
    private var started = false// 插值器是否已用首段初始化

    private val splineSmoother = QuadraticPathInterpolator()

    private val ovalRect = RectF()

    /**
     * This is the list that customAddPoint returns, so its contents are cleared when the next
     * event arrives.
     */
    private val resultPoints = LinkedList<PathPoint>()

    private var strokeWidth: Float = 30f// 当前笔刷宽度

    private val resultPath = Path()// 画笔轨迹
    private val ovalPath = Path()// 椭圆路径

    override fun needAddPoint(): Boolean {
        return true
    }

    override fun collectPointSlop(): Int {
        return 1
    }

    override fun notCollectOriginalPoint(): Boolean {
        return true
    }

    override fun customAddPoint(
        curTouchPathPoint: PathPoint,event: MotionEvent
    ): List<PathPoint>? {
        resultPoints.clear()
        // At a down this measures from whatever mLastTouchPathPoint still holds rather than from a
        // real move, which is why the down branch samples with a fixed 1.0.
        val dis: Double = hypot(
            abs((curTouchPathPoint.x - mLastTouchPathPoint.x).toDouble()),
            abs((curTouchPathPoint.y - mLastTouchPathPoint.y).toDouble())
        )

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                started = false

                curTouchPathPoint.width = strokeWidth + widthGain

                // Seeds the interpolator with two identical points, and the raw down point is also
                // added so the stroke starts exactly at the touch.
                mLastTouchPathPoint.set(
                    curTouchPathPoint.x,
                    curTouchPathPoint.y,
                    curTouchPathPoint.width
                )

                splineSmoother.resetFromPoints(mLastTouchPathPoint, curTouchPathPoint)

                resultPoints.add(
                    PathPoint(
                        curTouchPathPoint.x,
                        curTouchPathPoint.y,
                        curTouchPathPoint.width
                    )
                )

                addSamplePoints(resultPoints, 1.0)
            }

            MotionEvent.ACTION_MOVE -> {
                // Distance is clamped to 1..60 and mapped to width: 30 px gives v = 0.5, so width
                // = strokeWidth + widthGain / 2; 60 or more gives plain strokeWidth, so faster
                // moves draw thinner.
                val speed = dis.coerceAtLeast(1.0).coerceAtMost(60.0)
                curTouchPathPoint.width = computeWidth(1 - speed / 60.0).toFloat()

                if (!started) {
                    started = true
                    splineSmoother.resetFromPoints(mLastTouchPathPoint, curTouchPathPoint)
                } else {
                    splineSmoother.addPointFrom(curTouchPathPoint)
                }

                addSamplePoints(resultPoints, speed)
            }

            MotionEvent.ACTION_UP -> {
                started = false

                curTouchPathPoint.width = strokeWidth + widthGain

                splineSmoother.addPointFrom(curTouchPathPoint)

                // Up samples by the raw, unclamped distance, so a long final jump still gets one
                // sample per step.
                addSamplePoints(resultPoints, dis)
            }
        }
        return resultPoints
    }

    override fun customizeDrawPaint(paint: Paint, prop: PaintBean) {
        // Example: prop.width 30, widthDivisor 15 and scaleUnit 3 give strokeWidth 30 / 15 * 3 =
        // 6.
        strokeWidth = prop.width / widthDivisor * scaleUnit
        paint.color = prop.color
        paint.alpha = prop.alpha
    }

    private fun addSamplePoints(samplePoints: LinkedList<PathPoint>, dis: Double) {
        // There is one sample per stepSize of distance and at least one sample: with stepSize 2
        // and dis 3, (1.5 + 1).toInt() gives 2 samples at t = 0 and 0.5, so t never reaches 1.
        val step = (dis.toFloat() / stepSize + 1).toInt()

        for (i in 0..<step) {
            val t = (i * 1f) / step

            val point = splineSmoother.getPointAt(t)

            samplePoints.add(point)
        }
    }

    private fun computeWidth(v: Double): Double {
        return strokeWidth + widthGain * v
    }

    override fun drawPathPoints(
        canvas: Canvas,
        pathPointList: LinkedList<PathPoint>,
        paint: Paint
    ) {
        // Ovals appended to resultPath by drawPoint and drawPathByPoint are filled in one drawPath
        // call after the base pass, and resetting first keeps earlier ovals from being drawn
        // again.
        resultPath.reset()
        super.drawPathPoints(canvas, pathPointList, paint)
        canvas.drawPath(resultPath, paint)
    }

    override fun drawPoint(last: PathPoint) {
        super.drawPoint(last)
        // Width 20 gives widthDraw 14 and an oval 3.5 wide and 7 tall.
        val widthDraw: Float = last.width * 0.7f
        val listWidth = widthDraw / 8
        val listHeight = widthDraw / 4
        ovalRect.set(
            last.x - listWidth,
            last.y - listHeight,
            last.x + listWidth,
            last.y + listHeight
        )
        this.ovalPath.addOval(ovalRect, Path.Direction.CW)
        this.resultPath.addPath(ovalPath)
    }

    override fun drawPathByPoint(canvas: Canvas, last: PathPoint, curP: PathPoint, paint: Paint) {
        // ovalPath gathers this segment's ovals and is added to resultPath once; it is reset
        // before the equal-point branch too, because drawPoint adds to it.
        ovalPath.reset()
        if (last.x == curP.x && last.y == curP.y) {
            drawPoint(last)
        } else {
            val a = abs(last.x - curP.x)
            val b = abs(last.y - curP.y)
            val distance = hypot(a.toDouble(), b.toDouble())
            // One oval per 3 px, plus one: distance 10 gives amount 3, so 4 ovals sit at 0, 2.5, 5
            // and 7.5 px along the segment, curP itself gets none, and the width steps linearly
            // toward curP's.
            val amount = distance.toInt() / 3

            val disX = (curP.x - last.x) / (amount + 1)
            val disY = (curP.y - last.y) / (amount + 1)
            val disWidth = (curP.width - last.width) / (amount + 1)

            var lastX = last.x
            var lastY = last.y
            var lastWidth = last.width * 0.7f

            for (index in 0..amount) {
                // 每个点绘制一个椭圆，宽为当前笔宽的一半，高为当前笔宽
                val listWidth = lastWidth / 4
                val listHeight = lastWidth / 2
                ovalRect.set(
                    lastX - listWidth,
                    lastY - listHeight,
                    lastX + listWidth,
                    lastY + listHeight
                )
                ovalPath.addOval(ovalRect, Path.Direction.CW)
                lastX += disX
                lastY += disY
                lastWidth += disWidth
            }
            resultPath.addPath(ovalPath)
        }
    }

    override fun initPaint(paint: Paint) {
        paint.strokeWidth = (stepSize * 5).toFloat()
        paint.isAntiAlias = true // 开启抗锯齿
        paint.isDither = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        // FILL draws the ovals as solid shapes rather than rings.
        paint.style = Paint.Style.FILL
        paint.strokeMiter = 1f
    }

    override fun getPenType(): Int {
        return 0
    }

    override fun drawBySeg(): Boolean {
        return false
    }
}
