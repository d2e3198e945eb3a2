/*
 * Builds a new DAO from the Context on every call, with no caching here, so calling a provider
 * twice yields two separate objects. RepositoryModule takes these DAOs as its inputs.
 */
package app.di

import android.content.Context
import com.transsion.notebook.module.database.AiBgDao
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.SyncFileDao
import com.transsion.notebook.module.database.SyncInfoDao
import com.transsion.notebook.module.database.SyncUuidMapDao
import com.transsion.notebook.module.database.TodoDao

class DatabaseModule {
    
    fun provideNoteDao(context: Context): NoteDao = NoteDao(context)

    fun provideFolderDao(context: Context): FolderDao = FolderDao()

    fun provideAiBgDao(context: Context): AiBgDao = AiBgDao(context)

    fun provideSyncInfoDao(context: Context): SyncInfoDao = SyncInfoDao(context)

    /**
     * Returns a SyncUuidMapDao, which RepositoryModule receives as localIdMapRemoteIdDao.
     */
    fun provideLocalIdMapDao(context: Context): SyncUuidMapDao = SyncUuidMapDao(context)

    fun provideFileDao(context: Context): SyncFileDao = SyncFileDao(context)

    fun provideTodoDao(context: Context): TodoDao = TodoDao(context)

    /**
     * In this code only RepositoryModule.provideSyncRepository takes a ConfigDao.
     */
    fun provideConfigDao(context: Context): ConfigDao = ConfigDao(context)
}
