/*
 * Declares saving, loading and image export, each reporting back through a callback with a success
 * flag and an optional EditEntry, plus undo, redo, clearing and flags telling whether undo or redo
 * can run.
 */
package com.transsion.tpen.ipen

import androidx.annotation.Keep
import com.transsion.tpen.data.EditEntry

@Keep
interface IDrawDataProcessor {

    fun saveDataInfo(save: Boolean, path: String, listener: (Boolean, EditEntry?) -> Unit)
    fun loadDataInfo(path: String, listener: (Boolean, EditEntry?) -> Unit)
    fun savePicToPath(path: String, listener: (Boolean, EditEntry?) -> Unit)

    val hasEdit: Boolean
    val hadEdit: Boolean

    fun undo()

    fun redo()

    fun clearAll(clearData: Boolean = true)

    val canUndo: Boolean

    val canRedo: Boolean

    var dataVersion: Int

}
