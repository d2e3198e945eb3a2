package com.transsion.tpen.ipen

import androidx.annotation.Keep
import callback.FocusChangeCallback

@Keep
interface IDrawDataProcessor {

    fun saveDataInfo(save: Boolean, path: String, listener: FocusChangeCallback)
    fun loadDataInfo(path: String, listener: FocusChangeCallback)
    fun savePicToPath(path: String, listener: FocusChangeCallback)

    val hasEdit: Boolean
    val hadEdit: Boolean

    fun undo()

    fun redo()

    /**
     * Omitting clearData passes true; callers must pass false explicitly for the other behaviour.
     */
    fun clearAll(clearData: Boolean = true)

    val canUndo: Boolean

    val canRedo: Boolean

    var dataVersion: Int

}
