package app.di

import com.transsion.notebook.module.sync.data.SyncDataProcessor
import com.transsion.notebook.repository.FileRepository
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.repository.TodoRepository
import com.transsion.notebook.repository.remote.RemoteDataSource

interface RepositoryComponent {
    /**
     * syncDataSource is typed SyncDataProcessor, so the name does not match the type.
     */
    val syncDataSource: SyncDataProcessor
    val fileRepository: FileRepository
    val remoteDataSource: RemoteDataSource
    val todoRepository: TodoRepository
    val noteRepository: NoteRepository
}
