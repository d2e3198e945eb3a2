/*
 * Handles content dropped on the note editor. It clears the drag index state, cancels the running
 * drag and resets the resource-warning flag. It then hands every clip item to dropItems and
 * finally shows any message that dropItems left in the shared toast holder, unless the fragment is
 * syncing.
 */
package com.transsion.notebook.edit

import android.content.ClipData
import app.bootstrap.ToastUtils
import com.transsion.notebook.drag.DragDropHelper
import com.transsion.notebook.drag.DragIndexHolder
import com.transsion.notebook.utils.Logger2
import kotlin.jvm.internal.Ref

suspend fun contentDrop(clipData: ClipData, fragment: NoteEditFragment) {
    DragIndexHolder.instance.reset()
    val helper = DragDropHelper.instance
    helper.cancelDrag()

    val description = clipData.description
    Logger2.log(fragment.getSimpleName2(), String.format("Activity onReceiveContent : clipData = %1s , description = %2s\uff0c p3 = %3d", clipData, description, description.mimeTypeCount))
    fragment.setResourceWarned(false)//重置值

    val itemCount = clipData.itemCount

    //判断是否多选
    val addMultiple = itemCount > 1
    //用于记录提示语句
    val toast =  Ref.ObjectRef<String?>()
    // The holder starts empty, so no toast appears unless dropItems writes a tip.
    toast.element = ""

    dropItems(clipData, fragment, description, itemCount, toast, addMultiple)

    if (toast.element!!.isNotEmpty() && !fragment.isSyncing()) {
        ToastUtils.showShortMessage(toast.element!!)
    }
}
