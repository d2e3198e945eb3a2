/*
 * Mutable paint settings that default to black, fully opaque and width 10. It has a copy
 * constructor, a copying factory and an in-place setter.
 */
package com.transsion.tpen.data.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.transsion.tpen.ipen.IPaintBean

@Keep
open class PaintBean(
    var type: Int,
    var alpha: Int,
    var color: Int,
    var width: Float,
    var segPath: Boolean,
    var version: Int = 1
):IPaintBean() {
    constructor() : this(
        0,
        255,
        Color.BLACK,
        10f,
        false
    )
    /**
     * Copies the five style fields but not version, so the new bean gets the default of 1.
     */
    constructor(paintBean: PaintBean): this(
        paintBean.type,
        paintBean.alpha,
        paintBean.color,
        paintBean.width,
        paintBean.segPath
    )

    /**
     * JvmOverloads generates overloads, so Java callers can leave off trailing arguments.
     */
    @JvmOverloads
    open fun copy(
        type: Int = this.type,
        alpha: Int = this.alpha,
        color: Int= this.color,
        width: Float = this.width,
        segPath: Boolean = this.segPath,
        rubberType: Int = 0
    ):PaintBean{
        // version is not passed, so the result always has version 1, whatever this.version holds.
        return PaintBean(type, alpha, color, width, segPath)
    }

    /**
     * Overwrites only the style fields; version keeps its current value.
     */
    open fun set(paintBean: PaintBean) {
        this.type = paintBean.type
        this.alpha = paintBean.alpha
        this.color = paintBean.color
        this.width = paintBean.width
        this.segPath = paintBean.segPath
    }

    override fun toString(): String {
        return "PaintBean(type=$type, alpha=$alpha, color=$color, width=$width, segPath=$segPath, version=$version)"
    }
}
