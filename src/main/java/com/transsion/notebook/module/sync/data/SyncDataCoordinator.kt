package com.transsion.notebook.module.sync.data

import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.sync.state.SyncStateStore
import com.transsion.notebook.repository.FileRepository
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.repository.SyncRepository
import com.transsion.notebook.repository.TodoRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Shared minimal version until the sync part brings the full coordinator in: the type the app's
 * component builds for the sync processor. Cloud sync is off in this build, so it coordinates
 * nothing.
 */
class SyncDataCoordinator(
    private val dataRepositoryScope: CoroutineScope,
    private val globalDataStore: SyncStateStore,
    private val syncRepository: SyncRepository,
    private val noteRepository: NoteRepository,
    private val todoRepository: TodoRepository,
    private val fileRepository: FileRepository,
    private val configDao: ConfigDao,
    private val folderDao: FolderDao
)
