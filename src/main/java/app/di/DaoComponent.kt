/*
 * Exposes six DAOs so consumers can read them ready-built instead of constructing them.
 */
package app.di

import com.transsion.notebook.module.database.AiBgDao
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.SyncInfoDao
import com.transsion.notebook.module.database.SyncUuidMapDao
import com.transsion.notebook.module.database.TodoDao

interface DaoComponent {
    val syncInfoDao: SyncInfoDao
    val folderDao: FolderDao
    val aiBgDao: AiBgDao
    val noteDao: NoteDao
    /**
     * Holds a SyncUuidMapDao under the same name that RepositoryModule.provideSyncRepository uses
     * for its parameter.
     */
    val localIdMapRemoteIdDao: SyncUuidMapDao
    val todoDao: TodoDao
}
