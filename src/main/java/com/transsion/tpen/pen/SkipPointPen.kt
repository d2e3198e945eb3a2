/*
 * Static helpers that set or clear the skip flag on stored points, addressed by stroke index and
 * half-open index ranges.
 */
package com.transsion.tpen.pen

import android.graphics.Point
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import java.util.LinkedList

/**
 * 跳点处理
 */
abstract class SkipPointPen : BasePen() {
    companion object helper {
        /**
         * Returns false for any bean.
         */
        fun shouldSkip(bean: PaintBean): Boolean {
            return false
        }

        /**
         * Every range receives the same flag, and a key outside datas throws from datas[k].
         */
        fun applySkipMap(
            skip: Boolean,
            datas: LinkedList<EditBean>,
            value: HashMap<Int, LinkedList<Point>>
        ) {
            // 键为段落下标，Point 的 x、y 为需要标记的点区间 [x, y)
            value.forEach { (k, list) ->
                val bean = datas[k]
                list.forEach { sk ->
                    helper.applySkipRange(bean, sk.x, sk.y, skip)
                }
            }
        }

        fun applySkipRange(bean: EditBean, start: Int, end: Int, skip: Boolean) {
            // An empty range (start ≥ end) changes nothing.
            for (i in start until end) {
                bean.pointList[i].skip = skip
            }
        }
    }
}
