/*
 * Connects a note item's view to a NoteDragListener for clicks, long presses and drag starts.
 * attachListeners installs a press-scale touch listener that records each press in
 * TouchClickDetector and hands raw touches to handleTouchDown. handleTouchDown reads click,
 * long-press and swipe state from TouchClickDetector and stores the raw touch point for
 * getLastTouch.
 */
package com.transsion.notebook.drag

import android.graphics.Point
import android.graphics.PointF
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.transsion.notebook.utils.TouchClickDetector
import pressfeedback.PressScaleTouchListener

class NoteDragStarHelper(private val view: View, private val listener: NoteDragListener) {
    companion object {
        private const val TAG = "NoteDragStarHelper"
    }

    interface NoteDragListener {
        fun onDragTouch(view: View, starHelper: NoteDragStarHelper): Boolean
        fun onLongPress(view: View, starHelper: NoteDragStarHelper): Boolean
        fun onClick(view: View): Boolean
    }

    /**
     * Raw screen coordinates of the latest touch.
     */
    private val lastTouch = PointF()

    private var dragStarted = false

    private val touchListener = View.OnTouchListener { v, event -> handleTouchDown(v, event) }

    private val longClickListener = View.OnLongClickListener { v -> checkLongPress(v) }

    private fun onPressChanged(v: View, isDown: Boolean) {
        Log.d(TAG, "onClick: isDown:$isDown")
        TouchClickDetector.setLastTapTime(System.currentTimeMillis())
    }

    private fun checkLongPress(v: View): Boolean {
        // When drag is supported the long click is not consumed here and is left to the touch
        // path.
        if (DragDropSupport.isDragSupported()) {
            return false
        }
        return listener.onLongPress(v, this)
    }

    private fun handleTouchDown(v: View, event: MotionEvent): Boolean {
        if (TouchClickDetector.isClick) {
            // The listener gets the helper's view rather than v, and its return value is ignored.
            listener.onClick(view)
        }
        lastTouch.set(event.rawX, event.rawY)
        if (TouchClickDetector.isLongPressed && TouchClickDetector.isSwipeGesture) {
            // A drag is requested only once a long press has become a swipe, and the listener's
            // answer decides whether this touch is consumed.
            dragStarted = listener.onDragTouch(v, this)
            return dragStarted
        }
        return false
    }

    fun attachListeners() {
        val dragTouchView = PressScaleTouchListener.Builder()
            .normalScale(1f).pressedScale(.96f).interpolator(DecelerateInterpolator())
            .pressDuration(350f).releaseDuration(250f).tension(1.2f)
            .target(view)
            .pressStateListener(::onPressChanged)
            .touchListener(touchListener)
            .build()
        // These calls replace any long-click or touch listener already set on the view.
        view.setOnLongClickListener(longClickListener)
        view.setOnTouchListener(dragTouchView)
    }

    fun getLastTouch(point: Point) {
        point.set(lastTouch.x.toInt(), lastTouch.y.toInt())
    }
}
