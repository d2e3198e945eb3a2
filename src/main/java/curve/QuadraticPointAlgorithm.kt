/*
 * Evaluates one quadratic Bezier segment over x, y and width. Each addNode makes the previous end
 * the new start, setCurve sets all three points directly, and init collapses them onto one point.
 */
package curve

import com.transsion.tpen.data.AbstractPointAlgorithm
import com.transsion.tpen.data.bean.PathPoint

class QuadraticPointAlgorithm : AbstractPointAlgorithm() {
    private val startPoint = PathPoint()
    private val controlPoint = PathPoint()
    private val endPoint = PathPoint()

    /**
     * 求平均值
     */
    private fun average(first: Float, second: Float): Float {
        return ((first + second) / 2.0).toFloat()
    }

    /**
     * Computes (1-t)²·start + 2t(1-t)·control + t²·end; at t=0.5 the weights are 0.25, 0.5 and
     * 0.25.
     */
    private fun quadBezier(start: Float, control: Float, end: Float, t: Float): Float {
        val x = 1 - t
        return x * x * start + 2 * t * x * control + t * t * end
    }

    override fun addNode(node: PathPoint) {
        startPoint.set(endPoint)
        endPoint.set(node)
        // The control sits at the corner (start.x, end.y) with the mean width; start (0,0, width
        // 2) to end (10,20, width 4) gives control (0,20,3).
        controlPoint.set(
            startPoint.x,
            endPoint.y,
            average(startPoint.width, endPoint.width),
        )
    }

    fun setCurve(start: PathPoint, control: PathPoint, end: PathPoint) {
        startPoint.set(start)
        endPoint.set(end)
        controlPoint.set(control)
    }

    override fun getPoint(offset: Float): PathPoint {
        val x = quadBezier(startPoint.x, controlPoint.x, endPoint.x, offset)
        val y = quadBezier(startPoint.y, controlPoint.y, endPoint.y, offset)
        val width = quadBezier(startPoint.width, controlPoint.width, endPoint.width, offset)
        return PathPoint(x, y, width)
    }

    override fun init(initPoint: PathPoint) {
        startPoint.set(initPoint)
        controlPoint.set(initPoint)
        endPoint.set(initPoint)
    }
}
