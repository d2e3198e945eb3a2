/*
 * Smooths a stream of input points into quadratic segments. Each segment runs from the previous
 * smoothed point to the midpoint of the two latest raw points, with the earlier raw point as
 * control. acceptNode updates this state and reports whether a new segment exists, and getPoint
 * samples it. addNode does nothing, so points must arrive through acceptNode or addSmoothedNode
 * after init.
 */
package curve

import android.view.animation.PathInterpolator

import com.transsion.tpen.data.AbstractPointAlgorithm
import com.transsion.tpen.data.bean.PathPoint

import kotlin.math.abs
import kotlin.math.hypot

class SmoothingPointAlgorithm : AbstractPointAlgorithm() {
    private val interpolator: PathInterpolator =
        PathInterpolator(0.16f, 0.69f, 1.0f, 1.0f)
    private val historyPoint = PathPoint()
    private val previousPoint = PathPoint()
    private val currentPoint = PathPoint()
    private val latestNode = PathPoint()
    /**
     * A per-axis distance at or below this keeps a point from starting a segment; at 0 only points
     * with both axes unchanged are held.
     */
    private var threshold = 0
    private var distance = 0.0

    private fun midpoint(
        start: Float,
        end: Float
    ): Float {
        return (start + end) / 2
    }

    private fun quadBezier(start: Float, mid: Float, end: Float, t: Float): Float {
        val x = 1 - t
        return x * x * start + 2 * t * x * mid + t * t * end
    }

    private fun lerp(a: Float, b: Float, t: Float): Float {
        return a + (b - a) * t
    }

    fun acceptNode(node: PathPoint): Boolean {
        val dx = abs(node.x - currentPoint.x)
        val dy = abs(node.y - currentPoint.y)
        // Straight-line distance to currentPoint, stored for getDistance even when the node is
        // held back.
        distance = hypot(dx.toDouble(), dy.toDouble())
        // A held node still replaces latestNode, so the next midpoint is taken against it.
        if (dx <= threshold && dy <= threshold) {
            latestNode.set(node)
            return false
        }
        historyPoint.set(currentPoint)
        currentPoint.set(
            midpoint(node.x, latestNode.x),
            midpoint(node.y, latestNode.y),
            midpoint(node.width, latestNode.width)
        )
        previousPoint.set(latestNode)
        latestNode.set(node)
        return true
    }

    override fun addNode(node: PathPoint) {
        // is empty
    }

    fun addSmoothedNode(node: PathPoint) {
        // lerp with t=2 gives 2·node − current, overshooting the node: current x 10 and node x 15
        // yield 20; acceptNode's result is dropped.
        val factor = 2f
        acceptNode(
            PathPoint(
                lerp(currentPoint.x, node.x, factor),
                lerp(currentPoint.y, node.y, factor),
                lerp(currentPoint.width, node.width, factor),
            )
        )
    }

    fun getDistance(): Double {
        return distance
    }

    fun setThreshold(threshold: Int) {
        this.threshold = threshold
    }

    override fun getPoint(offset: Float): PathPoint {
        val x = quadBezier(
            historyPoint.x,
            previousPoint.x,
            currentPoint.x, offset
        )
        val y = quadBezier(
            historyPoint.y,
            previousPoint.y,
            currentPoint.y, offset
        )
        val width = quadBezier(
            historyPoint.width,
            previousPoint.width,
            currentPoint.width, offset
        )
        return PathPoint(x, y, width)
    }

    override fun init(initPoint: PathPoint) {
        historyPoint.set(initPoint)
        previousPoint.set(initPoint)
        currentPoint.set(initPoint)
        latestNode.set(initPoint)
    }
}
