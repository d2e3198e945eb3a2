/*
 * Tracks a single touch stream in shared singleton state to tell taps, long presses and drags
 * apart. trackMotionEvent must receive DOWN, MOVE and UP or CANCEL in order. DOWN records position
 * and time, MOVE marks a long press once more than 400 ms have passed, and UP or CANCEL decides
 * the click and resets the long-press flag. isSwipeGesture is always false when NoteUtils.IS_ITEL
 * is set.
 */
package com.transsion.notebook.utils

import android.graphics.PointF
import android.util.Log
import android.view.MotionEvent
import com.transsion.notebook.application.NotePadApplication
import kotlin.math.abs

object TouchClickDetector {

    private const val LONG_PRESS_TIMEOUT = 400L

    private var longPressed = false

    private var clicked = false

    private var downTime = 0L

    private var lastTapTime = 0L

    /**
     * Computed once, on first use, as 25 dp converted to pixels with the application context.
     */
    private val touchSlop: Float by lazy { computeTouchSlop() }

    private val downPosition = PointF()
    private val movePosition = PointF()

    private fun hasMoved(): Boolean {

        // Movement counts only after a long press, so a quick flick before 400 ms returns false.
        if (!longPressed) return false
        return distance(downPosition.x, movePosition.x) > touchSlop
                || distance(downPosition.y, movePosition.y) > touchSlop
    }

    private fun isLongPressTimeout(): Boolean {
        return System.currentTimeMillis() - downTime > LONG_PRESS_TIMEOUT
    }

    private fun isClickAt(x: Float, y: Float): Boolean {
        // The comparisons are strict: a release exactly 400 ms after DOWN, or exactly one slop
        // away, is not a click.
        return distance(downPosition.x, x) < touchSlop
                && distance(downPosition.y, y) < touchSlop
                && System.currentTimeMillis() - downTime < LONG_PRESS_TIMEOUT
    }

    private fun distance(the: Float, other: Float) = abs(the - other)

    private fun computeTouchSlop(): Float {
        return ScreenUtils.dpToPixel(NotePadApplication.getApplication(), 25.0f)
    }

    fun trackMotionEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("MotionEventTracker", "addMotionEvent: ACTION_DOWN")
                downPosition.set(event.rawX, event.rawY)
                downTime = System.currentTimeMillis()
                // A click from the previous tap survives a new DOWN within 400 ms of lastTapTime,
                // which callers set through setLastTapTime.
                if (abs(downTime - lastTapTime) > LONG_PRESS_TIMEOUT){
                    clicked = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                movePosition.set(event.rawX, event.rawY)
                if (!longPressed) {
                    // Long press is only detected on MOVE events, so a still finger with no MOVE
                    // never sets it.
                    longPressed = isLongPressTimeout()
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                clicked = isClickAt(event.rawX, event.rawY)
                Log.d("MotionEventTracker", "addMotionEvent isClick: ${clicked}  ${longPressed}")
                // Cleared on release, so isLongPressed and isSwipeGesture only report true while a
                // gesture is still in progress.
                longPressed = false
            }
            else -> {}
        }
    }

    val isClick: Boolean
        get() = clicked
    val isSwipeGesture: Boolean
        get() {
            if (NoteUtils.IS_ITEL) {
                return false
            }
            return TouchClickDetector.hasMoved()
        }
    val isLongPressed: Boolean
        get() = longPressed

    fun setLastTapTime(time: Long) {
        lastTapTime = time
    }
}
