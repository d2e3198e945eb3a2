/*
 * Reacts to the popup menu shown for a picture in the rich text editor and positions that popup.
 * Index 0 saves the image on the thread pool. Index 1 opens the long-click action when editable,
 * otherwise it clears the more-actions state. Index 2 always opens the long-click action. The
 * editor helper popup is dismissed after any selection.
 */
package com.transsion.notebook.edit

import android.view.View
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTImage
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.module.thread.ThreadPoolManager
import com.transsion.notebook.widget.RecyclerPopupWindow

class ImagePopupCallback(
    private val yGap : Int,
    private val popupHeight: Int,
    private val isEditable: Boolean,
    private val fragment: NoteEditFragment,
    private val text : RTEditText,
    private val image : RTImage) : RecyclerPopupWindow.PopupCallback {
    override fun onItemSelected(index: Int) {
        when (index) {
            0 -> {
                NoteAnalytics.getInstance().trackNoteImageSaveClick()
                ThreadPoolManager.getInstance().execute(SaveImageTask(image, fragment))
            }
            1 -> if (isEditable){
                fragment.onImageLongClick(text, image)
            } else{
                fragment.updateMoreActionState(false)
            }
            2 -> fragment.onImageLongClick(text, image)
        }
        fragment.editorHelper?.dismiss()
    }

    override fun calculateX(anchor: View, x: Int, y: Int): Int {
        // Shifts x by the anchor height minus the popup height: x 100, anchor 60 and popup 40 give
        // 120.
        return x + anchor.height - popupHeight
    }

    override fun calculateY(anchor: View, x: Int, y: Int): Int {
        return x - yGap
    }
}
