/*
 * The contract a drawing canvas view offers its host: pen and mode, size and background bitmap,
 * undo and redo, page growth, an empty check, and save and load operations. The save and load
 * calls report their result to a (Boolean, EditEntry?) callback.
 */
package com.transsion.tpen

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.annotation.Keep
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.EditEntry

@Keep
interface ICanvasView<T:PaintBean> {
    fun setPen(t: T)
    fun setMode(isEdit: Boolean)
    fun getCanvasBounds(): Rect
    fun setVisibleSize(rect: Rect)
    fun setBitmap(bitmap: Bitmap?)
    fun undo()
    fun redo()
    /**
     * Returns whether a page was actually added.
     */
    fun addNewCanvasPage(): Boolean
    fun isEmptyCanvas(): Boolean
    fun savePathInfo(save: Boolean, path: String, listener: (Boolean, EditEntry?) -> Unit)
    fun loadPathInfo(path: String, listener: (Boolean, EditEntry?) -> Unit)
    fun savePicToPath(path: String, listener: (Boolean, EditEntry?) -> Unit)
}
