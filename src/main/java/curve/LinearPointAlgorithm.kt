/*
 * Interpolates straight segments between consecutive points: each addNode moves the old end to the
 * start, and getPoint blends x, y and width between them.
 */
package curve

import com.transsion.tpen.data.AbstractPointAlgorithm
import com.transsion.tpen.data.bean.PathPoint

class LinearPointAlgorithm : AbstractPointAlgorithm() {
    private val startPoint: PathPoint = PathPoint()
    private val endPoint: PathPoint = PathPoint()
    private fun lerp(start: Float, end: Float, t: Float): Float {
        return start + (end - start) * t
    }

    override fun addNode(node: PathPoint) {
        startPoint.set(endPoint)
        endPoint.set(node)
    }

    /**
     * offset 0 yields the start and 1 the end; 0.5 between widths 2 and 4 gives 3.
     */
    override fun getPoint(offset: Float): PathPoint {
        val x = lerp(startPoint.x, endPoint.x, offset)
        val y = lerp(startPoint.y, endPoint.y, offset)
        val width = lerp(startPoint.width, endPoint.width, offset)
        return PathPoint(x, y, width)
    }

    override fun init(initPoint: PathPoint) {
        startPoint.set(initPoint)
        endPoint.set(initPoint)
    }

}
