/*
 * Extension functions on RichTextEditor that route editing work to the NotebookEditorController
 * held in newEditorConnector, mostly through its editorHolder's RTEditText, rtApi and
 * editorRegistry. Many functions do nothing when the connector, holder or editor text is null, so
 * initNewEditorConnector must run first for the others to take effect. Media insertions mark the
 * current editor active in the registry, build RTImage or RTAudio objects through rtApi, and stop
 * at 25 MediaSpans per editor with a toast. insertNewEditorContent and insertNewEditorParagraphs
 * rebuild the editable text directly, then restore media, selection and focus.
 */
package com.transsion.notebook.widget.neweditor

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.Toast

import com.onegravity.rteditor.AudioPreviewImage
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.SheetPlaceholder
import com.onegravity.rteditor.api.media.RTAudio
import com.onegravity.rteditor.api.media.RTImage
import com.onegravity.rteditor.api.media.RTMedia
import com.onegravity.rteditor.api.media.RTPlaceholderImage
import com.onegravity.rteditor.api.media.RTPlaceholderImageImpl
import com.onegravity.rteditor.api.media.RTSheetPlaceholder
import com.onegravity.rteditor.api.media.RTSheetPlaceholderImpl
import com.onegravity.rteditor.spans.ImageSpan
import com.onegravity.rteditor.spans.MediaSpan
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.Selection
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.StringUtils2
import com.transsion.notebook.widget.PlaceholderDrawable
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.RichTextEditorHelperLayout
import com.transsion.notebook.widget.RichTextEditorHelperLayout3
import com.transsion.notebook.widget.controller.StyleToolbar
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.CanvasBean
import app.creation.ImageInfo
import app.resources2.StringRes

/**
 * Returns 1 when the connector reports a positive text length and 0 otherwise, including when
 * there is no connector, so it acts as a presence flag rather than a real count.
 */
fun RichTextEditor.getNewEditorMediaCount(): Int {
    return if (newEditorConnector?.getTextLength() ?: 0 > 0) 1 else 0
}

fun RichTextEditor.initNewEditorConnector(container: NoteEditorHost, activity: Activity) {
    // The controller is created only once, but initialize runs on every call with the given
    // container and activity.
    if (newEditorConnector == null) newEditorConnector = NotebookEditorController()
    newEditorConnector?.initialize(container, activity)
}

/**
 * Runs redo on the controller; the result is null only when no connector exists.
 */
fun RichTextEditor.getNewEditorState(): Unit? {
    return newEditorConnector?.redo()
}

/**
 * Runs undo on the controller; the result is null only when no connector exists.
 */
fun RichTextEditor.getNewEditorPanel(): Unit? {
    return newEditorConnector?.undo()
}

fun RichTextEditor.clearNewEditorListener() {
    // Passing null clears the task-list drawable on the controller.
    newEditorConnector?.setTaskListDrawable(null)
}

fun RichTextEditor.applyNewEditorStyle(type: StyleToolbar.StyleItem, applyStyle: Boolean) {
    newEditorConnector?.applyStyle(type, applyStyle)
}

/**
 * Has three paths: a focused range selection is replaced by the plain string of content, so its
 * spans are lost; if the media block is preceded by empty or left-to-right text, content replaces
 * everything after the last media; otherwise the whole text is rebuilt with content first and
 * every audio or image media re-added after it.
 */
fun RichTextEditor.insertNewEditorContent(
    content: SpannableStringBuilder?,
    onMediaClickListener: RTEditText.OnMediaClickListener
) {
    if (content == null) return

    // Without an editor text view there is nothing to insert into.
    val richEditor = getNewEditorText() ?: return

    var start = richEditor.selectionStart
    val end = richEditor.selectionEnd
    val hasFocus = richEditor.hasFocus()
    if (end > start && hasFocus) {
        richEditor.editableText.replace(
            start,
            end,
            content.toString()
        )
        // extendSelection(start) puts the selection back at the start of the replaced range.
        richEditor.extendSelection(start)
    } else {
        val spans = richEditor.editableText.getSpans(
            0,
            richEditor.editableText.length,
            MediaSpan::class.java
        )
        var textOnly = false
        if (spans.isNotEmpty()) {
            val mediaIndex = richEditor.editableText.getSpanStart(spans[0])
            // Reads the text up to one character before the first media, skipping the character
            // just before it; when the media is at index 0 the range is empty.
            val mediaBefore = richEditor.text?.subSequence(
                0,
                if (mediaIndex > 0) mediaIndex - 1 else 0
            )
            val textBefore = mediaBefore?.trim()
            textOnly = TextUtils.isEmpty(textBefore)
                    || StringUtils2.isLtrText(textBefore)
            // With several media, textOnly stays true only when paragraphIsMedia accepts the range
            // from the first to the last media start.
            if (textOnly && spans.size > 1) {
                val lastIndex =
                    richEditor.editableText.getSpanStart(spans[spans.size - 1])
                textOnly = Helper.paragraphIsMedia(richEditor, Selection(mediaIndex, lastIndex))
            }
        }
        if (textOnly) {
            // The end of the last media plus one, capped at the text length. Example: last span
            // ends at 5 in a 9-character text, so 6..9 is replaced; if it ends at 9, 10 is capped
            // to 9 and content is appended.
            val end = (richEditor.editableText.getSpanEnd(spans[spans.size - 1]) + 1)
                .coerceAtMost(richEditor.length())
            richEditor.editableText.replace(end, richEditor.length(), content)
            if (hasFocus) {
                richEditor.extendSelection(end)
            }
        } else {
            // A trailing newline separates the new content from the media re-added after it; with
            // no media the content is used unchanged.
            val newTitle = if (spans.isNotEmpty()) "$content\n" else content
            richEditor.setText(newTitle)
            if (hasFocus) richEditor.requestFocus()

            // The cursor goes past the content, and past the added newline when media exists.
            // Example: content of length 4 with media gives position 5.
            val text = spans.isEmpty()
            start = if (text) content.length else content.length + 1
            richEditor.setSelection(start)
            // The spans were collected before setText, so their media objects are still available
            // here; media that is neither RTAudio nor RTImage is not re-added.
            for (span in spans) {
                val media = span.media
                val path = media.filePath
                if (media is RTAudio) {
                    // The preview starts at position 0 and takes its duration from the file at
                    // path; path must be non-null here.
                    val audioPreviewImage = AudioPreviewImage(mContext)
                    audioPreviewImage.initDefState(
                        0,
                        NoteUtils.getMediaDuration(path)
                    )
                    insertNewEditorAudioFile(
                        path!!,
                        audioPreviewImage,
                        (media as RTAudio).isFromRecord,
                        onMediaClickListener
                    )
                    richEditor.requestFocus()
                } else if (media is RTImage) {
                    val canvasBean = (media as RTImage).getCanvasBean()
                    insertNewEditorImage(
                        path!!, canvasBean,
                        if (span is ImageSpan) span.editEntry as? EditEntry else null, onMediaClickListener
                    )
                }
            }
            // A focused editor ends with the whole text selected; an unfocused one has its focus
            // cleared.
            if (hasFocus) {
                richEditor.selectAll()
            } else {
                richEditor.clearFocus()
            }
        }
    }
}

fun RichTextEditor.setNewEditorSelectionListener(
    toolbar: StyleToolbar?,
    selectionChangedCallback: (RTEditText, Int, Int) -> Unit
) {
    // Forwards the toolbar and the callback, which receives the editor and the new selection
    // bounds.
    newEditorConnector?.bindSelectionCallback(toolbar, selectionChangedCallback)
}

fun RichTextEditor.dismissNewEditorHelper() {
    // Calls onDestroy on the editor holder.
    newEditorConnector?.editorHolder?.onDestroy()
}

fun RichTextEditor.updateNewEditorMedia(
    rtMedia: RTMedia,
    onMediaClickListener: RTEditText.OnMediaClickListener,
    setDirty: Boolean = true,
    editEntry: EditEntry? = null,
    updateTask: Boolean = false
) {
    // richEditor may be null here; it is passed through to updateMedia without a check.
    val richEditor: RTEditText? = getNewEditorText()
    newEditorConnector?.editorHolder?.editorRegistry?.updateMedia(
        richEditor,
        rtMedia,
        setDirty,
        editEntry,
        onMediaClickListener,
        updateTask
    )
}

fun RichTextEditor.updateNewEditorPlaceholderMedia(
    rtMedia: RTMedia,
    onMediaClickListener: RTEditText.OnMediaClickListener
) {
    val richEditor: RTEditText? = getNewEditorText()
    // Placeholder media is updated through updatePHMedia; as above, a null editor is passed
    // through.
    newEditorConnector?.editorHolder?.editorRegistry?.updatePHMedia(
        richEditor, rtMedia,
        onMediaClickListener
    )
}

fun RichTextEditor.updateNewEditorPlaceholderImage(rtMedia: RTPlaceholderImage) {
    // Unlike the media updates, this returns early when there is no editor text view.
    val editor = getNewEditorText() ?: return
    newEditorConnector?.editorHolder?.editorRegistry?.updatePlaceholderImage(editor, rtMedia)
}

fun RichTextEditor.updateNewEditorSheetPlaceholder(rtMedia: RTSheetPlaceholder) {
    val editor = getNewEditorText() ?: return
    newEditorConnector?.editorHolder?.editorRegistry?.updateSheetPlaceholder(
        editor,
        rtMedia
    )
}

fun RichTextEditor.appendNewEditorText(text: CharSequence?) {
    // Hands the text to the holder's setText.
    newEditorConnector?.editorHolder?.setText(text)
}

fun RichTextEditor.insertNewEditorImages(
    filePath: List<String>,
    onMediaClickListener: RTEditText.OnMediaClickListener
) {
    // Images are inserted only into the current editor text view, which is made the active editor
    // in the registry first.
    val editText = getNewEditorText() ?: return
    newEditorConnector?.editorHolder?.editorRegistry?.setActiveEditor(editText.id)
    val rtApi = newEditorConnector?.editorHolder?.rtApi
    // Remaining capacity is 25 minus the MediaSpans already present.
    val leftAvailableCount = 25 - editText.editableText.getSpans(
        0, editText.length(),
        MediaSpan::class.java
    ).size
    // With no room left, only the limit toast appears and nothing is inserted.
    if (leftAvailableCount <= 0) {
        Toast.makeText(
            mContext,
            String.format(
                mContext.getString(StringRes.max_resources_tip),
                25
            ),
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    val images = ArrayList<RTImage>()
    // When more paths are given than fit, only the first leftAvailableCount are used and the limit
    // toast is shown. Example: 22 existing spans and 5 paths give 3 images. Each createImage call
    // needs rtApi to be non-null.
    if (leftAvailableCount < filePath.size) {
        val subFilePath = filePath.subList(0, leftAvailableCount)
        subFilePath.forEach {
            images.add(rtApi?.createImage(it)!!)
        }
        Toast.makeText(
            mContext,
            String.format(
                mContext.getString(StringRes.max_resources_tip),
                25
            ),
            Toast.LENGTH_SHORT
        ).show()
    } else {
        filePath.forEach {
            images.add(rtApi?.createImage(it)!!)
        }
    }
    // All created images are inserted in one batch.
    newEditorConnector?.editorHolder?.editorRegistry?.batchInsertImage(
        editText,
        images,
        onMediaClickListener
    )
}

fun RichTextEditor.canNewEditorUndo(): Boolean {
    // Returns hasOnlyMedia for the editor text, and false when there is no editor.
    return newEditorConnector?.editorHolder?.editText?.hasOnlyMedia() ?: false
}

fun RichTextEditor.canNewEditorRedo(): Boolean {
    // Returns isContentBlankIgnoringMedia for the editor text, and false when there is no editor.
    return newEditorConnector?.editorHolder?.editText?.isContentBlankIgnoringMedia() ?: false
}

fun RichTextEditor.enableNewEditor(toolbar: Boolean, panelCallback: (() -> Unit)?): Boolean {
    // useNewEditor is set to true and true is returned even when setupEditor was skipped because
    // no connector exists.
    newEditorConnector?.setupEditor(toolbar, this, panelCallback)
    useNewEditor = true
    return true
}

fun RichTextEditor.deleteNewEditorMedia(rtMedia: RTMedia) {
    // A null editor is passed through to deleteMedia.
    val richEditor: RTEditText? = getNewEditorText()
    newEditorConnector?.editorHolder?.editorRegistry?.deleteMedia(richEditor, rtMedia)
}

fun RichTextEditor.deleteNewEditorPlaceholderImage(rtMedia: RTPlaceholderImage) {
    val editText = getNewEditorText() ?: return
    newEditorConnector?.editorHolder?.editorRegistry?.deletePlaceholderImage(editText, rtMedia)
}

fun RichTextEditor.deleteNewEditorPlaceholderDrawable(rtMedia: RTPlaceholderImage) {
    val editText = getNewEditorText() ?: return
    newEditorConnector?.editorHolder?.editorRegistry?.deletePlaceholderDrawableAfterImage(
        editText,
        rtMedia
    )
}

fun RichTextEditor.deleteNewEditorSheetPlaceholder(rtMedia: RTSheetPlaceholder) {
    val editText = getNewEditorText() ?: return
    newEditorConnector?.editorHolder?.editorRegistry?.deleteSheetPlaceholder(editText, rtMedia)
}

/**
 * Returns false only for null or invalid info or a missing editor; otherwise it returns true, even
 * for a type other than 0 or 1, which does nothing.
 */
fun RichTextEditor.handleNewEditorDrag(
    info: ImageInfo?,
    type: Int,
    onMediaClickListener: RTEditText.OnMediaClickListener
): Boolean {
    if (info == null || info.isInvalid()) return false

    val richEditor: RTEditText? = getNewEditorText()
    if (richEditor == null) return false

    var media: RTMedia? = null
    if (type == 0) { //拖拽的图片
        var canvas: CanvasBean? = null
        // Looks for an existing ImageSpan whose image uuid matches info.path so that its
        // canvasBean can be moved to the new image.
        for (span in richEditor.editableText.getSpans(
            0,
            richEditor.editableText.length,
            ImageSpan::class.java
        )) {
            val spanPath = span.getImage().uuid
            if (info.path == spanPath) {
                canvas = span.getImage().canvasBean
                break
            }
        }
        val rtApi = newEditorConnector?.editorHolder?.rtApi
        // The new image is built from info.fileName, while info.path identifies the source for
        // dragMedia.
        val image = rtApi?.createImage(info.fileName)
        media = image
        if (canvas != null && image != null) {
            image.setCanvasBean(canvas)
        }
        newEditorConnector?.editorHolder?.editorRegistry?.dragMedia(
            richEditor, media, info.path,
            onMediaClickListener
        )
    } else if (type == 1) { //拖拽的音频
        val rtApi = newEditorConnector?.editorHolder?.rtApi
        val filePath = info.fileName
        val audioPreviewImage = AudioPreviewImage(mContext)
        // The audio preview starts at position 0, with the duration read from the file.
        audioPreviewImage.initDefState(0, NoteUtils.getMediaDuration(filePath))
        if (rtApi != null) media = rtApi.createAudio(info.fileName, audioPreviewImage)
        newEditorConnector?.editorHolder?.editorRegistry?.dragMedia(
            richEditor, media, info.path,
            onMediaClickListener
        )
    }
    return true
}

fun RichTextEditor.flushNewEditorOperations(rtEditText: RTEditText) {
    newEditorConnector?.editorHolder?.editorRegistry?.flushOperations(rtEditText)
}

fun RichTextEditor.getNewEditorPureText(): String {
    val richEditor: RTEditText? = getNewEditorText()
    // Plain text is available only when the editor is an RTEditTextImpl; otherwise an empty string
    // is returned.
    return (richEditor as? RTEditTextImpl)?.getPureText() ?: ""
}

fun RichTextEditor.getNewEditorText(): RTEditText? {
    // Shared accessor that most functions here use to reach the editor text view.
    return newEditorConnector?.editorHolder?.editText
}

fun RichTextEditor.getNewEditorHelperLayout(): RichTextEditorHelperLayout? {
    return newEditorConnector?.editorHolder?.helperLayout
}

fun RichTextEditor.getNewEditorHelperLayout3(): RichTextEditorHelperLayout3? {
    return newEditorConnector?.editorHolder?.helperLayout3
}

fun RichTextEditor.insertNewEditorAudio(
    filePath: String?,
    previewImage: Drawable?,
    isFromRecord: Boolean,
    listener: RTEditText.OnMediaClickListener?,
    audioText: String
) {
    val richEditor: RTEditText? = getNewEditorText()
    if (richEditor == null) return

    newEditorConnector?.editorHolder?.editorRegistry?.setActiveEditor(richEditor.id)
    val rtApi = newEditorConnector?.editorHolder?.rtApi
    // An empty path inserts only audioText with no media and no listener.
    if (TextUtils.isEmpty(filePath)) {
        newEditorConnector?.editorHolder?.editorRegistry?.insertAudioText(
            richEditor,
            null, audioText, null
        )
    } else {
        var audio: RTAudio? = null
        if (rtApi != null) {
            // The audio is built only when rtApi exists; its record flag is set before insertion.
            audio = rtApi.createAudio(filePath, previewImage)
        }
        if (audio != null) {
            audio.setIsFromRecord(isFromRecord)
        }
        newEditorConnector?.editorHolder?.editorRegistry?.insertAudioText(
            richEditor, audio, audioText,
            listener
        )
    }
}

fun RichTextEditor.insertNewEditorAudioFile(
    filePath: String,
    previewImage: Drawable,
    isFromRecord: Boolean,
    onMediaClickListener: RTEditText.OnMediaClickListener
) {
    val richEditor: RTEditText? = getNewEditorText()
    if (richEditor == null) return

    newEditorConnector?.editorHolder?.editorRegistry?.setActiveEditor(richEditor.id)
    val rtApi = newEditorConnector?.editorHolder?.rtApi
    var audio: RTAudio? = null
    if (rtApi != null) audio = rtApi.createAudio(filePath, previewImage)
    if (audio != null) audio.setIsFromRecord(isFromRecord)
    // The 25-media limit is checked after the audio is created; at the limit, only a toast appears
    // and nothing is inserted.
    if (richEditor.editableText.getSpans(
            0, richEditor.editableText.length,
            MediaSpan::class.java
        ).size >= 25
    ) {
        Toast.makeText(
            mContext,
            String.format(
                mContext.getString(StringRes.max_resources_tip),
                25
            ),
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    newEditorConnector?.editorHolder?.editorRegistry?.insertMedia(
        richEditor, audio,
        null, onMediaClickListener
    )
}

fun RichTextEditor.insertNewEditorImage(
    filePath: String,
    canvasBean: CanvasBean?,
    editEntry: EditEntry?,
    onMediaClickListener: RTEditText.OnMediaClickListener
) {
    val richEditor: RTEditText? = getNewEditorText()
    if (richEditor == null) return

    newEditorConnector?.editorHolder?.editorRegistry?.setActiveEditor(richEditor.id)
    val rtApi = newEditorConnector?.editorHolder?.rtApi
    var image: RTImage? = null
    // The canvasBean is attached only when both it and the created image exist.
    if (rtApi != null) image = rtApi.createImage(filePath)
    if (canvasBean != null && image != null) {
        image.setCanvasBean(canvasBean)
    }
    // Same 25-media limit as for audio, checked before insertMedia.
    if (richEditor.editableText.getSpans(
            0, richEditor.length(),
            MediaSpan::class.java
        ).size >= 25
    ) {
        Toast.makeText(
            mContext,
            String.format(
                mContext.getString(StringRes.max_resources_tip),
                25
            ),
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    newEditorConnector?.editorHolder?.editorRegistry?.insertMedia(
        richEditor, image, editEntry,
        onMediaClickListener
    )
}

/**
 * 插入占位图代码
 */
fun RichTextEditor.insertNewEditorPlaceholderImage(drawable: PlaceholderDrawable): RTPlaceholderImage? {
    // Returns the created placeholder so the caller can later update or delete it with the
    // placeholder update and delete functions.
    val editText = getNewEditorText() ?: return null
    val phImage = RTPlaceholderImageImpl(drawable)
    newEditorConnector?.editorHolder?.editorRegistry?.insertPlaceholderImage(editText, phImage)
    return phImage
}

/**
 * 在指定光标位置插入占位图代码
 */
fun RichTextEditor.insertNewEditorPlaceholderImageAt(
    drawable: PlaceholderDrawable,
    index: Int
): RTPlaceholderImage? {
    val editText = getNewEditorText() ?: return null
    val phImage = RTPlaceholderImageImpl(drawable)
    // Same as insertNewEditorPlaceholderImage, except that index gives the insertion position.
    newEditorConnector?.editorHolder?.editorRegistry?.insertPlaceholderImage(editText, phImage, index)
    return phImage
}

fun RichTextEditor.insertNewEditorSheetPlaceholder(drawable: SheetPlaceholder): RTSheetPlaceholder? {
    val editText = getNewEditorText() ?: return null
    // Returns the sheet placeholder so it can later be updated or deleted.
    val phImage = RTSheetPlaceholderImpl(drawable)
    newEditorConnector?.editorHolder?.editorRegistry?.insertSheetPlaceholder(
        editText,
        phImage
    )
    return phImage
}

fun RichTextEditor.insertNewEditorParagraphs(content: SpannableStringBuilder?) {
    val richEditor: RTEditText? = getNewEditorText()
    // Null or empty content leaves the editor unchanged.
    if (richEditor == null || content == null || TextUtils.isEmpty(content)) return

    var contentSelection = false
    val start = richEditor.selectionStart
    var end = richEditor.selectionEnd
    var oldLength = richEditor.length()
    val hasFocus = richEditor.hasFocus()
    var selection: Selection
    // Only a focused, non-empty range counts as a content selection; otherwise the selection is
    // built from the editor.
    if (hasFocus && start >= 0 && start < end) {
        contentSelection = true
        selection = Selection(start, end)
    } else {
        selection = Selection(richEditor)
    }

    // An unfocused editor gets focus and the cursor moves to its end, so new lines go after all
    // existing text.
    if (!hasFocus) {
        richEditor.requestFocus()
        richEditor.setSelection(oldLength)
        end = oldLength
    }

    val paragraphs: Selection = richEditor.getParagraphsInSelection()
    val ltrChar = Helper.getLTRChar(richEditor)

    // Works on a copy of the editable text: a newline goes in at end, and incompatible spans
    // around the selection are cleared before the text is set back.
    val newText = SpannableStringBuilder(richEditor.editableText)
    newText.insert(end, "\n")
    selection.offset(-1, 1)
    RTManager.clearIncompatibleSpanForMedia(newText, selection, paragraphs)

    // Each line of content gets the editor's LTR character in front. Example: "a\nb" becomes
    // LTR+"a\n"+LTR+"b", with no trailing newline.
    val prefixedLines = SpannableStringBuilder()
    val items = content.split("\n")
    for ((index, item) in items.withIndex()) {
        if (index < items.size - 1) {
            prefixedLines.append(ltrChar + item + "\n")
        } else {
            prefixedLines.append(ltrChar + item)
        }
    }
    // With a range, or a cursor before the end, the lines go right after the inserted newline and
    // become selected. Example: a cursor at 4 in a 10-character text inserts at 5 and selects up
    // to 5 plus their length, capped at the new length.
    if (contentSelection || end < oldLength) {
        newText.insert(end + 1, prefixedLines)
        // selectionForImgUndoRedo receives selection.start() before setText replaces the content.
        richEditor.selectionForImgUndoRedo(selection.start())
        richEditor.setText(newText)
        oldLength = richEditor.length()
        richEditor.setSelection(end + 1, (end + 1 + prefixedLines.length).coerceAtMost(oldLength))
    } else {
        // Otherwise the lines are appended and the selection runs from selection.start() to the
        // new end.
        newText.append(prefixedLines)
        richEditor.selectionForImgUndoRedo(selection.start())
        richEditor.setText(newText)
        richEditor.setSelection(selection.start(), richEditor.length())
    }
}

fun RichTextEditor.restoreNewEditorSelection(clearSpan: Boolean = false) {
    var start = 0
    var end = 0
    val editText = getNewEditorText()
    if (editText != null) {
        // Saves the current bounds before simulateDefaultClick can move the cursor.
        start = editText.getSelectionStart()
        end = editText.getSelectionEnd()
        if (!editText.hasFocus()) {
            editText.requestFocus()
        }
    }
    newEditorConnector?.editorHolder?.simulateDefaultClick()
    // Only a non-empty range is put back; a collapsed cursor is left where the simulated click put
    // it.
    if (start < end) {
        getNewEditorText()?.setSelection(start, end)
    }
}

fun RichTextEditor.isNewEditorActive(): Boolean {
    // Reports the controller's editor focus, and false when there is no connector.
    return newEditorConnector?.hasEditorFocus() ?: false
}

fun RichTextEditor.getNewEditorConnector(): NotebookEditorController? {
    return newEditorConnector
}
