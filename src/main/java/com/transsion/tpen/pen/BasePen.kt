/*
 * Turns single-finger touch events into a list of pressure-tagged path points and passes them to
 * subclass drawing hooks. The points are drawn either live onto a bitmap canvas, segment by
 * segment, or as one whole stroke in onDraw. onTouch feeds collectPathPoint, which gathers the
 * points, draws them through dispatchDrawPoint and appends them to mLinkPathPoints. saveOperate
 * then moves that list into an EditBean, and drawOperatedEdit replays a saved EditBean through an
 * inverted display matrix. The EditBean extensions mark points as skip by hit area, and
 * drawPathPoints treats skipped points as breaks in the stroke.
 */
package com.transsion.tpen.pen

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.view.MotionEvent

import androidx.annotation.Keep

import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint
import com.transsion.tpen.ipen.IPen
import com.transsion.tpen.DrawUtils.sharedRect
import com.transsion.tpen.utils.MatrixFitter

import java.util.LinkedList

import kotlin.math.abs
import kotlin.math.hypot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Subclasses choose the drawing mode with drawBySeg and set up the paint with initPaint and
 * customizeDrawPaint; by default drawPathByPoint draws nothing.
 */
@Keep
abstract class BasePen : IPen<PaintBean, EditBean> {

    /**
     * Set by setDrawCanvas; while it is null, segment drawing in dispatchDrawPoint does nothing.
     */
    private var mBitmapCanvas: Canvas? = null

    /**
     * Reusable cursor for the previous point in drawPathPoints; the off-screen start value is
     * overwritten before any use here.
     */
    protected val mAssistPathPoint = PathPoint(-100f, -100f, 0f)

    // the original bitmap matrix
    private val bitmapDisplayMatrix = Matrix()

    /**
     * Refilled from bitmapDisplayMatrix on each call to getBitmapDisplayInvertMatrix.
     */
    private val bitmapDisplayInvertMatrix = Matrix()

    private val mPaint = Paint()

    private val mPenProp = PaintBean()

    /**
     * Points of the stroke in progress; cleared on ACTION_DOWN, on multi-touch and after
     * saveOperate hands it to an EditBean.
     */
    private val mLinkPathPoints = LinkedList<PathPoint>()

    /**
     * Bounding box of the current stroke, reset on ACTION_DOWN and grown by every touch event.
     */
    protected val pathRectF = RectF()

    /**
     * Last raw touch point, updated even when that point itself was not collected.
     */
    val mLastTouchPathPoint = PathPoint(0f, 0f, 0f)

    /**
     * drawBySeg is first evaluated from init, which runs before subclass property initializers, so
     * it must not depend on subclass state.
     */
    val drawBySegment by lazy {
        drawBySeg()
    }

    /**
     * The pen type and segment flag are written here and again in onPenPropChange, so they survive
     * any property change.
     */
    init {
        mPenProp.type = getPenType()
        mPenProp.segPath = drawBySegment
        initPaint(mPaint)
    }


    /**
     *  do NOT collect point for drawing when return 'true'
     */
    open fun notCollectPoint() = false

    /**
     * When true, the raw touch point is dropped and only points from customAddPoint are kept.
     */
    open fun notCollectOriginalPoint() = false

   /**
    * Only draws in segment mode. If earlier points exist, the first new point is replaced by the
    * last stored point, so the segment continues from the previous one; with stored A,B and new
    * C,D the drawn list is B,D. The replacement also lands in mLinkPathPoints, because the same
    * list is appended afterwards.
    */
   fun dispatchDrawPoint(points: LinkedList<PathPoint>) {
        if (drawBySegment) {
            val canvas = mBitmapCanvas
            if (canvas != null && points.size > 0) {
                if (mLinkPathPoints.size > 0) {
                    //join two path point list
                    points[0] = mLinkPathPoints.last
                }
                drawPathPoints(canvas, points, mPaint)
            }
        }
    }

    private val tmpPoints = LinkedList<PathPoint>()

    /**
     * tmpPoints is shared scratch space: points from customAddPoint come first, then the raw point
     * unless excluded or marked skip; the batch is drawn, appended to the stroke and cleared.
     */
    private fun collectPathPoint(event: MotionEvent) {
        if (notCollectPoint()) {
            return
        }
        val curTouchPathPoint = PathPoint(event.x, event.y, event.pressure)
        val addPointList = customAddPoint(curTouchPathPoint, event)
        addPointList?.let {
            tmpPoints.addAll(it)
        }
        if (!notCollectOriginalPoint() && !curTouchPathPoint.skip) {
            tmpPoints.add(curTouchPathPoint)
        }

        dispatchDrawPoint(tmpPoints)

        mLinkPathPoints.addAll(tmpPoints)
        // Clearing stops the next event's batch from repeating these points.
        tmpPoints.clear()
        mLastTouchPathPoint.set(curTouchPathPoint)

    }


  /**
   * saveOperate returns null for a stroke of this many points or fewer, unless notCollectPoint is
   * true.
   */
  open  fun collectPointSlop() = 10

    override fun onTouch(event: MotionEvent): Boolean {
        // A second pointer aborts the stroke: the collected points are dropped and the event is
        // not consumed.
        if (event.pointerCount > 1) {
            mLinkPathPoints.clear()
            return false
        }
        // On ACTION_DOWN this union is overwritten by the set below, so the box starts at the down
        // point.
        pathRectF.union(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pathRectF.set(event.x, event.y, event.x, event.y)
                mLinkPathPoints.clear()
                collectPathPoint(event)
            }

            MotionEvent.ACTION_MOVE -> collectPathPoint(event)

            MotionEvent.ACTION_UP -> collectPathPoint(event)

            MotionEvent.ACTION_CANCEL -> {
                collectPathPoint(event)

            }
        }
        return true
    }

   /**
    * Returned points are drawn and stored before the raw point, in list order.
    */
   open fun customAddPoint(curTouchPathPoint: PathPoint, event: MotionEvent): List<PathPoint>? {
        return null
    }


    /**
     * Recomputed on every call so it always matches the latest bitmapDisplayMatrix.
     */
    private fun getBitmapDisplayInvertMatrix(): Matrix {
        bitmapDisplayMatrix.invert(bitmapDisplayInvertMatrix)
        return bitmapDisplayInvertMatrix
    }

    abstract fun drawBySeg(): Boolean


    override fun setDrawCanvas(canvas: Canvas) {
        mBitmapCanvas = canvas
    }

    /**
     * When no EditBean is returned, mLinkPathPoints is left as it is.
     */
    override fun saveOperate(): EditBean? {
        if(notCollectPoint() || mLinkPathPoints.size > collectPointSlop()) {
            val editBean = EditBean.makeEdit()
            editBean.paintBean = mPenProp
            editBean.setPathRectF(pathRectF)
            editBean.pointList = mLinkPathPoints
            // the list was saved, clear mLinkPathPoints
            mLinkPathPoints.clear()

            return editBean
        }
        return null
    }

    /**
     * Applies the saved paint properties and uses the canvas rect when the display rect is empty.
     * It then fits the canvas rect onto the display rect and draws through the inverse of that
     * mapping.
     */
    override fun drawOperatedEdit(canvas: Canvas, editBean: EditBean) {
        customizeDrawPaint(mPaint, editBean.paintBean)
        if (editBean.displayRectF.isEmpty) {
            editBean.displayRectF = RectF(editBean.canvasRect)
        }
        MatrixFitter.mapSourceToDest(bitmapDisplayMatrix , RectF(editBean.canvasRect), editBean.displayRectF)

        canvas.setMatrix(getBitmapDisplayInvertMatrix())
        drawPathPoints(canvas, editBean.pointList, mPaint)
    }

    /**
     * Pen type and segment flag always override whatever the incoming prop carries.
     */
    final override fun onPenPropChange(prop: PaintBean) {
        mPenProp.set(prop)
        mPenProp.type = getPenType()
        mPenProp.segPath = drawBySegment
        customizeDrawPaint(mPaint, prop)

    }

    override fun getCurrentPenProp() = mPenProp

    /**
     * In segment mode the stroke is already on the bitmap canvas, so only whole-stroke mode
     * redraws it here on every frame.
     */
    override fun onDraw(canvas: Canvas) {
        customizeDrawPaint(mPaint, mPenProp)
        if (!drawBySegment) {
            drawPathPoints(canvas, mLinkPathPoints, mPaint)
        }
    }

    abstract fun customizeDrawPaint(paint: Paint, prop: PaintBean)

    abstract fun initPaint(paint: Paint)


    open fun beforeDrawPath(first: PathPoint){}

    /**
     * A single point is drawn as a segment from itself to itself. A skip point becomes the new
     * previous point without being drawn, so the line breaks before it; for A, B(skip), C only B
     * to C is drawn. endDrawPath runs only for two or more points.
     */
    open fun drawPathPoints(
        canvas: Canvas,
        pathPointList: LinkedList<PathPoint>,
        paint: Paint
    ) {
        if (pathPointList.size < 1) {
            return
        }
        mAssistPathPoint.set(pathPointList[0])
        beforeDrawPath(pathPointList[0])
        if (pathPointList.size == 1) {
            drawPathByPoint(canvas, mAssistPathPoint, mAssistPathPoint, paint)
            return
        } else {
            val iter = pathPointList.listIterator(1)
            while (iter.hasNext()) {
                val point = iter.next()
                if (point.skip) {
                    mAssistPathPoint.set(point)
                    continue
                }
                drawPathByPoint(canvas, mAssistPathPoint, point, paint)
                mAssistPathPoint.set(point)
            }
            endDrawPath(canvas, paint)
        }
    }

    open fun endDrawPath(canvas: Canvas, paint: Paint) = Unit

    open fun shortDistance(curP: PathPoint, lastP: PathPoint): Boolean {
        return false
    }
    open fun drawPoint(last: PathPoint) {
    }

    open fun drawPathByPoint(
        canvas: Canvas,
        last: PathPoint,
        curP: PathPoint,
        paint: Paint
    ) {
    }

    /**
     * Euclidean distance; abs does not change the result, because hypot squares its inputs.
     */
    open fun calculateDis(curP: PathPoint, lastP: PathPoint): Double {
        return hypot(abs(curP.x - lastP.x).toDouble(), abs(curP.y - lastP.y).toDouble())
    }

    open fun needAddPoint() = true

    /**
     * Replaces the rect with a square of side 2*radius centred on x,y; it does not grow the
     * existing rect.
     */
    private fun RectF.expand(x: Float, y: Float, radius : Float) {
        left = x - radius
        top = y - radius
        right = x + radius
        bottom = y + radius
    }


    /**
     * Rejects early through the stored path rect unless its width is zero. Returns true if any
     * point, skipped or not, lies within the large pen size of x,y.
     */
    fun EditBean.inArea(x: Float, y: Float): Boolean {
        if (pathRect.width() != 0f) {
            if(!pathRect.contains(x,y)){
                return false
            }
        }
        val iter = pointList.listIterator()
        while (iter.hasNext()) {
            val point = iter.next()
            sharedRect.expand(point.x, point.y, PenDimens.getLargeSize())
            val contains = sharedRect.contains(x, y)
            if (contains) {
                return true
            }
        }
        return false
    }


    /**
     * Visits every second point from index 0 and passes over points already skipped. From the
     * first visited point inside the small-size square around x,y, marks it and the following
     * consecutive points inside as skip. Stores the start and one-past-last index in re; for
     * example, hits at 4 and 5 but not 6 give (4, 6). re stays unchanged when nothing is hit.
     */
    fun EditBean.deArea(x: Float, y: Float, re : Point) {
        sharedRect.expand(x, y, PenDimens.getSmallSize())
        var start = 0
        val end = pointList.size - 1
        for (i in IntProgression.fromClosedRange(start, end, 2) ) {
            //first step skip
            if (pointList[i].skip) {
                continue
            }
            var index = i
            while (index >= 0 && index <= pointList.size - 1) {
                //only skip point
                if (sharedRect.contains(pointList[index].x, pointList[index].y)) {
                    pointList[index].skip = true
                    index++
                } else {
                    break
                }
            }
            if (i != index) {
                re.set(i, index)
                break
            }
        }
    }


    /**
     * Tests every third unskipped point against the large-size square. The first hit is marked
     * skip, and its neighbours are marked outward until an already skipped point or the list end.
     * Returns (0,0) when nothing is hit.
     */
    fun EditBean.deleteSeg(x: Float, y: Float) : Point {
        sharedRect.expand(x, y, PenDimens.getLargeSize())
        val point = Point()
        var start = 0
        val end = pointList.size - 1
        for (index in IntProgression.fromClosedRange(start, end, 3)) {
            //first step skip
           if (pointList[index].skip) {
               continue
           }
           //only skip point
           if (sharedRect.contains(pointList[index].x, pointList[index].y)) {
               pointList[index].skip = true
               runBlocking {
                   findLastAndNextSkip(index, pointList, point)
               }
               break
           }
       }
        return point
    }

    // marks the neighbours on both sides of begin as skipped, in parallel, and stores the bounds in out
    private suspend fun findLastAndNextSkip(begin: Int, pointList: LinkedList<PathPoint>, out : Point) {
        // deleteSeg's runBlocking waits here until both directions finish.
        coroutineScope {
            val async1 = async(Dispatchers.Default) {
                getMinIndex(begin, pointList)
            }
            val async2 = async(Dispatchers.Default) {
                getMaxIndex(begin, pointList)
            }
            val first = async1.await()
            val second = async2.await()

            out.set(first, second)
        }
    }

    /**
     * Walks backward, marking points skip until a point is already skipped or index 0 is reached
     * and marked, then returns that index. For begin 5 with index 2 already skipped, it marks 4
     * and 3 and returns 2.
     */
    fun getMinIndex(begin: Int, pointList: LinkedList<PathPoint>) : Int {
        var minIndex = begin
        while (minIndex > 0) {
            minIndex--
            if (pointList[minIndex].skip) {
                break
            }
            pointList[minIndex].skip = true
        }
        return minIndex
    }

    /**
     * Mirror of getMinIndex going forward, so the last index is marked and returned when no
     * skipped point comes first.
     */
    fun getMaxIndex(begin: Int, pointList: LinkedList<PathPoint>) : Int {
        var maxIndex = begin
        while (maxIndex < pointList.size - 1) {
            maxIndex++
            if (pointList[maxIndex].skip) {
                break
            }
            pointList[maxIndex].skip = true
        }
        return maxIndex
    }


}
