/*
 * Turns touch input into a calligraphy stroke made of filled ribbon segments with rounded corners.
 * customAddPoint feeds each touch point to a QuadraticPathInterpolator and samples it into
 * pathPoints, about one point per 10 units of travel. drawPathByPoint never draws to the canvas.
 * Instead it appends one closed outline per point pair to strokePath, which drawPathPoints resets
 * before the base drawing pass and fills with strokePaint afterwards. customizeDrawPaint must run
 * before drawing, because it sets strokePaint's colour, its alpha and widthRatio.
 */
package com.transsion.tpen.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.transsion.tpen.DrawUtils
import com.transsion.tpen.PenConfig
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint

import curve.QuadraticPathInterpolator

import java.util.LinkedList

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class CalligraphyPen : BasePen() {

    /**
     * False until the first ACTION_MOVE after ACTION_DOWN, and decides whether that move restarts
     * the interpolator or extends it.
     */
    private var started = false

    private val curveTracker = QuadraticPathInterpolator()
    /**
     * Reused output list that customAddPoint clears at the start of every call and then returns
     * itself, so a caller holding it sees it change on the next event.
     */
    private val pathPoints: LinkedList<PathPoint> = LinkedList()

    private val touchPoint = PointF()
    private val prevTouch = PointF()

    private val strokePaint = Paint()

    /**
     * Stroke thickness as a fraction of maxWidth, set from the paint width in customizeDrawPaint
     * and read in drawPathPoints.
     */
    private var widthRatio = 0.8f

    private val maxWidth = DrawUtils.dpToPx(20f)

    init {
        strokePaint.isDither = true
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.FILL
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeWidth = 1f
    }

    /**
     * Samples the current curve at evenly spaced parameters that start at 0 and stop before 1,
     * taking one sample per 10 whole units of distance and never fewer than one. Example: distance
     * 35 gives 3 samples at t = 0, 1/3 and 2/3, while distance 5 gives a single sample at t = 0.
     */
    private fun addCurvePoints(totalDistance: Float) {
        val normalizedDistance = totalDistance
        val curvePointCount = max(1, normalizedDistance.toInt() / 10)
        repeat(curvePointCount) {
            val point = curveTracker.getPointAt(it * 1f / curvePointCount)
            pathPoints.add(point)
        }
    }

    // 角度归一化到 0~360
    private fun normalizeAngle360(angle: Float): Float {
        // Callers pass posAngle plus or minus 90 with posAngle in [0, 360), and the result is
        // never below zero or above 449, so one subtraction of 360 is enough.
        return if (angle >= 360) angle - 360 else angle
    }

    /**
     * Appends one closed outline around the segment from start to end, built from four circles of
     * radius offset centred dstH above and below each endpoint and joined by straight edges. Arc
     * angles are in degrees, with 0 along +x and positive turning towards +y, and each arcTo first
     * draws a line to its arc start. Example, angle 0: arcs 180→270 on the start-upper circle,
     * line to endLeft, 270→360 on the end-upper circle, line to eRightCtrl, 0→90 on the end-lower
     * circle, line to startRight, 90→180 on the start-lower circle.
     */
    private fun addRibbonSegment(
        path: Path,
        startLeft: PointF,
        startRight: PointF,
        endLeft: PointF,
        endRight: PointF,
        start: PathPoint,
        end: PathPoint,
        angle: Float,
        offset: Float,
        dstH: Float
    ) {
        // These points are the circles' extreme points, shifted offset sideways and dstH
        // vertically, and serve as the first outline point and as line targets.
        val sLeftCtrl = PointF(start.x - offset, start.y - dstH)
        val sRightCtrl = PointF(start.x + offset, start.y + dstH)
        val eLeftCtrl = PointF(end.x - offset, end.y - dstH)
        val eRightCtrl = PointF(end.x + offset, end.y + dstH)
        val posAngle = toPositiveAngle(angle)

        val ovalStartLeft = RectF(
            start.x - offset, start.y - dstH - offset,
            start.x + offset, start.y - dstH + offset
        )
        val ovalEndLeft = RectF(
            end.x - offset, end.y - dstH - offset,
            end.x + offset, end.y - dstH + offset
        )
        val ovalEndRight = RectF(
            end.x - offset, end.y + dstH - offset,
            end.x + offset, end.y + dstH + offset
        )
        val ovalStartRight = RectF(
            start.x - offset, start.y + dstH - offset,
            start.x + offset, start.y + dstH + offset
        )
        // Branches are tested in order, so only an angle of exactly 90 takes the first branch, and
        // -90 falls into the second.
        when {
            // 90度，垂直向下
            90 <= angle && angle <= 90 -> {
                // Vertical case: the upper half of the start-upper circle, then a line down to the
                // end-lower circle and along its lower half.
                path.moveTo(sLeftCtrl.x, sLeftCtrl.y)
                path.arcTo(ovalStartLeft, 180f, 180f)
                path.lineTo(eRightCtrl.x, eRightCtrl.y)
                path.arcTo(ovalEndRight, 0f, 180f)
            }
            // -90~90 向右
            -90 <= angle && angle <= 90 -> {
                path.moveTo(sLeftCtrl.x, sLeftCtrl.y)
                val leftSideStart =
                    toPositiveAngle(posAngle - 90)
                path.arcTo(ovalStartLeft, 180f, leftSideStart - 180f)
                path.lineTo(endLeft.x, endLeft.y)

                path.arcTo(ovalEndLeft, leftSideStart, 360 - leftSideStart)
                path.lineTo(eRightCtrl.x, eRightCtrl.y)
                val rightSideStart = normalizeAngle360(posAngle + 90)

                path.arcTo(ovalEndRight, 0f, rightSideStart)
                path.lineTo(startRight.x, startRight.y)

                path.arcTo(ovalStartRight, rightSideStart, 180 - rightSideStart)
            }
            // -180~-90 与 90~180 向左
            -180 <= angle && angle <= -90 ||
                    90 <= angle && angle <= 180 -> {
                // The leftward case mirrors the rightward one, starting at the end point's upper
                // circle and working back to the start.
                path.moveTo(eLeftCtrl.x, eLeftCtrl.y)
                val leftSideStart =
                    toPositiveAngle(posAngle + 90)
                path.arcTo(ovalEndLeft, 180f, leftSideStart - 180f)
                path.lineTo(startLeft.x, startLeft.y)

                path.arcTo(ovalStartLeft, leftSideStart, 360 - leftSideStart)
                path.lineTo(sRightCtrl.x, sRightCtrl.y)

                val rightSideStart = normalizeAngle360(posAngle - 90)
                path.arcTo(ovalStartRight, 0f, rightSideStart)
                path.lineTo(endRight.x, endRight.y)

                path.arcTo(ovalEndRight, rightSideStart, 180 - rightSideStart)
            }
        }
        // Closing joins the last arc back to the moveTo point, which seals the outline for a FILL
        // paint.
        path.close()
    }

    /**
     * Builds two candidates at distance offset from center, perpendicular to travel (radian − π/2
     * and radian + π/2), and keeps the first unless it fails a quadrant test against center, in
     * which case it takes the second. Example, angle 0: the first candidate (cx, cy − offset)
     * fails the y test, so the result is (cx, cy + offset), the lower side.
     */
    private fun edgePointPositive(
        radian: Double,
        angle: Float,
        offset: Float,
        center: PointF
    ): PointF {
        val outerRadian = radian - PI / 2
        val cosR = cos(outerRadian)
        val sinR = sin(outerRadian)

        var innerRadian = radian + PI / 2
        var cosInnerR = cos(innerRadian)
        var sinInnerR = sin(innerRadian)

        var innerPoint = PointF(
            (center.x + offset * cosR).toFloat(),
            (center.y + offset * sinR).toFloat()
        )
        val outerPoint = PointF(
            (center.x + offset * cosInnerR).toFloat(),
            (center.y + offset * sinInnerR).toFloat()
        )
        val result = PointF()
        // Angles of exactly 0, 90, 180 and -90 take this first branch, because it is tested first.
        when {
            -90 <= angle && angle <= 0 || 90 <= angle && angle <= 180 -> {
                if (!(center.x <= innerPoint.x && center.y <= innerPoint.y)) {
                    innerPoint = outerPoint
                }
                result.x = innerPoint.x
                result.y = innerPoint.y
            }

            -180 <= angle && angle <= -90 || 0 <= angle && angle <= 90 -> {
                if (!(center.x >= innerPoint.x && center.y <= innerPoint.y)) {
                    innerPoint = outerPoint
                }
                result.x = innerPoint.x
                result.y = innerPoint.y
            }
        }
        return result
    }

    /**
     * Uses the same candidates as edgePointPositive but with the y tests flipped, so it chooses
     * the opposite side; at angle 0 it keeps (cx, cy − offset), the upper side.
     */
    private fun edgePointNegative(
        radian: Double,
        angle: Float,
        offset: Float,
        center: PointF
    ): PointF {
        val outerRadian = radian - PI / 2
        val cosR = cos(outerRadian)
        val sinR = sin(outerRadian)
        var innerRadian = radian + PI / 2
        var cosInnerR = cos(innerRadian)
        var sinInnerR = sin(innerRadian)
        var innerPoint = PointF(
            (center.x + offset * cosR).toFloat(),
            (center.y + offset * sinR).toFloat()
        )
        val outerPoint = PointF(
            (center.x + offset * cosInnerR).toFloat(),
            (center.y + offset * sinInnerR).toFloat()
        )
        val result = PointF()
        when {
            -90 <= angle && angle <= 0 || 90 <= angle && angle <= 180 -> {
                if (!(center.x >= innerPoint.x && center.y >= innerPoint.y)) {
                    innerPoint = outerPoint
                }
                result.x = innerPoint.x
                result.y = innerPoint.y
            }

            -180 <= angle && angle <= -90 || 0 <= angle && angle <= 90 -> {
                if (!(center.x <= innerPoint.x && center.y >= innerPoint.y)) {
                    innerPoint = outerPoint
                }
                result.x = innerPoint.x
                result.y = innerPoint.y
            }
        }
        return result
    }

    /**
     * Adds 360 once to a negative angle, which is enough because inputs here are never below -180;
     * values of 360 and above pass through unchanged.
     */
    private fun toPositiveAngle(angle: Float): Float {
        return if (angle >= 0) angle else angle + 360
    }

    override fun collectPointSlop(): Int {
        return 1
    }

    override fun customAddPoint(
        curTouchPathPoint: PathPoint,
        event: MotionEvent
    ): List<PathPoint> {
        pathPoints.clear()
        touchPoint.set(event.x, event.y)
        // Measured against mLastTouchPathPoint before ACTION_DOWN overwrites it, so on a down
        // event this is the gap to whatever point was stored before.
        val curDis = Math.hypot(
            abs((curTouchPathPoint.x - mLastTouchPathPoint.x).toDouble()),
            abs((curTouchPathPoint.y - mLastTouchPathPoint.y).toDouble())
        )
        // Any other action, such as UP or CANCEL, leaves pathPoints empty.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                started = false
                mLastTouchPathPoint.set(curTouchPathPoint.x, curTouchPathPoint.y, curTouchPathPoint.width)
                // Both curve ends are the same point here, and the touch point itself is emitted
                // ahead of the samples.
                curveTracker.resetFromPoints(mLastTouchPathPoint, curTouchPathPoint)
                pathPoints.add(PathPoint(curTouchPathPoint.x, curTouchPathPoint.y, curTouchPathPoint.width))
                addCurvePoints(curDis.toFloat())
            }

            MotionEvent.ACTION_MOVE -> {
                // The first move restarts the curve from the stored last point to this one, and
                // later moves extend it.
                if (!started) {
                    started = true
                    curveTracker.resetFromPoints(mLastTouchPathPoint, curTouchPathPoint)
                } else {
                    curveTracker.addPointFrom(curTouchPathPoint)
                }
                addCurvePoints(curDis.toFloat())
            }
        }
        prevTouch.set(touchPoint)
        return pathPoints
    }

    override fun customizeDrawPaint(
        paint: Paint,
        prop: PaintBean
    ) {
        strokePaint.color = prop.color
        // Higher alpha is scaled down harder, capped at 0.8 of itself. Example: alpha 255 gives
        // 0.797 × 255 = 203, and alpha 100 gives 0.3125 × 100 = 31.
        strokePaint.alpha =
            (DrawUtils.clamp(prop.alpha / 320f, 0.01f, 0.8f) * prop.alpha).toInt()
        widthRatio = DrawUtils.clamp(prop.width / maxWidth, 0.3f)
        PaintColorFilters.applyColorFilter(strokePaint)
    }

    override fun drawBySeg(): Boolean = false

    private val strokePath = Path()
    private val segmentPath = Path()
    /**
     * Vertical shift of the circle centres from each endpoint, recomputed in each drawPathPoints
     * call.
     */
    private var currentWidth = 1f
    /**
     * Radius of the end circles, always half of currentWidth.
     */
    private var currentOffset = 1f

    override fun drawPathByPoint(
        canvas: Canvas,
        last: PathPoint,
        cur: PathPoint,
        paint: Paint
    ) {
        // The save and restore pair leaves the canvas unchanged, since nothing is drawn in
        // between.
        canvas.save()
        // atan2 of (dy, dx) gives the travel direction in degrees within [-180, 180], with y
        // growing downward on screen.
        val radian = atan2((cur.y - last.y).toDouble(), (cur.x - last.x).toDouble())
        val angle = Math.toDegrees(radian).toFloat()
        // Each endpoint gets an upper and a lower circle centre; the edge helpers push those
        // centres currentOffset across the travel direction to the tangent points of the ribbon's
        // straight edges.
        val p1 = edgePointNegative(radian, angle, currentOffset, PointF(last.x, last.y - currentWidth)) // 左上
        val p2 = edgePointPositive(radian, angle, currentOffset, PointF(last.x, last.y + currentWidth)) // 左下
        val p3 = edgePointNegative(radian, angle, currentOffset, PointF(cur.x, cur.y - currentWidth)) // 右上
        val p4 = edgePointPositive(radian, angle, currentOffset, PointF(cur.x, cur.y + currentWidth)) // 右下

        segmentPath.reset()
        addRibbonSegment(
            path = segmentPath,
            startLeft = p1,
            startRight = p2,
            endLeft = p3,
            endRight = p4,
            angle = angle,
            offset = currentOffset,
            start = last,
            end = cur,
            dstH = currentWidth
        )
        canvas.restore()
        // Accumulates the outline instead of drawing it, and drawPathPoints fills the union once.
        strokePath.addPath(segmentPath)
    }

    override fun drawPathPoints(canvas: Canvas, pathPointList: LinkedList<PathPoint>, paint: Paint) {
        strokePath.reset()
        // Example: maxWidth 60 px, widthRatio 0.5 and scale 1 give currentWidth 15 and
        // currentOffset 7.5. Both must be set before the base pass, because drawPathByPoint reads
        // them.
        currentWidth = maxWidth * widthRatio * 0.5f * PenConfig.scale
        currentOffset = currentWidth * 0.5f
        super.drawPathPoints(canvas, pathPointList, paint)
        // Filled with strokePaint rather than the paint argument, so colour and alpha come from
        // customizeDrawPaint.
        canvas.drawPath(strokePath, strokePaint)
    }

    override fun getPenType(): Int = 3

    /**
     * Only configures the paint passed in, while the stroke itself is filled with strokePaint.
     */
    override fun initPaint(paint: Paint) {
        with(paint) {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    override fun notCollectOriginalPoint(): Boolean {
        return true
    }

    /**
     * Treats two points as too close when calculateDis gives less than 20.
     */
    override fun shortDistance(curP: PathPoint, lastP: PathPoint): Boolean {
        val dis = calculateDis(curP, lastP)
        return dis < 20
    }
}
