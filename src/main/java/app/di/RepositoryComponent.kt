package app.di

import com.transsion.notebook.module.sync.data.SyncDataProcessor
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.repository.TodoRepository

/**
 * Shared minimal version until the start part brings the full component in: the sync processor
 * that the note DAO reports deletions and restores to, and the repositories whose reminders are
 * armed again after a reboot.
 */
interface RepositoryComponent {
    val syncDataSource: SyncDataProcessor
    val todoRepository: TodoRepository
    val noteRepository: NoteRepository
}
