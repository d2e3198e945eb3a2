/*
 * Runs the note editor inside a folded-screen pane and hands off to the full-screen
 * NoteEditActivity when exitEditor, isSketchEnabled or isRecordEnabled is called, after saving the
 * note and passing on its id, encryption state and cursor position. EventBus subscribers react to
 * mask status codes, folder focus changes, note regrouping, playback flags and recording stops,
 * mostly by saving, ending editing or toggling the progress dialog. The progress dialog is shown
 * for an encrypted note while PageManager reports the page locked; onResume and handleIntent
 * dismiss it otherwise. The isRecording flag decides whether an exit path first stops and saves a
 * recording or ends editing directly.
 */
package com.transsion.notebook.edit

import events.InsertExcerptEvent
import events.FolderFocusUpdateEvent
import events.MaskEvent
import events.NoteGroupUpdateEvent
import events.PlaybackStopEvent
import events.StopRecordEvent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.transsion.notebook.application.ActivityStack
import com.transsion.notebook.folder.FolderDisplayMode
import com.transsion.notebook.folder.WindowStateManager
import com.transsion.notebook.module.sync.synnew.SyncManager
import com.transsion.notebook.utils.AppUtils
import com.transsion.notebook.utils.DimenUtil
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.utils.StylusUtils
import com.transsion.notebook.utils.TouchUtils
import app.lock.PageManager
import org.greenrobot.eventbus.ThreadMode
import app.resources2.DrawableRes
import org.greenrobot.eventbus.Subscribe

class FoldEditFragment : NoteEditFragment() {
    private fun recordAndSave() {
        Log.d(logTag(), "recordingAndSave")
        // The tip message is scheduled only when a recording was stopped and saved; otherwise the
        // edit session is simply ended.
        if (finishEditingIfNeeded()) {
            scheduleTipMessage()
        } else {
            endEdit()
        }
    }

    /**
     * Stops a recording in progress by resetting its UI and saving the note; callers use the
     * result to skip their normal exit path.
     */
    private fun finishEditingIfNeeded(): Boolean {
        if (isRecording) {
            resetRecordingUi()
            saveNote()
        }
        // isRecording is read after resetRecordingUi and saveNote have run, so the result is the
        // flag as those calls leave it.
        return isRecording
    }

    private fun openNoteEditActivity(
        openCanvas: Boolean = false,
        globalWrite: Boolean = false,
        sketchImage: Boolean = false
    ) {
        // Rapid repeated clicks are dropped only for a plain open; when openCanvas, globalWrite or
        // sketchImage is true, the launch goes ahead regardless of click timing.
        if (!openCanvas && TouchUtils.isRapidClick() && !globalWrite && !sketchImage) {
            return
        }
        WindowStateManager.getInstance().requestState(FolderDisplayMode.FULL)
        // The full editor reads the note as the pane has it, so the cursor handed on below fits its text.
        saveNote()
        val intent = Intent(context, NoteEditActivity::class.java)
        intent.putExtra("is_edit_note", true)
        intent.putExtra("edit_note_id", noteId)
        intent.putExtra("edit_note_canvas", openCanvas)
        intent.putExtra("global_write", globalWrite)
        intent.putExtra("sketch_image", sketchImage)
        intent.putExtra("note_encrypt", currentNote.encryptState)
        intent.putExtra("last_focus_editor_index", contentEditor.lastFocusEditIndex)
        intent.putExtra("last_focus_editor_cursor_index", contentEditor.getLastFocusEditCursorIndex())
        // Without an attached context the activity is not started, but the keyboard is still
        // hidden.
        context?.let { ctx ->
            AppUtils.startIntentSafely(ctx, intent)
        }
        DimenUtil.hideKeyboard(context, binding.noteContent)
    }

    /**
     * Copies only pin state, pin time, status and encryption state from the stored note into
     * currentNote; a lookup whose result has an invalid id leaves currentNote unchanged.
     */
    private fun loadNoteBean() {
        if (isValidNoteId(noteId)) {
            val note = presenter.getNoteById(noteId)
            if (!isValidNoteId(note.id)) return
            currentNote.apply {
                isTop = note.isTop
                topTime = note.topTime
                status = note.status
                encryptState = note.encryptState
            }

            // Shows the dialog for an encrypted note on a locked page; this branch never dismisses
            // it.
            if (note.isEncrypted && PageManager.getInstance().isLocked) {
                showProgressDialog()
            }
        } else {
            dismissProgressDialog()
        }
    }

    override fun scheduleDelayedRefresh() {
        super.scheduleDelayedRefresh()
        resetMode()
    }

    override fun updateFoldIcon(isNoUpdateSortTime: Boolean) {
        super.updateFoldIcon(isNoUpdateSortTime)
        actionSaveView.setImageDrawable(resources.getDrawable(DrawableRes.note_fold_flat))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
        activity?.window?.statusBarColor = Color.TRANSPARENT
        // Marks the pane as using the parallel keyboard.
        isInParallelKeyboard = true
    }

    /**
     * Each status code is checked on its own: 5 saves and stops, 1 clears focus, 3 saves unsaved
     * work and resets the edit state, 2 ends editing unless recording, 4 leaves global write and
     * stops recording, 0 disables saving.
     */
    fun onMaskEvent(maskEvent: MaskEvent) {
        if (maskEvent.status == 5) {
            if (isValidNoteId(noteId)) {
                saveNote()
            }
            // The early return keeps status 5 from reaching any later branch.
            return
        }
        if (maskEvent.status == 1) {
            binding.noteTitle.clearFocus()
            binding.noteContent.clearFocus()
        }
        if (maskEvent.status == 3) {
            if (isValidNoteId(noteId) && !isSaved) {
                saveNote()
            }
            dismissProgressDialog()
            // -1 is the value handleIntent also treats as having no note id.
            editNoteId = -1
            isSaveEnabled = true
        }

        if (maskEvent.status == 2) {
            if (!isRecording) {
                endEdit()
            }
        }

        if (maskEvent.status == 4) {
            contentEditor.inGlobalWrite = false
            // isAutoHandwritingEnabled exists only from API 33, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                binding.noteContent.isAutoHandwritingEnabled = false
            }
            recordAndSave()
        }

        if (maskEvent.status == 0) {
            isSaveEnabled = false
        }
    }

    override fun exitEditor() {
        // While recording, an exit only stops and saves the recording; the switch to full screen
        // needs a later exit.
        if (finishEditingIfNeeded()) {
            return
        }
        Log.d(logTag(), "set full screen")
        openNoteEditActivity()
    }

    override fun onResume() {
        super.onResume()
        Log.d(
            logTag(),
            "FoldEditFragment onResume isEncrypted = ${currentNote.isEncrypted}, isLock = ${
                PageManager.getInstance().isLocked
            }, isEmbedding = $isEditingFinished, isDelete = ${hasEditNoteId()}"
        )
        // The progress dialog stays up only for an encrypted stored note while the page is locked.
        if (currentNote.isEncrypted && PageManager.getInstance()
                .isLocked && hasEditNoteId()
        ) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
        // The IME is disabled again on every resume.
        contentEditor.tranInputMethodManager.setImeEnabled(false)
    }

    override fun isIntelligentEnabled(): Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun insertExcerpt(excerptEvent: InsertExcerptEvent) {
        // Excerpt events are logged only; nothing is inserted in this pane.
        Log.d(logTag(), "insertExcerpt ")
    }

    override fun isSketchEnabled(): Boolean {
        openNoteEditActivity(globalWrite = true)
        return true
    }

    override fun onEditorPaused() {
        super.onEditorPaused()
        if (!isRecording) {
            stopPlayback(false)
        }
    }

    override fun isRecordEnabled(): Boolean {
        openNoteEditActivity(sketchImage = true)
        return true
    }

    override fun handleBack() {
        return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every layout change of the editor calls resetOldPicCanvas; the listener ignores the
        // bounds it receives.
        contentEditor.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            contentEditor.resetOldPicCanvas()
        }
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        super.onKeyboardVisibilityChanged(isVisible)
        if (isVisible) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFolderFocusUpdate(folderFocusEvent: FolderFocusUpdateEvent) {
        // Any focus state other than 2 dismisses the open dialog.
        if (folderFocusEvent.focusState != 2) {
            dismissDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteGroupUpdate(folderUpdateEvent: NoteGroupUpdateEvent) {
        Log.d(logTag(), "onNoteGroupUpdate, $folderUpdateEvent")
        // Only the event for the note shown here applies; it switches to the new id, pushes it to
        // the presenter and sends a sync heartbeat with 1000L.
        if (noteId != folderUpdateEvent.noteId) {
            return
        }
        noteId = folderUpdateEvent.newNoteId
        syncNoteToPresenter()
        SyncManager.sendHeartBeat(1000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteUpdate(noteUpdateEvent: PlaybackStopEvent) {
        val flag = noteUpdateEvent.flag
        Log.d(logTag(), "onNoteUpdate : flag $flag  mEditNoteID : $noteId ")
        // Flag 1 shows the note as stored, flag 2 reloads note metadata; other flags are ignored.
        when (flag) {
            1 -> {
                refreshNoteView()
            }

            2 -> {
                loadNoteBean()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopRecord(stopRecordEvent: StopRecordEvent) {
        Log.d(logTag(), "onStopRecord : StopRecordEvent")
        // A running recording is stopped and saved before the editor loses focus.
        if (isRecording) {
            recordAndSave()
            contentEditor?.clearFocus()
        }
        // Any editor helper still showing is dismissed, recording or not.
        if (editorHelper != null) {
            if (editorHelper?.isShowing == true) {
                editorHelper?.dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override val isEditingFinished: Boolean
        get() = true

    override fun handleIntent(intent: Intent) {
        val id = intent.getIntExtra("edit_note_id", -1)
        Log.d(
            logTag(),
            "onNewIntent mEditNoteID: $noteId " + id + " " + currentNote.isEncrypted
        )
        // A repeat intent for the same unencrypted note only updates statusControlView, disabling
        // it when status is 1; an id of -1, a different id or an encrypted note goes through the
        // full reload below.
        if (id == noteId && id != -1 && !currentNote.isEncrypted) {
            statusControlView.isEnabled = currentNote.status != 1
            return
        }
        PictureUtils.initDisplayConfig(fragmentContext)
        super.handleIntent(intent)
        resetMode()
        contentEditor.inGlobalWrite = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.noteContent.isAutoHandwritingEnabled = false
        }
        binding.noteTitle.clearFocus()
        binding.noteContent.clearFocus()
        // The global-write button is shown only with a connected stylus that is allowed to start
        // global write.
        if (hasStylusConnected() && StylusUtils.canStartGlobalWrite()) {
            binding.editOperationBar.globalWrite.visibility = View.VISIBLE
        } else {
            binding.editOperationBar.globalWrite.visibility = View.GONE
        }

        DimenUtil.hideKeyboard(fragmentContext, binding.noteContent)
        val note = currentNote
        Log.d(
            logTag(),
            "isDelete = ${hasEditNoteId()}, isEncrypted = ${note.isEncrypted}, isLocked = ${
                PageManager.getInstance().isLocked
            }"
        )

        // The same lock check as onResume, applied after the new intent is loaded.
        if (note.isEncrypted && hasEditNoteId() && PageManager.getInstance().isLocked) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun onKeyboardStateChanged(isVisible: Boolean) {
        super.onKeyboardStateChanged(isVisible)
        if (isVisible) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun canGoBack(): Boolean {
        // While NoteEditActivity is in the activity stack, back navigation is refused here.
        if (ActivityStack.getActivityNames()
                .contains(NoteEditActivity::class.java.name)
        ) {
            return false
        }
        return super.canGoBack()
    }

    companion object {

    }

}
