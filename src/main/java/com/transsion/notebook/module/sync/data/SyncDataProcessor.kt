package com.transsion.notebook.module.sync.data

import com.transsion.notebook.module.database.beans.NoteBean

/**
 * Shared minimal version until the sync part brings the full processor in: the calls the note DAO
 * makes when notes are deleted, restored or purged. Cloud sync is off in this build, so nothing
 * is queued.
 */
class SyncDataProcessor {
    fun deleteNotesByIds(noteIds: List<Int>) {
    }

    fun deleteDataById(dataId: Long, dataCategory: Int = 0, data: String?) {
    }

    fun deleteData(dataId: Long, data: String?) {
        deleteDataById(dataId, data = data)
    }

    fun updateNoteData(notes: List<NoteBean>) {
    }
}
