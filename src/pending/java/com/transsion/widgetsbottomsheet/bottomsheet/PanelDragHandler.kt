/*
 * Moves a bottom-sheet panel by changing its translationY to follow a vertical drag, then, on
 * release, calls the panel's snapToTop or snapToRest. Each MOVE shifts the panel by the finger's
 * change in rawY. Over-scroll damping applies while the panel is above its rest position, unless
 * over-scroll is disabled globally. On UP or CANCEL, a VelocityTracker fed with every event gives
 * the speed. Fast flings and slow releases are then handled by different rules, using the
 * half-height recorded at drag start. A MOVE without a prior DOWN only starts the drag and does
 * not move the panel.
 */
package com.transsion.widgetsbottomsheet.bottomsheet

import android.app.Activity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import com.transsion.widgetslib.util.DensityUtils2
import kotlin.math.abs
import kotlin.math.pow

class PanelDragHandler(mDialog: Activity, private val mPanel: OSBottomSheetPanel) {

    private val maxFlingVelocity: Int = ViewConfiguration.get(mDialog).scaledMaximumFlingVelocity

    private var startRawY = 0f
    private var currentRawY = 0f
    private var lastRawY = 0f
    private var deltaY = 0f
    private var releaseRawY = 0f

    private var velocityTracker: VelocityTracker? = null

    private var isDragging = false
    private var enabled = true
    private var totalDragY = 0f
    private var overscrollOffset = 0f
    private var visibleHeight = 0
    private var dragRatio = 0f

    /** Translation Y at rest position, captured when the handler is created. */
    private var restTranslationY: Float = mPanel.translationY

    /** Enable or disable drag handling. */
    fun setDragEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, events are consumed but not tracked or applied.
        if (!enabled) return true

        trackVelocity(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onDragStart(event)
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    onDragStart(event)
                    return true
                }

                currentRawY = event.rawY
                deltaY = currentRawY - lastRawY
                // A zero step is skipped. lastRawY already equals currentRawY in that case.
                if (deltaY == 0f) return true

                totalDragY += deltaY
                val currentY = mPanel.translationY

                // Larger translationY means lower on screen, so values below restTranslationY put
                // the panel above its rest position.
                var newY = currentY + deltaY
                if (DensityUtils2.isOverScrollDisabled) {
                    // No rubber band: never move above the rest position
                    if (newY < restTranslationY) newY = restTranslationY
                } else {
                    when {
                        // Example with rest 0, currentY 10 and deltaY -30: newY is -20 and overUp
                        // is 20. The undamped part (30-20=10) brings the panel to 0, and then only
                        // the damped offset of the remaining 20 is subtracted.
                        deltaY < 0 && currentY > restTranslationY && newY < restTranslationY -> {
                            // Upward drag crossing the rest position: damp the part beyond it
                            val overUp = abs(newY - restTranslationY)
                            overscrollOffset = dampedOffset(totalDragY, overUp)
                            newY = currentY - (abs(deltaY) - overUp) - overscrollOffset
                        }

                        // Here the panel moves by overDown plus a damped share of the difference
                        // between deltaY and overDown.
                        deltaY > 0 && currentY < restTranslationY && newY > restTranslationY -> {
                            // Downward drag crossing the rest position from above
                            val overDown = abs(newY - restTranslationY)
                            val excess = abs(deltaY - overDown)
                            overscrollOffset = dampedOffset(totalDragY, excess)
                            newY = currentY + overDown + overscrollOffset
                        }

                        // This applies to moves in either direction that stay above the rest
                        // position. Moves that stay at or below the rest position match no branch
                        // and follow the finger one to one.
                        currentY < restTranslationY -> {
                            // Already above the rest position: damp the whole step
                            overscrollOffset = dampedOffset(totalDragY, deltaY)
                            newY = currentY + overscrollOffset
                        }
                    }
                }

                mPanel.setTranslationY(newY)
                // The panel is told the new offset on every applied step, not only at release.
                mPanel.updatePanelOffset(newY)
                lastRawY = currentRawY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                releaseRawY = event.rawY
                val currentY = mPanel.getTranslationY()
                // The magnitude comes from the tracker, but the sign comes from the last MOVE's
                // deltaY, with positive meaning downward. A last deltaY of zero leaves the
                // velocity positive.
                var yVelocity = abs(computeYVelocity())
                if (deltaY < 0) yVelocity *= -1

                if (yVelocity > 200f) {
                    // Fast downward fling
                    mPanel.snapToTop(yVelocity)
                } else if (yVelocity < -200f) {
                    // Fast upward fling: back to rest
                    mPanel.snapToRest(adjustFlingVelocity(yVelocity), restTranslationY)
                } else {
                    // Slow release: decide by the distance from the rest position
                    if (currentY > restTranslationY) {
                        // Example with visibleHeight 800: a release 300 px below rest returns to
                        // rest, while a release 500 px below rest calls snapToTop.
                        if ((currentY - restTranslationY) < (visibleHeight / 2.0f)) {
                            mPanel.snapToRest(adjustFlingVelocity(yVelocity), restTranslationY)
                        } else {
                            mPanel.snapToTop(yVelocity)
                        }
                    } else {
                        mPanel.snapToRest(adjustFlingVelocity(yVelocity), restTranslationY)
                    }
                }
                releaseVelocityTracker()
            }
        }
        return true
    }

    private fun trackVelocity(event: MotionEvent) {
        if (velocityTracker == null) {
            // The tracker is obtained lazily and recycled at the end of each gesture, so each
            // gesture starts with fresh samples.
            velocityTracker = VelocityTracker.obtain().also { it.clear() }
        }
        velocityTracker?.addMovement(event)
    }

    /**
     * Map finger travel to over-scroll distance.
     *
     * [touchDistance] – accumulated finger distance; the larger it is, the stronger the damping
     * [baseMovement]  – distance to damp on this frame
     */
    private fun dampedOffset(touchDistance: Float, baseMovement: Float): Float {
        // The factor drops linearly from 1 with no travel to 0 at 1600 px of accumulated travel,
        // and scale is 0.4 times the factor to the fourth power. For example, with totalDragY 800
        // the factor is 0.5 and the scale is 0.025, so a 20 px movement becomes 0.5 px. Beyond
        // 1600 px the result is 0.
        val factor = (1f - abs(touchDistance) / (32 * 50)).coerceAtLeast(0f)
        val scale = 0.4 * factor.toDouble().pow(4.0)
        return (baseMovement * scale).toFloat()
    }

    /**
     * Clears the per-gesture state and records the panel's visible height, which the slow-release
     * rule uses as its threshold.
     */
    private fun onDragStart(event: MotionEvent) {
        startRawY = event.rawY
        lastRawY = event.rawY
        deltaY = 0f
        overscrollOffset = 0f
        totalDragY = 0f
        visibleHeight = mPanel.mPanelVisibleHeight
        dragRatio = 0.2f
        isDragging = true
    }

    private fun computeYVelocity(): Float {
        // The velocity is in pixels per second, capped at the system maximum fling velocity. The
        // non-null assertion holds because onTouchEvent calls trackVelocity before handling UP or
        // CANCEL.
        velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity)
        return velocityTracker!!.yVelocity
    }

    private fun releaseVelocityTracker() {
        velocityTracker?.clear()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Velocity handed to the return-to-rest animation; zero when over-scroll is disabled.
     */
    private fun adjustFlingVelocity(velocity: Float): Float {
        // With over-scroll disabled, snapToRest receives zero velocity, so the fling speed is not
        // passed on.
        if (DensityUtils2.isOverScrollDisabled) {
            return 0f
        }
        // Otherwise, return the raw velocity.
        return velocity
    }

    companion object
}
