package com.transsion.notebook.module.sync.data

import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SyncInfoLocal
import com.transsion.notebook.module.sync.state.SyncStateStore
import com.transsion.notebook.repository.ChangeCallback
import com.transsion.notebook.repository.DataObserver
import com.transsion.notebook.repository.FileRepository
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.repository.SyncRepository
import com.transsion.notebook.repository.TodoRepository
import model.FolderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.creation.TodoItemBean

class SyncDataCoordinator(
    private val dataRepositoryScope: CoroutineScope,
    private val globalDataStore: SyncStateStore,
    private val syncRepository: SyncRepository,
    private val noteRepository: NoteRepository,
    private val todoRepository: TodoRepository,
    private val fileRepository: FileRepository,
    private val configDao: ConfigDao,
    private val folderDao: FolderDao
) {

    /**
     * Holds the latest counting job, which is replaced on each restartSync so that only the newest
     * pending count can finish.
     */
    private var syncJob: Job? = null
    /**
     * Stops two counting jobs from running their bodies at once, because cancel only takes effect
     * at a suspension point.
     */
    private val mutex = Mutex()

    /**
     * Each source is built on the first change of its data type rather than at construction, and
     * all of them share dataRepositoryScope.
     */
    private val folderSource: FolderSyncSource by lazy { FolderSyncSource(dataRepositoryScope) }
    private val noteSource: NoteSyncSource by lazy { NoteSyncSource(dataRepositoryScope) }
    private val todoSource: TodoSyncSource by lazy { TodoSyncSource(dataRepositoryScope) }

    /**
     * A single Runnable is given to every worker, so a change in any of the three sources restarts
     * the same delayed count.
     */
    private val resyncTrigger: Runnable = Runnable { restartSync() }

    /**
     * Wraps a plain Kotlin function in the ChangeCallback interface that the observers accept.
     */
    private class CallbackAdapter(private val callback: () -> Unit) : ChangeCallback {
        override fun onChanged() {
            callback.invoke()
        }
    }

    /**
     * Nothing reacts to data changes until this runs, and each call adds a new CallbackAdapter to
     * each of the three observers.
     */
    fun observeChanges() {
        registerCallback(folderDao, ::onFolderChanged)
        registerCallback(noteRepository, ::onNoteChanged)
        registerCallback(todoRepository, ::onTodoChanged)
    }

    private fun registerCallback(observer: DataObserver, callback: () -> Unit) {
        observer.addListener(CallbackAdapter(callback))
    }

    // Cancels any pending refresh and recounts the unsynced entries after a short delay.
    private fun restartSync() {
        // Cancelling first merges calls that fall inside the one-second window. For example, three
        // changes 200 ms apart leave only the last job to finish, one second after the third
        // change.
        syncJob?.cancel()
        syncJob = dataRepositoryScope.launch {
            mutex.withLock {
                delay(1000L)
                val guideCount = syncRepository.getGuideIds()
                globalDataStore.setLocalSyncNum(guideCount.toInt())
            }
        }
    }

    private fun onFolderChanged() = folderSource.observeAndSync(resyncTrigger)

    private fun onNoteChanged() = noteSource.observeAndSync(resyncTrigger)

    private fun onTodoChanged() = todoSource.observeAndSync(resyncTrigger)

    /**
     * Folder records always get dataType 1 and are matched by the string form of the folder's
     * uuid.
     */
    private inner class FolderSyncSource(scope: CoroutineScope) : DataSyncWorker<FolderBean>(scope, 3) {
        override suspend fun getAllData(fromSignIn: Boolean): List<FolderBean> = folderDao.queryAllFolders()

        override suspend fun getModifiedData(): List<SyncInfoLocal> = syncRepository.getFilteredCloudInfo(dataCategory)

        override suspend fun uploadPendingData(dataList: List<FolderBean>, syncInfoList: List<SyncInfoLocal>): Boolean {
            var isLastOne = false
            for (item in dataList) {
                // Takes the first record whose dataId and uuid both match the item. An item with
                // no record leaves syncInfo null and skips the edits below.
                val syncInfo = syncInfoList.firstOrNull { it.dataId == item.id && it.uuid == item.uuid.toString() }
                val before = syncInfo?.copy()
                syncInfo?.let {
                    it.modifyTime = item.modifyTime
                    it.dataType = 1
                    // Marks the record unsynced when the item changed after its last sync. A
                    // modifyTime of 500 over a syncTime of 400 sets syncStatus to 0, while 300
                    // leaves it unchanged.
                    if (item.modifyTime > it.syncTime) it.syncStatus = 0
                }
                // Comparing with the snapshot means deleteSyncInfo is called only for a record the
                // edits actually changed. A null record equals its null snapshot, so it is
                // skipped.
                if (before != syncInfo) syncRepository.deleteSyncInfo(syncInfo)
                // The result is true when any item has no record or an incomplete one, and false
                // for an empty list.
                if (syncInfo == null || !syncInfo.syncComplete()) isLastOne = true
            }
            return isLastOne
        }
    }

    private inner class NoteSyncSource(scope: CoroutineScope) : DataSyncWorker<NoteBean>(scope) {
        override suspend fun getAllData(fromSignIn: Boolean): List<NoteBean> = noteRepository.getPartialNotes()

        override suspend fun getModifiedData(): List<SyncInfoLocal> = syncRepository.getFilteredCloudInfo(dataCategory)

        override suspend fun uploadPendingData(dataList: List<NoteBean>, syncInfoList: List<SyncInfoLocal>): Boolean {
            var isLastOne = false
            for (item in dataList) {
                val syncInfo = syncInfoList.firstOrNull { it.dataId == item.id.toLong() && it.uuid == item.uuid }
                val before = syncInfo?.copy()
                syncInfo?.let {
                    it.modifyTime = item.modifyTime
                    it.dataType = item.getSyncDataType()
                    if (item.modifyTime > it.syncTime) it.syncStatus = 0
                    // Notes with status 1 also have syncOperate reset to 0.
                    if (item.status == 1) it.syncOperate = 0
                }
                if (before != syncInfo) syncRepository.deleteSyncInfo(syncInfo)
                if (syncInfo == null || !syncInfo.syncComplete()) isLastOne = true
            }
            return isLastOne
        }
    }

    private inner class TodoSyncSource(scope: CoroutineScope) : DataSyncWorker<TodoItemBean>(scope, 1) {
        override suspend fun getAllData(fromSignIn: Boolean): List<TodoItemBean> = todoRepository.getAllBeans()

        override suspend fun getModifiedData(): List<SyncInfoLocal> = syncRepository.getFilteredCloudInfo(dataCategory)

        override suspend fun uploadPendingData(dataList: List<TodoItemBean>, syncInfoList: List<SyncInfoLocal>): Boolean {
            var isLastOne = false
            for (item in dataList) {
                val syncInfo = syncInfoList.firstOrNull { it.dataId == item.id.toLong() && it.uuid == item.uuid.toString() }
                val before = syncInfo?.copy()
                syncInfo?.let {
                    it.modifyTime = item.createTime
                    it.dataType = 1
                    if (it.modifyTime > it.syncTime) it.syncStatus = 0
                }
                if (before != syncInfo) syncRepository.deleteSyncInfo(syncInfo)
                if (syncInfo == null || !syncInfo.syncComplete()) isLastOne = true
            }
            return isLastOne
        }
    }
}
