/*
 * Abstract drawing settings: per-page slop height, path point thresholds, and turning an EditBean
 * into the subclass's data type.
 */
package com.transsion.tpen.texture

import androidx.annotation.Keep
import com.transsion.tpen.data.bean.EditBean

@Keep
abstract class AbsDrawConfig<D : EditBean>{

    abstract fun onePageSlopHeight(): Int

    /**
     * 实际path点集阈值
     */
    open fun originalPathSize() = 0


    /**
     * 最大path点集数量
     */
    open fun maxPathSize() = 120

    abstract fun transformData(editBean: EditBean): D
}
