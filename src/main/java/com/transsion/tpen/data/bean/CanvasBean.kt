/*
 * Describes a drawing canvas: its bounds, identity, type, storage directory, version fields and
 * origin. Companion constants name the codes stored in type, version and from.
 */
package com.transsion.tpen.data.bean

import android.graphics.Rect
import androidx.annotation.Keep
import java.util.UUID

@Keep
data class CanvasBean(
    val canvasBound: Rect = Rect(0, 0, 720, CANVAS_DEF_HEIGHT),
    var uuid: UUID = UUID.randomUUID(),
    var type: Int = CANVAS_TYPE_PICTURE,
    var paintDir: String = "/sdcard/.tpen/",
    var version: Int = CANVAS_DATA_DEFAULT,
    var ent: Int = CANVAS_DATA_DEFAULT,
    var scaleInfo: ScaleInfo = ScaleInfo(),
    var picEdit: Boolean = false,
    var from: Int = CANVAS_FROM_PIC,
    var hasCanvasPic: Boolean = false,
) {
    /**
     * Copies another bean into this one in place. ent and scaleInfo are not copied, so they keep
     * this bean's values.
     */
    fun set(canvasBean: CanvasBean) {
        setCanvasRect(canvasBean.canvasBound)
        this.uuid = canvasBean.uuid
        this.type = canvasBean.type
        this.paintDir = canvasBean.paintDir
        this.version = canvasBean.version
        this.picEdit = canvasBean.picEdit
        this.from = canvasBean.from
        this.hasCanvasPic = canvasBean.hasCanvasPic
    }

    /**
     * Rect.set copies the four coordinates, so canvasBound stays its own Rect rather than aliasing
     * the argument.
     */
    fun setCanvasRect(canvasRect: Rect) {
        canvasBound.set(canvasRect)
    }

    companion object {
        const val CANVAS_TYPE_PICTURE = 1
        const val CANVAS_TYPE_CANVAS = 0
        const val CANVAS_DATA_VERSION = 1
        const val CANVAS_DATA_PIC_VERSION = 2 //有事为了区分带图片的编辑数据
        const val CANVAS_DATA_OTHER_VERSION = 10
        const val CANVAS_DATA_DEFAULT = 0
        const val CANVAS_DEF_HEIGHT = 1640
        const val CANVAS_FROM_CAMERA = 0
        const val CANVAS_FROM_PIC = 1
        const val CANVAS_FROM_DRAW =2
        const val CANVAS_FROM_AI = 3
    }
}
