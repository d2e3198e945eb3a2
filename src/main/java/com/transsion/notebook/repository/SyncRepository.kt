package com.transsion.notebook.repository

import com.transsion.notebook.intelligent.AiBgRepository
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.SyncFileDao
import com.transsion.notebook.module.database.SyncInfoDao
import com.transsion.notebook.module.database.SyncUuidMapDao
import kotlinx.coroutines.CoroutineScope

/**
 * Shared minimal version until the sync part brings the full repository in: the type the app's
 * component builds from the data sources cloud sync reads. Cloud sync is off in this build.
 */
class SyncRepository(
    private val dataRepositoryScope: CoroutineScope,
    private val noteRepository: NoteRepository,
    private val todoRepository: TodoRepository,
    private val aiBgRepository: AiBgRepository,
    private val configDao: ConfigDao,
    private val syncInfoDao: SyncInfoDao,
    private val fileDao: SyncFileDao,
    private val localIdMapRemoteIdDao: SyncUuidMapDao
)
