/*
 * Watches the touch stream passed down to children and, on release or cancel, decides whether the
 * gesture was mainly vertical. If `canIntercept` is set and the gesture travelled less than ten
 * slops sideways but more than one slop vertically, the layout calls `verAction` with itself and
 * intercepts. Otherwise the base class's intercept result is returned.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.ScreenUtils
import kotlin.math.abs

class VerInterceptFrameLayout(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    private val downPoint = PointF()
    private val lastPoint = PointF()
    /**
     * Lazily computed as 3 dp in pixels via the application context; for example, density 3 gives
     * 9 px.
     */
    private val slopDistance: Float by lazy { computeSlopDistance() }
    var canIntercept = true
    /**
     * The default action does nothing, so a vertical gesture is only intercepted until a caller
     * sets one.
     */
    var verAction: (View) -> Unit = { emptyAction(it) }


    private fun emptyAction(view: View) {

    }

    private fun computeSlopDistance(): Float {
        return ScreenUtils.dpToPixel(NotePadApplication.getApplication(), 3f)
    }

    private fun absDiff(p1: Float, p2: Float): Float {
        return abs(p1 - p2)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        var handle = false
        if (null == event) return false
        // The base result is kept so that it is returned whenever no vertical gesture is detected.
        handle = super.onInterceptTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.set(event.x, event.y)
                lastPoint.set(event.x, event.y)
            }

            // Moves arrive here only while a child holds the touch target and has not disallowed
            // intercepting.
            MotionEvent.ACTION_MOVE -> {
                lastPoint.set(event.x, event.y)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The end point is the last move, not the up position. With a slop of 9 px, a down
                // at (100,100) and a last move at (150,140) give dx 50 < 90 and dy 40 > 9, so
                // `verAction` runs.
                if (canIntercept && absDiff(
                        downPoint.x, lastPoint.x
                    ) < 10 * slopDistance && absDiff(
                        downPoint.y, lastPoint.y
                    ) > slopDistance
                ) {
                    verAction(this@VerInterceptFrameLayout)
                    // Returning true here makes the child receive `ACTION_CANCEL` instead of the
                    // up, so its click does not fire.
                    return true
                }
            }
        }
        return handle
    }
}
