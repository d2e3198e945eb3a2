/*
 * Holds edit-screen state and refreshes a note's 2x2 and 4x2 home-screen widgets. updateWidgets
 * turns the note into a RecycleItem and touches a widget only if it already has stored content for
 * that note id or is being added now. A note that passes the subtitle check is first rendered to
 * snapshot bitmaps, and their callbacks notify the widgets; other notes notify the widgets
 * directly. syncWidgetState releases stored widget content and then notifies the widgets. A
 * companion needRefresh flag, shared by all instances, is passed to CloudSyncViewModel when an
 * instance is cleared.
 */
package com.transsion.notebook.edit

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.note.MainNoteHelper
import com.transsion.notebook.note.cloud.CloudSyncViewModel
import com.transsion.notebook.receiver.NoteWidget2_2Provider
import com.transsion.notebook.receiver.NoteWidget4_2Provider
import com.transsion.notebook.repository.FileRepository
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.notebook.widget.text.NoteHtmlParseUtils
import media.MediaPlayerHelper
import app.creation.RecycleItem

class NoteEditViewModel(private val fileRepository: FileRepository) :
    ViewModel() {
    var contentChanged = false
    var titleLocked = false
    var widgetEnabled = false
    var canEdit = false
    var homeType = 0
    var fromWidget = false
    var sourceIndex = -1
    var htmlContent = ""
    var noteBean = NoteBean()
        private set
    val countLiveData =
        MutableLiveData(0)
    val editFragmentTag =
        MutableLiveData("edit_fragment_tag")

    /**
     * Does nothing unless the activity is still alive and widgetEnabled is set, and every path
     * returns false. The noteBean parameter shadows the property of the same name, so every use
     * inside refers to the parameter.
     */
    fun updateWidgets(
        viewGroup: ViewGroup,
        activity: BaseActivity,
        noteBean: NoteBean,
        isOnlyTitle: Boolean = false,
        isAddToHomeType: Int = -1,
    ): Boolean {
        if (!activity.isFinishing && !activity.isDestroyed && widgetEnabled) {
            val noteItem = RecycleItem.fromBean(noteBean)
            MainNoteHelper.bindNoteContent(noteItem)
            val widget2Content =
                PreferenceUtils.getString2(NoteWidget2_2Provider.contentFileName(noteBean.id), "")
            val isEmpty2 = TextUtils.isEmpty(widget2Content)
            val widget4Content =
                PreferenceUtils.getString2(NoteWidget4_2Provider.contentFileName(noteBean.id), "")
            val isEmpty4 = TextUtils.isEmpty(widget4Content)
            // The snapshot path is taken only when second is false, first is non-empty and
            // isOnlyTitle is false.
            val pair =
                NoteHtmlParseUtils.parseWidgetSubtTitle(noteItem, activity)
            val widget2NoImg = pair.first
            val existedImg = pair.second
            // Example: with isAddToHomeType -1 and only 2x2 content stored, only type 1 is
            // rendered; its callback notifies the 2x2 widget and then renders type 2 as well. This
            // branch returns early, so the direct notifications below are skipped.
            if (!existedImg && !TextUtils.isEmpty(widget2NoImg) && !isOnlyTitle) {
                if (isAddToHomeType == 1 || !isEmpty2) {
                    NoteHtmlParseUtils.convertSaveNoteScreenBitmap(
                        activity,
                        noteItem.location,
                        viewGroup,
                        noteBean.id,
                        1
                    ) { result: String ->
                        updateWidget2Content(
                            activity,
                            noteItem,
                            viewGroup,
                            noteBean,
                            result
                        )
                    }
                }
                if (isAddToHomeType == 2 || !isEmpty4) {
                    NoteHtmlParseUtils.convertSaveNoteScreenBitmap(
                        activity,
                        noteItem.location,
                        viewGroup,
                        noteBean.id,
                        2
                    ) { result: String ->
                        updateWidget4Content(
                            activity,
                            noteItem,
                            viewGroup,
                            noteBean,
                            result
                        )
                    }
                }
                return false
            }
            // Reached for title-only updates or when the snapshot path is not taken; these widgets
            // are notified without any rendering.
            if (isAddToHomeType == 1 || !isEmpty2) {
                NoteWidget2_2Provider.handleNoteDataChanged(activity, noteItem)
            }
            if (isAddToHomeType == 2 || !isEmpty4) {
                NoteWidget4_2Provider.handleNoteDataChanged(activity, noteItem)
            }
        }
        return false
    }

    /**
     * Callback for the type-1 snapshot: an empty result skips the 2x2 notification, and the type-2
     * snapshot is rendered afterwards either way, with its result only logged.
     */
    private fun updateWidget2Content(
        activity: BaseActivity,
        noteItem: RecycleItem,
        viewGroup: ViewGroup,
        noteBean: NoteBean,
        result: String,
    ) {
        if (!TextUtils.isEmpty(result)) {
            NoteWidget2_2Provider.handleNoteDataChanged(activity, noteItem)
        }
        NoteHtmlParseUtils.convertSaveNoteScreenBitmap(
            activity,
            noteItem.location,
            viewGroup,
            noteBean.id,
            2
        ) { result: String ->
            logSave4Result(
                result
            )
        }
    }

    private fun logSave4Result(result: String) {
        Log.d(TAG, "NoteHtmlParseUtils save4_2: $result")
    }

    /**
     * Mirrors updateWidget2Content: after the type-2 snapshot it notifies the 4x2 widget on a
     * non-empty result, then renders type 1 and only logs that result.
     */
    private fun updateWidget4Content(
        activity: BaseActivity,
        noteItem: RecycleItem,
        viewGroup: ViewGroup,
        noteBean: NoteBean,
        result: String,
    ) {
        if (!TextUtils.isEmpty(result)) {
            NoteWidget4_2Provider.handleNoteDataChanged(activity, noteItem)
        }
        NoteHtmlParseUtils.convertSaveNoteScreenBitmap(
            activity,
            noteItem.location,
            viewGroup,
            noteBean.id,
            1
        ) { result: String ->
            logSave2Result(
                result
            )
        }
    }

    private fun logSave2Result(result: String) {
        Log.d(TAG, "NoteHtmlParseUtils save2_2: $result")
    }

    /**
     * The local widgetEnabled shadows the property and is read from the preference store, so this
     * runs whatever value the property holds.
     */
    fun syncWidgetState(context: Context, editBean: NoteBean) {
        val widgetEnabled = PreferenceUtils.getBoolean2(
            "onenote_widget_state_key",
            false
        )
        if (widgetEnabled) {
            val widget2Content: String =
                PreferenceUtils.getString2(NoteWidget2_2Provider.contentFileName(editBean.id), "")
            val widget4Content: String =
                PreferenceUtils.getString2(NoteWidget4_2Provider.contentFileName(editBean.id), "")
            // Only id and encryptState are copied; other RecycleItem fields keep their defaults.
            val noteItem = RecycleItem()
            noteItem.id = editBean.id
            noteItem.encryptState = editBean.encryptState
            if (!TextUtils.isEmpty(widget2Content)) {
                // The stored content is released (MediaPlayerHelper.release) before the widget is
                // notified.
                MediaPlayerHelper.release(widget2Content)
                NoteWidget2_2Provider.handleNoteDataChanged(
                    context,
                    noteItem
                )
            }
            if (!TextUtils.isEmpty(widget4Content)) {
                MediaPlayerHelper.release(widget4Content)
                NoteWidget4_2Provider.handleNoteDataChanged(
                    context,
                    noteItem
                )
            }
        }
    }

    /**
     * needRefresh is static, so the first instance cleared after setNeedRefresh(true) consumes it
     * and passes it on exactly once.
     */
    override fun onCleared() {
        super.onCleared()
        if (needRefresh) {
            needRefresh = false
            CloudSyncViewModel.setNeedRefresh(true)
        }
    }

    /**
     * True only for the new-note action while homeType is still 0.
     */
    fun isNewEditIntent(intentAction: String): Boolean {
        return TextUtils.equals(
            "transsion.intent.action.new_edit_note",
            intentAction
        ) && this.homeType == 0
    }

    companion object {
        private const val TAG = "NoteEditViewModel"
        /**
         * Shared by every NoteEditViewModel instance, not kept per screen.
         */
        private var needRefresh = false
        fun setNeedRefresh(needRefresh: Boolean) {
            NoteEditViewModel.needRefresh = needRefresh
        }
    }
}
