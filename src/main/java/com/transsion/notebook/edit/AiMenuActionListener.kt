/*
 * Handles clicks in the AI creation menu for a note edit fragment. Every action logs an analytics
 * event first. The text actions then pass the current note text and a NoteUtils type code to the
 * fragment's onInsertContent. The artboard action instead checks the resource limit, leaves any
 * edit mode and refreshes the editor before starting sketch-to-image.
 */
package com.transsion.notebook.edit

import app.bootstrap.ToastUtils
import app.resources2.StringRes
import app.creation.EditMode
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.widget.controller.AiCreationController

class AiMenuActionListener(private val fragment: NoteEditFragment) : AiCreationController.AiCreationListener {
    override fun onArtboardClick() {
        // Stops here when checkResourceLimit(true) returns false, so no analytics event is logged
        // and no mode change happens.
        if (!fragment.checkResourceLimit(true)) {
            return
        }

        NoteAnalytics.getInstance().trackNoteEditAibdClick()

        // The editor leaves any active edit mode and its status is refreshed before the sketch
        // flow starts.
        fragment.changeMode(EditMode.NONE)

        fragment.refreshEditorStatus()
        fragment.startSketchToImage()
    }

    override fun onErrorCorrectionClick() {
        NoteAnalytics.getInstance().trackNoteEditAiWClick("AI Correction")
        fragment.onInsertContent(StringRes.text_error_correction, fragment.getNoteContent(),
            NoteUtils.TYPE_11
        )
    }

    override fun onTypesettingClick() {
        NoteAnalytics.getInstance().trackNoteEditAiWClick("AI Typesetting")
        fragment.onInsertContent(StringRes.text_ai_typesetting, fragment.getNoteContent(),
            NoteUtils.TYPE_10
        )
    }

    override fun onSummaryClick() {
        NoteAnalytics.getInstance().trackNoteEditAiWClick("AI Summary")
        // Content under 100 characters only shows a toast, so 40 characters stops here and 100
        // goes on. Null content skips this check and is passed on as null.
        if (fragment.getNoteContent() != null && fragment.getNoteContent()?.length!! < 100){
            ToastUtils.showShortMessage(fragment.getString(StringRes.text_little_content))
            return
        }
        fragment.onInsertContent(StringRes.text_summary, fragment.getNoteContent(),
            NoteUtils.TYPE_2
        )
    }

    override fun onContinuationClick() {
        NoteAnalytics.getInstance().trackNoteEditAiWClick("AI Continued Writing")
        fragment.onInsertContent(StringRes.text_continuation, fragment.getNoteContent(),
            NoteUtils.TYPE_9
        )
    }
}
