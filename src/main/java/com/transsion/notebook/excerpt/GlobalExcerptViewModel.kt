/*
 * Decides where a received excerpt goes and stores it as a note when it stays here. The view model
 * is registered with EventBus from construction until onCleared. A sticky WindowStateEvent
 * subscription keeps floatingWindow current, including the last such event posted before
 * registration. In floating mode, text from another package is posted as an InsertExcerptEvent and
 * finishRequest is raised. Otherwise a new NoteBean is filled on the IO dispatcher and saved
 * through NoteSaver, and then saveResult turns true on the main thread.
 */
package com.transsion.notebook.excerpt

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.utils.NoteUtils
import events.InsertExcerptEvent
import events.WindowStateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GlobalExcerptViewModel : ViewModel() {

    private val tag = "GlobalExcerptViewModel"
    private var floatingWindow: Boolean = false

    val saveResult = MutableLiveData(false)
    val finishRequest = MutableLiveData(false)

    /**
     * Id of the note saved by updateExcerptNote; -1 means nothing has been saved yet, which the
     * InsertExcerptEvent flag reports as false.
     */
    var excerptNoteId: Int = -1
        private set

    private val noteSaver = NoteSaver(NoteDao(NotePadApplication.getApplication()))

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getWindowState(windowEvent: WindowStateEvent) {
        floatingWindow = windowEvent.mode == 1
    }

    /**
     * 接受新的摘录
     * */
    fun receiveExcerpt(content: String, pkg: String) {
        Log.d(tag, "receiveNewExcerpt : ${floatingWindow}")
        Log.d(tag, "receiveNewExcerpt : ${content}")
        // Excerpts whose source is the notebook package itself are saved here even in floating
        // mode.
        if (floatingWindow && pkg != "com.transsion.notebook") {
            EventBus.getDefault().post(InsertExcerptEvent(content = content, pkg, excerptNoteId != -1))
            finishRequest.value = true  // 让 Activity finish
        } else {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val noteBean = NoteBean()
                    noteBean.groupID = 0L
                    noteBean.source = pkg
                    noteBean.excerpt_time = NoteUtils.now()
                    noteBean.modifyTime = NoteUtils.now()

                    updateExcerptNote(content, noteBean)
                }
                // Set after withContext returns, back in viewModelScope on the main thread, so the
                // LiveData is written there.
                saveResult.value = true   // 触发 Tip
            }
        }
    }

    /**
     * Wraps the whole excerpt in one TextEntry and keeps the raw text for search. A subtitle is
     * taken from the first line only when the note has none and the excerpt is non-empty. The id
     * returned by NoteSaver becomes excerptNoteId.
     */
    suspend fun updateExcerptNote(excerpt: String, note: NoteBean) {
        Log.d(tag, "updateExcerptNote")
        val noteContentEntry = NoteContentEntry()
        noteContentEntry.contentList.add(TextEntry(excerpt))
        note.setContentFromEntry(noteContentEntry)
        note.contentSearch = excerpt
        if (TextUtils.isEmpty(note.subTitle) && !TextUtils.isEmpty(excerpt)) {
            note.subTitle = NoteUtils.firstLine(excerpt)
        }
        excerptNoteId = noteSaver.saveNote(note)
    }
}
