/*
 * Shows a bitmap through a matrix that maps bitmap coordinates to view coordinates, and supports
 * pinch zoom and two-finger panning. onLayout records the view size, and onWindowChange fits the
 * bitmap into the display window to set the starting matrix and the minimum scale. Gesture
 * callbacks post-modify bitmapDisplayMatrix, then updateDisplay and applyBaseMatrix re-derive
 * bitmapDisplayRect and rebuild the matrix from it. onDraw concatenates the matrix, so drawing
 * that follows super.onDraw uses bitmap coordinates. onTouchEvent sorts each touch sequence into
 * INIT, DRAW or SCALE, using a 200 ms timer, the touch slop and a second pointer.
 */
package com.transsion.notebook.photoedit.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import java.util.LinkedList
import java.util.function.Consumer
import kotlin.math.abs
import matrix.MatrixFitter
import matrix.MatrixUtils

open class BaseScaleView(
    context: Context,
    attributeSet: AttributeSet?
) : View(context, attributeSet) {
    val bitmapRect = Rect()
    val clipRect = Rect()
    val bitmapDisplayRect = Rect()

    val viewRect = Rect()
    val displayWinRect = Rect()
    private val fitRect = Rect()

    private var baseScaleX = 1f
    private var baseScaleY = 1f
    private var drag = false
    private var pointerDown = false


    protected val tmpMatrix: Matrix = Matrix()
    protected val tmpRectF: RectF = RectF()
    protected val tmpRect: Rect = Rect()

    val bitmapDisplayMatrix: Matrix = Matrix()
    private val bitmapDisplayInvertMatrix = Matrix()
    private val savedMatrix = Matrix()
    private val viewDisplayInvertMatrix = Matrix()

    /**
     * Lazy, so the detector is built on the first touch, after the listener fields declared below
     * it have been initialised.
     */
    private val gesDetector by lazy {
        createGestureDetector(
            context,
            this
        )
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // Pixel threshold on each scroll delta; smaller moves are ignored.
        private val slop = 3
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(
            event: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Panning happens only while drag is set, which onTouchEvent does for multi-pointer
            // events when no scale is in progress. For example, distanceX -4 passes the slop of 3
            // and shifts the matrix 4 px right.
            val canHandle =
                isDrag() && (abs(distanceX) > slop || abs(distanceY) > slop)
            if (canHandle) {
                bitmapDisplayMatrix.postTranslate(-distanceX, -distanceY)
                updateDisplay.accept(bitmapDisplayMatrix)
                applyBaseMatrix()
            }
            return canHandle
        }
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Caps zoom-in at 5x on either axis. At a scale of 5.2, factor 1.1 is refused but
            // factor 0.9 is still applied.
            if (
                (MatrixUtils.getScaleX(bitmapDisplayMatrix) > 5.0f ||
                        MatrixUtils.getScaleY(bitmapDisplayMatrix) > 5.0f) &&
                detector.scaleFactor > 1f
            ) {
                return false
            }

            // Stops zooming out below the fitted scale from onWindowChange. With baseScaleX 0.5
            // and a current scale of 0.5, factor 0.9 is refused.
            if (
                (MatrixUtils.getScaleX(bitmapDisplayMatrix) <= baseScaleX ||
                        MatrixUtils.getScaleY(bitmapDisplayMatrix) <= baseScaleY) &&
                detector.scaleFactor < 1f
            ) {
                return false
            }
            bitmapDisplayMatrix.postScale(
                detector.scaleFactor,
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
            )
            updateDisplay.accept(bitmapDisplayMatrix)
            applyBaseMatrix()
            invalidate()
            return true
        }
    }

    private val scaleGesDetector by lazy {
        createScaleGestureDetector(
            context,
            this
        )
    }


    private var drawReady = false

    var init = true
    val linkEvent = LinkedList<MotionEvent>()
    private val handler = Handler(Looper.getMainLooper())
    private val drawRunnable = Runnable {
        enableDraw(this)
    }

    var downType = DownType.INIT
    private val downPoint = PointF()

    protected var disallowIntercept = true

    fun updateBitmapRect(bitmap: Bitmap) {
        bitmapRect.set(0, 0, bitmap.width, bitmap.height)
        if (viewRect.isEmpty) {
            return
        }
    }

    /**
     * Rebuilds the matrix from bitmapDisplayRect after MatrixUtils.adjustRect has worked on it
     * against fitRect, the fitted rect saved in onWindowChange. The clip rect is then updated from
     * the new matrix.
     */
    private fun applyBaseMatrix() {
        MatrixUtils.adjustRect(bitmapDisplayRect, fitRect)
        MatrixFitter.setRectToRect(bitmapDisplayMatrix, bitmapRect, bitmapDisplayRect)
        updateDisplay.accept(bitmapDisplayMatrix)
    }

    /**
     * Keeps bitmapDisplayRect equal to bitmapRect mapped through the given matrix, rounded to
     * integers.
     */
    val updateDisplay = Consumer<Matrix> { matrix ->
        updateClipRect(this, matrix)
    }

    /**
     * Runs on every layout. It uses bitmapRect when one is set, otherwise the window itself,
     * passes it with displayWinRect to MatrixFitter.fitCenter and stores the result in fitRect. It
     * then rebuilds the matrix and takes its scale as the zoom-out floor.
     */
    private fun onWindowChange() {
        displayWinRect.set(viewRect)
        setDisplayPadding(displayWinRect)
        if (bitmapRect.isEmpty) {
            bitmapDisplayRect.set(displayWinRect)
        } else {
            bitmapDisplayRect.set(bitmapRect)
        }

        MatrixFitter.fitCenter(displayWinRect, bitmapDisplayRect)
        fitRect.set(bitmapDisplayRect)
        Log.d(TAG, "onWindowChange displayWinRect: $displayWinRect bitmapDisplayRect $bitmapDisplayRect")

        MatrixFitter.setRectToRect(bitmapDisplayMatrix, bitmapRect, bitmapDisplayRect)

        savedMatrix.set(bitmapDisplayMatrix)
        updateDisplay.accept(bitmapDisplayMatrix)

        baseScaleX = MatrixUtils.getScaleX(bitmapDisplayMatrix)
        baseScaleY = MatrixUtils.getScaleY(bitmapDisplayMatrix)
    }

    /**
     * Hook for subclasses to shrink the window rect in place before the bitmap is fitted into it.
     */
    open fun setDisplayPadding(displayWinRect: Rect) {}

    private fun enableDraw(view: BaseScaleView) {
        view.drawReady = true
        view.downType = DownType.DRAW
    }

    /**
     * Restarts the countdown on each ACTION_DOWN; if no move beyond the slop and no second finger
     * cancels it, downType becomes DRAW after 200 ms.
     */
    private fun scheduleDrawDelay() {
        drawReady = false
        handler.removeCallbacks(drawRunnable)
        // touch event continuously after 200 ms
        handler.postDelayed(drawRunnable, 200)
    }


    fun getBitmapDisplayInvertMatrix(): Matrix {
        bitmapDisplayMatrix.invert(bitmapDisplayInvertMatrix)
        return bitmapDisplayInvertMatrix
    }

    /**
     * Maps bitmapRect through the display matrix, builds a matrix from the full view rect to that
     * mapped rect, and returns its inverse. mapRect overwrites the initial value of bitmapRectF.
     */
    fun getViewDisplayInvertMatrix(): Matrix {
        val bitmapRectF = RectF(bitmapDisplayRect)
        bitmapDisplayMatrix.mapRect(bitmapRectF, RectF(bitmapRect))
        MatrixFitter.setRectFToRectF(tmpMatrix, RectF(viewRect), bitmapRectF)

        tmpMatrix.invert(viewDisplayInvertMatrix)
        return viewDisplayInvertMatrix
    }

    val viewRectF: RectF
        get() = RectF(viewRect)

    fun isDrag(): Boolean {
        return drag
    }

    fun setDrag(drag: Boolean) {
        this.drag = drag
    }

    fun isPointerDown(): Boolean {
        return pointerDown
    }

    fun setPointerDown(pointerDown: Boolean) {
        this.pointerDown = pointerDown
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Applied after super.onDraw, so only drawing done afterwards by subclasses is
        // transformed.
        canvas.concat(bitmapDisplayMatrix)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Left and top are dropped, so viewRect is always in the view's local coordinates starting
        // at (0, 0).
        this.viewRect.set(0, 0, right - left, bottom - top)
        onWindowChange()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        event ?: return false
        val action = event.actionMasked

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                scheduleDrawDelay()
                downType = DownType.INIT
                linkEvent.clear()

                val x = event.x
                val y = event.y
                downPoint.set(x, y)
            }

            MotionEvent.ACTION_MOVE -> {
                pointerDown = false
                // Only a move past the system touch slop cancels the delayed switch. Every move
                // sets downType to DRAW, even after a second finger has set SCALE.
                if (abs(downPoint.x - event.x) > ViewConfiguration.getTouchSlop() ||
                    abs(downPoint.y - event.y) > ViewConfiguration.getTouchSlop()
                ) {
                    handler.removeCallbacks(drawRunnable)
                }
                downType = DownType.DRAW
            }

            // A tap that ends before the draw switch still draws what it touched.
            MotionEvent.ACTION_UP -> if (downType == DownType.INIT) downType = DownType.DRAW

            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerDown = true
                handler.removeCallbacks(drawRunnable)
                downType = DownType.SCALE
                linkEvent.clear()
                // Sent on the second finger so a parent such as a scroller leaves the pinch to
                // this view when disallowIntercept is true; subclasses can change the flag.
                parent.requestDisallowInterceptTouchEvent(disallowIntercept)
            }
        }
        // While the type is still undecided, copies of the events are queued in linkEvent, which
        // is cleared on each ACTION_DOWN and on a second finger.
        if (downType == DownType.INIT) {
            linkEvent.add(MotionEvent.obtain(event))
        }

        // The scale detector only sees events with two or more pointers; drag is then true exactly
        // when such an event is not part of a scale in progress.
        val isScaling = if (event.pointerCount >= 2) {
            scaleGesDetector.onTouchEvent(event)
            scaleGesDetector.isInProgress
        } else {
            false
        }

        drag = !isScaling && event.pointerCount >= 2

        return gesDetector.onTouchEvent(event)
    }

    enum class DownType(@Suppress("UNUSED_PARAMETER") value: Int) {
        INIT(0), DRAW(1), SCALE(2)
    }

    companion object {
        private const val TAG = "BaseScaleView"

        private fun createGestureDetector(
            context: Context,
            view: BaseScaleView
        ): GestureDetector {
            return GestureDetector(context, view.gestureListener)
        }

        private fun createScaleGestureDetector(
            context: Context,
            view: BaseScaleView
        ): ScaleGestureDetector {
            return ScaleGestureDetector(context, view.scaleListener)
        }

        /**
         * Example: a 100x50 bitmap under scale 2 and translation (10, 20) maps to (10, 20, 210,
         * 120), which becomes bitmapDisplayRect.
         */
        private fun updateClipRect(view: BaseScaleView, matrix: Matrix) {
            view.tmpRectF.set(view.bitmapRect)
            matrix.mapRect(view.tmpRectF)
            MatrixUtils.roundRect(view.bitmapDisplayRect, view.tmpRectF)
        }

    }

}
