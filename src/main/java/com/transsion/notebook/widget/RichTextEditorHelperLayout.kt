/*
 * Hosts the helper views that a rich text editor shows over its content: a canvas, media pictures,
 * a table overlay and speech input. Each helper is built around the RTEditText stored by
 * setEditText plus a RichTextEditor passed in per call, so setEditText has to run before any of
 * them can exist. The public methods forward to whichever helper exists and do nothing while it is
 * null. insertImage and showSpeech build a fresh helper on every call once editText is set, while
 * bindMedia and showTable build theirs only once. Detaching hides the layout, removes its children
 * and drops pending handler posts.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout
import com.onegravity.rteditor.RTEditText
import com.transsion.tpen.data.bean.PaintBean
import app.creation.ImageInfo
import java.io.File

class RichTextEditorHelperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {

        /**
         * Loads canvas pictures only when both the uuid and the listener are non-null; if
         * bindMedia could not create a media helper, the safe call skips the load.
         */
        private fun applyMediaClickListener(
            layout: RichTextEditorHelperLayout,
            editBeanUuid: String?,
            listener: RTEditText.OnMediaClickListener?
        ) {
            if (editBeanUuid != null && listener != null) layout.mediaHelper?.loadCanvasPics(editBeanUuid, listener)
        }
    }

    /**
     * Main-looper handler that carries the deferred media load; onDetachedFromWindow clears its
     * whole queue.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var speechHelper: SpeechTextHelper? = null
    private var canvasHelper: CanvasLayoutHelper? = null

    private var mediaHelper: CanvasImageHelper? = null
    private var editText: RTEditText? = null
    private var tableHelper: EditorOverlayHelper? = null

    init {
        orientation = VERTICAL
    }

    @Suppress("unused")
    fun addCanvasPage() {
        canvasHelper?.addPage()
    }

    /**
     * Both undo and redo checks report false until insertImage has created a canvas helper.
     */
    fun canRedoCanvas() = canvasHelper?.canRedo() ?: false
    fun canUndoCanvas() = canvasHelper?.canUndo() ?: false

    fun bindMedia(
        richTextEditor: RichTextEditor,
        editBeanUuid: String,
        mediaClickListener: RTEditText.OnMediaClickListener
    ) {
        // Created once, and only after setEditText. If editText is still null, no helper
        // exists and the posted load does nothing.
        if (mediaHelper == null && editText != null) {
            mediaHelper = CanvasImageHelper(
                this@RichTextEditorHelperLayout,
                richTextEditor,
                editText!!,
                handler
            )
        }
        // Deferred to a later pass of the main message queue, through the handler cleared on detach.
        handler.post {
            applyMediaClickListener(
                this@RichTextEditorHelperLayout,
                editBeanUuid,
                mediaClickListener
            )
        }
    }

    /**
     * With no canvas helper, nothing is saved and the callback is never invoked, so callers
     * waiting on it get no answer.
     */
    fun saveCanvas(syncSave: Boolean, callback: (ImageInfo?, Boolean, Boolean) -> Unit) {
        canvasHelper?.saveAndDetach(syncSave, callback)
    }

    fun dismissTable() {
        tableHelper?.hide()
    }

    fun insertRecording(recordFile: File, mediaClickListener: RTEditText.OnMediaClickListener) {
        speechHelper?.run {
            insertRecording(recordFile, mediaClickListener)
        }
    }

    fun hideSpeech() {
        speechHelper?.run {
            hide()
        }
    }

    fun redoCanvas() {
        canvasHelper?.redo()
    }

    fun insertImage(
        richTextEditor: RichTextEditor,
        imageInfo: ImageInfo,
        isModify: Boolean,
        callback: (Int) -> Unit
    ) {
        if (editText != null) {
            // While editText is set, each call replaces any earlier canvas helper with a new one;
            // if editText is null, the previous helper, if any, is reused.
            canvasHelper =
                CanvasLayoutHelper(this@RichTextEditorHelperLayout, richTextEditor, editText!!)
        }
        canvasHelper?.showCanvas(imageInfo, isModify, callback)
    }

    fun showTable(richTextEditor: RichTextEditor) {
        // Requires setEditText first, because editText!! throws if it was never set.
        if (tableHelper == null) {
            tableHelper =
                EditorOverlayHelper(this@RichTextEditorHelperLayout, richTextEditor, editText!!)
        }
        tableHelper?.show()
    }

    fun showSpeech(richTextEditor: RichTextEditor) {
        if (editText != null) {
            // Same pattern as insertImage: each call with editText set replaces the speech helper,
            // so earlier speech state is held only by the old instance.
            speechHelper =
                SpeechTextHelper(this@RichTextEditorHelperLayout, richTextEditor, editText!!)
        }
        speechHelper?.show()
    }


    fun undoCanvas() {
        canvasHelper?.undo()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides and empties the layout, then removes every pending post (a null token matches
        // all), so a queued media load cannot run after detach; the helper fields themselves are
        // kept.
        visibility = GONE
        removeAllViews()
        handler.removeCallbacksAndMessages(null)
    }


    fun showPlaceholderCanvas() {
        canvasHelper?.showPlaceholderCanvas()
    }

    fun appendSpeechResult(text: String, isResultEnd: Boolean) {
        speechHelper?.onSpeechResult(text, isResultEnd)
    }

    fun setCanvasViewPen(paintBean: PaintBean?) {
        canvasHelper?.setPen(paintBean)
    }

    /**
     * Only stores the reference; helpers already built keep the edit text they were constructed
     * with.
     */
    fun setEditText(rtEditText: RTEditText) {
        this.editText = rtEditText
    }

}
