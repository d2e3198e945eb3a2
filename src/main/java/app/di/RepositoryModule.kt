package app.di

import com.transsion.notebook.intelligent.AiBgRepository
import com.transsion.notebook.module.database.AiBgDao
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.SyncFileDao
import com.transsion.notebook.module.database.SyncInfoDao
import com.transsion.notebook.module.database.SyncUuidMapDao
import com.transsion.notebook.module.database.TodoDao
import com.transsion.notebook.repository.FileRepository
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.repository.SyncRepository
import com.transsion.notebook.repository.TodoRepository
import com.transsion.notebook.repository.remote.RemoteDataSource
import com.transsion.notebook.sketchimage.SketchImageCoordinator
import kotlinx.coroutines.CoroutineScope

class RepositoryModule {

    /**
     * dataScope has the same type as dataRepositoryScope, which SyncRepository takes. Only the
     * caller's wiring decides which scope each one receives.
     */
    fun provideNoteRepository(
        noteDao: NoteDao,
        folderDao: FolderDao,
        syncInfoDao: SyncInfoDao,
        aiBgRepository: AiBgRepository,
        dataScope: CoroutineScope
    ): NoteRepository = NoteRepository(noteDao, folderDao, syncInfoDao, aiBgRepository, dataScope)

    fun provideSyncRepository(
        dataRepositoryScope: CoroutineScope,
        noteRepository: NoteRepository,
        todoRepository: TodoRepository,
        aiBgRepository: AiBgRepository,
        configDao: ConfigDao,
        syncInfoDao: SyncInfoDao,
        localIdMapRemoteIdDao: SyncUuidMapDao,
        fileDao: SyncFileDao
    ): SyncRepository {
        // fileDao is passed before localIdMapRemoteIdDao, the reverse of this method's parameter
        // order, to match the constructor's positional argument order.
        return SyncRepository(
            dataRepositoryScope,
            noteRepository,
            todoRepository,
            aiBgRepository,
            configDao,
            syncInfoDao,
            fileDao,
            localIdMapRemoteIdDao
        )
    }

    fun provideAiBgRepository(remoteDataSource: RemoteDataSource, aiBgDao: AiBgDao) =
        AiBgRepository(remoteDataSource, aiBgDao)

    fun provideTodoRepository(
        todoDao: TodoDao
    ): TodoRepository = TodoRepository(todoDao)

    fun provideFileRepository(fileDao: SyncFileDao): FileRepository {
        return FileRepository(fileDao)
    }

    /**
     * Needs no dependencies and returns a new coordinator on each call.
     */
    fun provideSketchImageProcessor(): SketchImageCoordinator {
        return SketchImageCoordinator()
    }
}
