package com.transsion.notebook.edit

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import app.bootstrap.ToastUtils
import app.creation.EditMode
import app.resources2.StringRes
import com.onegravity.rteditor.spans.MediaSpan
import com.transsion.notebook.sketchimage.SketchToImageActivity
import com.transsion.notebook.views.activity.AiCreationSheetDialogActivity
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.notebook.widget.neweditor.insertNewEditorParagraphs

/*
 * The editor's side of the AI panel (AiCreationController, AiMenuActionListener): the AI writing
 * sheet is started with the note's text, and the text it hands back goes into the note; the
 * artboard entry opens the sketch-to-image screen, whose picture comes back as AiCanvasSaveEvent.
 */

/** The note's body as plain text, or null before the editor shows it. */
fun NoteEditFragment.getNoteContent(): String? = contentEditor.getNewEditorText()?.text?.toString()

/** A note holds at most 25 media items (pictures, recordings, tables), as the editor's inserts count them. */
fun NoteEditFragment.checkResourceLimit(showTip: Boolean): Boolean {
    val editText = contentEditor.getNewEditorText() ?: return false
    if (editText.editableText.getSpans(0, editText.length(), MediaSpan::class.java).size < 25) {
        return isAdded
    }
    if (showTip) {
        ToastUtils.showShortMessage(getString(StringRes.max_resources_tip, 25))
    }
    return false
}

/** Leaving a panel mode for the plain editor closes the AI panel. */
fun NoteEditFragment.changeMode(mode: EditMode) {
    if (mode == EditMode.NONE) {
        aiCreationPanel?.visibility = View.GONE
    }
}

/** The style toolbar, if shown, follows the editor again. */
fun NoteEditFragment.refreshEditorStatus() {
    contentEditor.getNewEditorText()?.let { onEditorSelected(it) }
}

/** Opens the AI writing sheet titled [titleResId] on [content], asking for the answer of [type]. */
fun NoteEditFragment.onInsertContent(titleResId: Int, content: String?, type: Int) {
    val intent = Intent(fragmentContext, AiCreationSheetDialogActivity::class.java)
        .putExtra("key_ai_creation", titleResId)
        .putExtra("key_last_focus_edit_content", content)
        .putExtra("key_ai_creation_type", type)
    aiCreationLauncher.launch(intent)
}

/**
 * The sheet's answer goes into the note: type 3 (insert) at the cursor, type 2 (replace) in place
 * of the text that was sent, which is the note's whole body (getNoteContent).
 */
fun NoteEditFragment.onAiCreationResult(resultCode: Int, data: Intent?) {
    val content = data?.getStringExtra("operate_content_ai_creation")
    if (resultCode != Activity.RESULT_OK || content.isNullOrEmpty()) {
        return
    }
    when (data.getIntExtra("operate_type_ai_creation", 0)) {
        2 -> contentEditor.getNewEditorText()?.text?.let { it.replace(0, it.length, content) } ?: return
        3 -> contentEditor.insertNewEditorParagraphs(SpannableStringBuilder(content))
        else -> return
    }
    onContentChanged()
}

/** The artboard: the sketch-to-image screen draws for this note. */
fun NoteEditFragment.startSketchToImage() {
    if (isRecordEnabled()) return
    val intent = Intent(fragmentContext, SketchToImageActivity::class.java)
        .putExtra("extra_note_id", noteId.toString())
        .putExtra("is_lock_note", currentNote.isEncrypted)
    startActivity(intent)
}
