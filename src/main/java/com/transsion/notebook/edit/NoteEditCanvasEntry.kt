package com.transsion.notebook.edit

import android.app.ActivityOptions
import android.content.Intent
import com.onegravity.rteditor.api.media.RTImage
import com.onegravity.rteditor.api.media.RTMedia
import com.onegravity.rteditor.spans.ImageSpan
import com.transsion.notebook.data.ServiceHolder
import com.transsion.notebook.photoedit.PhotoEditActivity
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.tpen.data.bean.CanvasBean
import notes.CanvasPaths
import store.NoteStore

/*
 * The editor's side of drawing and photo edit: the operation bar's canvas button opens a canvas
 * (PenPanelControl) and closes it again, as back does; a tap on a picture opens its drawing on the
 * canvas again, or the photo editor on the note's pictures; the handwriting button switches the
 * stylus's global writing.
 */

/** Opens a canvas at the cursor, its drawing data kept with the note's, or closes the open one. */
fun NoteEditFragment.toggleCanvas() {
    if (penPanel.isShowing) penPanel.close() else penPanel.show(CanvasPaths.notePath(currentNote))
}

/**
 * A picture of the note was tapped: a drawing opens on the canvas; a photo opens in the photo
 * editor with all the note's pictures in order, each with its canvas (a new one, kept with the
 * note's drawing data, for a picture that has none).
 */
fun NoteEditFragment.onPictureTapped(media: RTMedia) {
    val image = media as? RTImage ?: return
    if (penPanel.isShowing || penPanel.edit(image)) return
    val text = contentEditor.getNewEditorText()?.text ?: return
    contentEditor.pathList.clear()
    contentEditor.canvasBeanList.clear()
    for (span in text.getSpans(0, text.length, ImageSpan::class.java).sortedBy { text.getSpanStart(it) }) {
        val picture = span.image
        if (picture.canvasBean == null) {
            picture.setCanvasBean(CanvasBean(paintDir = CanvasPaths.notePath(currentNote), version = CanvasBean.CANVAS_DATA_VERSION))
        }
        if (picture === image) contentEditor.imgPageIndex = contentEditor.pathList.size
        contentEditor.pathList.add(picture.filePath)
        contentEditor.canvasBeanList.add(picture.canvasBean)
    }
    onEnterPhotoEdit(false, null)
}

/** Hands the pictures the editor collected to the photo editor and starts it on the tapped one. */
fun NoteEditFragment.startPhotoEdit(fromCanvas: Boolean, options: ActivityOptions?) {
    val store = NoteStore(ArrayList(contentEditor.pathList), ArrayList(contentEditor.canvasBeanList))
    store.pageIndex = contentEditor.imgPageIndex
    ServiceHolder.instance.service = store
    val intent = Intent(fragmentContext, PhotoEditActivity::class.java)
        .putExtra("extra_note_id", noteId.toString())
        .putExtra("extra_state", if (fromCanvas) 1 else 0)
        .putExtra("extra_animate", options != null)
        .putExtra("is_lock_note", currentNote.isEncrypted)
    startActivity(intent, options?.toBundle())
}

/** Global writing switched: stylus moves write on the note instead of scrolling it. */
fun NoteEditFragment.applyGlobalWrite(globalWrite: Boolean) {
    binding.dataContainer.setIsGlobalWrite(globalWrite)
    contentEditor.setGlobalWriteEnabled(globalWrite)
    binding.editOperationBar.globalWrite.isSelected = globalWrite
}
