package com.transsion.notebook.note.cloud

import com.transsion.notebook.utils.PreferenceUtils

/**
 * Shared minimal version until the cloud-sync part brings the full view model in: the counts of
 * notes and to-dos written since the last sync, which the to-do dialog raises.
 */
class CloudSyncViewModel() {
    constructor(store: com.transsion.notebook.module.sync.state.SyncStateStore) : this()
    companion object {
        /** Set when a note was written that the next sync view should show; read by the sync screen. */
        @JvmStatic
        var needRefresh = false
            private set

        fun setNeedRefresh(needRefresh: Boolean) {
            this.needRefresh = needRefresh
        }

        private val NewNoteCount: Int
            get() = PreferenceUtils.getInt(
                "new_note_count", 0
            )

        private val NewTodoCount: Int
            get() = PreferenceUtils.getInt(
                "new_todo_count", 0
            )

        fun increaseNewCount(isNote: Boolean) {
            val newCount = if (isNote) NewNoteCount else NewTodoCount
            // A stored count of -1 is never incremented, so it stays -1. Otherwise 0 becomes 1.
            if (newCount == -1) {
                return
            }
            PreferenceUtils.putInt2(if (isNote) "new_note_count" else "new_todo_count", newCount + 1)
        }
    }
}
