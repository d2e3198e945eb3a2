package com.transsion.notebook.edit

import android.content.ClipData
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.bootstrap.ToastUtils
import app.resources2.ArrayIds
import app.resources2.StringRes
import com.onegravity.rteditor.AudioPreviewImage
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTImage
import com.onegravity.rteditor.api.media.RTMedia
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.widget.RecyclerPopupWindow
import com.transsion.notebook.widget.neweditor.EditorDragHelper
import com.transsion.notebook.widget.neweditor.RTEditTextImpl
import com.transsion.notebook.widget.neweditor.deleteNewEditorMedia
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.notebook.widget.neweditor.insertNewEditorAudioFile
import com.transsion.notebook.widget.neweditor.insertNewEditorImage
import com.transsion.notebook.widget.neweditor.insertNewEditorImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pictures in the note editor. The operation bar's picture button asks the device's picker for
 * pictures, which are copied into the note's files and go in at the cursor; a long press on a
 * picture opens its menu (save, delete); pictures, recordings and text that are dropped or pasted
 * into the note go in the same way (contentDrop).
 */
class NotePictures(private val fragment: NoteEditFragment) {

    private val picker = fragment.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { insertPicked(it) }

    /** The long-press menu of a picture, while it is open. */
    var popup: RecyclerPopupWindow? = null
        private set

    /** Whether the tip about a too large file was shown during the current drop. */
    var resourceWarned = false

    /** The most pictures the current drop inserts (dropItems counts them), or -1 for no limit. */
    private var maxCount = -1
    private var droppedPictures = 0

    private val editText: RTEditText?
        get() = fragment.contentEditor.getNewEditorText()

    /** The note's picture listener, which the editor was handed when the note was loaded. */
    private val mediaClickListener: RTEditText.OnMediaClickListener?
        get() = editText?.onMediaClickListener?.get()

    fun bind() {
        fragment.binding.editOperationBar.insertPicture.setOnClickListener { picker.launch("image/*") }
        (editText as? RTEditTextImpl)?.setupDragListener(fragment)
    }

    private fun insertPicked(uris: List<Uri>) {
        if (uris.isEmpty()) {
            return
        }
        fragment.lifecycleScope.launch {
            val paths = withContext(Dispatchers.IO) { uris.mapNotNull { fragment.copyRemotePictureToLocal(it)?.fileName } }
            val listener = mediaClickListener ?: return@launch
            if (paths.isNotEmpty()) {
                fragment.contentEditor.insertNewEditorImages(paths, listener)
                fragment.onContentChanged()
            }
        }
    }

    /**
     * A long press on a picture opens its menu over it; when the finger then moves (dragging),
     * the menu closes and the picture can be dragged out of the note (EditorDragHelper).
     */
    fun onLongPress(widget: View, rect: Rect, media: RTMedia, dragging: Boolean) {
        val image = media as? RTImage ?: return
        if (dragging) {
            popup?.dismiss()
            EditorDragHelper.startMediaDrag(fragment.requireActivity(), rect, media)
            return
        }
        if (popup?.isShowing == true) {
            return
        }
        val location = IntArray(2)
        widget.getLocationOnScreen(location)
        val items = NoteUtils.getIconItems(fragment.fragmentContext, ArrayIds.image_long_click_popup_icon, ArrayIds.image_long_click_popup_string)
        val callback = ImagePopupCallback(location[0] + rect.left, location[1] + rect.top, fragment.isEditable(), fragment, widget as RTEditText, image)
        popup = RecyclerPopupWindow(fragment.fragmentContext, items, false, callback).also { it.showAsDropDown(widget) }
    }

    /** The menu's delete: the picture leaves the note. */
    fun delete(image: RTImage) {
        fragment.contentEditor.deleteNewEditorMedia(image)
        fragment.onContentChanged()
    }

    /** What is dropped on or pasted into the note goes in through contentDrop. */
    fun accept(clipData: ClipData): Boolean {
        fragment.lifecycleScope.launch { contentDrop(clipData, fragment) }
        return true
    }

    fun setMaxCount(count: Int) {
        maxCount = count
        droppedPictures = 0
    }

    /** "uri" for a file, "text/plain" for text. */
    fun clipItemType(item: ClipData.Item): String = if (item.uri != null) "uri" else if (item.text != null) "text/plain" else ""

    fun fileTip(extension: String): String = fragment.getString(StringRes.not_support_file_type, extension)

    /** A dropped picture over the size limit: the tip shows once a drop. */
    fun warnTooLarge() {
        if (!resourceWarned) {
            resourceWarned = true
            ToastUtils.showShortToast(StringRes.too_large_file)
        }
    }

    /** Text dropped or pasted goes in at the cursor. */
    fun insertText(text: CharSequence?) {
        (editText as? RTEditTextImpl)?.insertDraggedText(text)
        fragment.onContentChanged()
    }

    /**
     * One dropped or pasted item: a picture or a recording is copied into the note's files and
     * goes in at the cursor, text goes through clipTextPaste. Returns false when the drop is to
     * stop (its pictures are in).
     */
    suspend fun paste(item: ClipData.Item, mimeType: String?): Boolean {
        val uri = item.uri
        if (uri == null) {
            withContext(Dispatchers.Main) { clipTextPaste(mimeType ?: "", item, fragment, 0) }
            return true
        }
        val image = NoteUtils.isImageMime(mimeType)
        if (image && maxCount in 0..droppedPictures) {
            return false
        }
        if (!image && !NoteUtils.isAudioMime(mimeType)) {
            return true
        }
        val path = fragment.copyRemotePictureToLocal(uri, image)?.fileName ?: return true
        withContext(Dispatchers.Main) {
            val listener = mediaClickListener ?: return@withContext
            if (image) {
                droppedPictures++
                fragment.contentEditor.insertNewEditorImage(path, null, null, listener)
            } else {
                val preview = AudioPreviewImage(fragment.fragmentContext)
                preview.initDefState(0, NoteUtils.getMediaDuration(path))
                fragment.contentEditor.insertNewEditorAudioFile(path, preview, false, listener)
            }
            fragment.onContentChanged()
        }
        return true
    }
}
