/*
 * Abstract contract that takes an initial PathPoint and further nodes, and returns a PathPoint for
 * a Float progress value.
 */
package com.transsion.tpen.data

import androidx.annotation.Keep
import com.transsion.tpen.data.bean.PathPoint

@Keep
abstract class AbstractPointAlgorithm {
    abstract fun init(initPoint: PathPoint)

    abstract fun addNode(node: PathPoint)

    abstract fun getPoint(progress: Float):PathPoint


}
