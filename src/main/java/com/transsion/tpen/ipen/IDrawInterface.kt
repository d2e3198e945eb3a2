/*
 * Declares a drawing surface generic over edit and paint bean types. Callers set the canvas size,
 * edit mode and pen properties, forward onDraw and onTouch to it, and observe changes through
 * registered DrawListener objects. Listener registration is implemented here on the listeners
 * list, so implementers only supply that list.
 */
package com.transsion.tpen.ipen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import androidx.annotation.Keep
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.texture.AbsDrawConfig
import kotlinx.coroutines.CoroutineScope

@Keep
interface IDrawInterface<D : EditBean, P : PaintBean> {

    fun setCanvasSize(rect: Rect)

    fun setEditStatus(inEdit: Boolean)

    fun inEditStatus(): Boolean

    fun setPenProp(p: P)

    fun crop(bitmapBounds: RectF, matrix: Matrix?)

    var lifeCycleScope: CoroutineScope?

    var display: RectF

    var needNewPage: Boolean

    fun onDraw(canvas: Canvas)

    fun onTouch(event: MotionEvent): Boolean

    fun forceSaveOperate()

    var drawConfig: AbsDrawConfig<D>

    val listeners: MutableList<DrawListener<D>>

    /**
     * MutableList.add appends without checking for duplicates, so registering the same listener
     * twice keeps two entries.
     */
    fun addDrawListener(listener: DrawListener<D>) {
        listeners.add(listener)
    }

    /**
     * MutableList.remove drops only the first matching entry.
     */
    fun removeListener(listener: DrawListener<D>) {
        listeners.remove(listener)
    }

    fun isOverPathNum(): Boolean

    fun isEmptyDraw(): Boolean

    fun clearDrawCache()

    fun saveToBitmap():Bitmap?

    fun getMostBottom(): Float

    fun release()

    @Keep
    interface DrawListener<D> {
        fun updateCanvasHeight(newHeight: Float, scale: Float)
        fun notifyFrameRefresh()

        /**
         * 操作回调, 增加，删除
         */
        fun onDataChange(data: D?, add: Boolean, fromRedoOrUndo: Boolean)

    }
}
