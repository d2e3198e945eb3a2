package com.transsion.notebook.views.activity

import android.app.Activity
import app.creation.TodoItemBean
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.envent.FolderTabUpdateEvent
import org.greenrobot.eventbus.EventBus

/**
 * Minimal version of the first commit's class (its full version waits in src/pending, README): the editor embedded
 * beside the list, with the companion calls the note list makes.
 */
class FoldEmbeddingActivity : NoteEditActivity() {

    companion object {
        /**
         * Nothing is posted for a null context. The event's edit id is fixed at -1.
         */
        fun postFolderTabWithMask(context: Activity?, todoItemBean: TodoItemBean?, mask: Int, page: Int) {
            if (context != null) {
                val message = FolderTabUpdateEvent(
                    1,
                    page,
                    -1,
                    mask,
                    false,
                    todoItemBean
                )
                EventBus.getDefault().post(message)
            }
        }

        fun postFolderTab(context: Activity?, page: Int, noteId: Int, mask: Int, isOpenFold: Boolean) {
            if (context != null) {
                EventBus.getDefault().post(FolderTabUpdateEvent(0, page, noteId, mask, isOpenFold, null))
            }
        }

        private var alive = false
        fun isAlive(): Boolean {
            return alive
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        alive = true
    }

    override fun onDestroy() {
        alive = false
        super.onDestroy()
    }
}
