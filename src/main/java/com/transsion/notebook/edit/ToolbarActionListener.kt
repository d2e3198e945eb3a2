/*
 * Reacts to the table, audio-to-text and record entries of the fold content panel by calling into
 * the fragment. Adding a table checks the resource limit, records a preference flag, gives the
 * editor text focus with the caret at its end, refreshes the editor status and then adds the
 * table. Audio-to-text needs a network connection and switches the recorder to mode 0. Record
 * opens a two-item dialog that either starts recording in mode 1 or picks an audio file.
 */
package com.transsion.notebook.edit

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.widget.ArrayAdapter
import app.creation.EditMode
import app.dialog.AdaptiveDialog
import app.resources.LayoutRes
import app.resources2.ArrayIds
import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.DialogUtils
import com.transsion.notebook.utils.NetworkUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PermissionUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.widget.controller.FoldContentController
import com.transsion.notebook.widget.neweditor.getNewEditorText

// Handles the table, audio-to-text and record items of the editor's fold content panel.
class ToolbarActionListener internal constructor(
    private val fragment: NoteEditFragment,
) : FoldContentController.FoldContentListener {
    override fun onTableClick() {
        // When checkResourceLimit(true) returns false, the click stops before any preference or
        // editor change.
        if (!fragment.checkResourceLimit(true)) {
            return
        }
        PreferenceUtils.putBoolean2("key_fold_content_table", true)
        val editText = fragment.contentEditor.getNewEditorText()
        if (editText == null) {
            return
        }
        // An unfocused editor gets focus and a caret at the end of its text before the table is
        // added; a null text gives position 0. An already focused editor keeps its current
        // selection.
        if (!editText.hasFocus()) {
            editText.requestFocus()
            val editable = editText.text
            val size: Int = if (editable != null) editable.length else 0
            editText.setSelection(size)
        }
        fragment.refreshEditorStatus()
        fragment.tables.add()
    }

    override fun onAudioToTextClick() {
        // Without a network, a dialog is shown whose confirm action opens Wi-Fi settings and
        // records an analytics event. The recording mode is not switched in that case.
        if (!NetworkUtils2.isNetworkAvailable(fragment.fragmentContext)) {
            DialogUtils.showNoNetworkDialog(
                fragment.fragmentContext,
                StringRes.text_audio_to_text_no_network,
            ) { _, _ ->
                fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                NoteAnalytics.getInstance().trackNoteEditAibdNetSetClick()
            }
            return
        }
        fragment.noteRecorder.switchRecordingMode(0)
    }

    override fun onRecordClick() {
        val analytics = LazyInitializer.instance.analytics
        analytics.trackNoteEditVocClick()
        val items = fragment.getResources().getStringArray(ArrayIds.record_text_string)
        val adapter =
            ArrayAdapter(fragment.fragmentContext, LayoutRes.os_prompt_dialog_list_item, ViewIds.text_list_item, items)
        val builder = AdaptiveDialog.Builder(fragment.fragmentContext)
        builder.setAdapter(
            adapter,
            DialogInterface.OnClickListener { _, which: Int ->
                // Leave any drawing/text/audio mode before handling the choice
                fragment.changeMode(EditMode.NONE)
                // Item 0 hides the wave widget's language option and switches the recorder to mode
                // 1. Item 1 asks for storage permission with request code 4 before picking audio
                // files.
                when (which) {
                    0 -> {
                        val widget = fragment.binding.stopRecordWave
                        widget.setLanguageVisibility(false)
                        fragment.noteRecorder.switchRecordingMode(1)
                    }

                    1 -> {
                        LazyInitializer.instance.getAnalytics().trackRecordFile()
                        // When storage permission is not granted yet, the picker is not opened on
                        // this click.
                        if (!PermissionUtils.requestStoragePermission(fragment.requireActivity(), 4)) {
                            return@OnClickListener
                        }
                        // prepareRecording runs before the file request, which passes the audio
                        // MIME types with request code 3.
                        fragment.noteRecorder.prepareRecording()
                        val mimeTypes = NoteUtils.AUDIO_MIME_TYPES
                        fragment.noteRecorder.dispatchFileRequest(mimeTypes, 3)
                    }
                }
            },
        )
        // Cancel has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(StringRes.dialog_cancel, null)
        builder.show()
    }
}
