package com.transsion.notebook.module.sync.data

import com.transsion.notebook.module.database.beans.NoteBean

/**
 * Shared minimal version until the sync part brings the full processor in: the calls the note DAO
 * makes when notes are deleted, restored or purged. Cloud sync is off in this build, so nothing
 * is queued.
 */
class SyncDataProcessor() {
    constructor(
        scope: kotlinx.coroutines.CoroutineScope,
        store: com.transsion.notebook.module.sync.state.SyncStateStore,
        coordinator: SyncDataCoordinator,
        syncRepository: com.transsion.notebook.repository.SyncRepository,
        fileRepository: com.transsion.notebook.repository.FileRepository,
        noteRepository: com.transsion.notebook.repository.NoteRepository,
        todoRepository: com.transsion.notebook.repository.TodoRepository
    ) : this()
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
