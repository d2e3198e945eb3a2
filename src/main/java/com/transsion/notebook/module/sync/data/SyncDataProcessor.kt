/*
 * Turns downloaded cloud records into SyncEntry objects and either hands them to the sync
 * repository or parks them in a persisted list until every file the note refers to is present.
 * Downloads follow one order: saveDataFromCloud for each record, then finishDownloadRound, which
 * sends each accepted entry through processSyncEntry. A parked entry is released by
 * checkPendingEntry, which runs after each parked entry and after processDownloadedFile, or by
 * updateDownloadCount once it has been retried enough times. Every read-modify-write of the
 * persisted list happens under one Mutex, and uuidSet holds the uuids of parked entries. The
 * local-change methods mark repository entries with an operation code and pass them to
 * deleteOrRestore.
 */
package com.transsion.notebook.module.sync.data

import android.util.Log
import com.transsion.cloud_client_sdk.CloudSDKManager
import com.transsion.cloud_download_sdk.info.RecordsInfo
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.beans.FileBean
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.module.sync.state.SyncStateStore
import com.transsion.notebook.module.sync.synnew.PersistentTempleDownLoadData
import com.transsion.notebook.module.sync.synnew.SyncManager
import com.transsion.notebook.module.sync.synnew.tracker.AttachmentInfo
import com.transsion.notebook.repository.FileRepository
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.repository.SyncRepository
import com.transsion.notebook.repository.TodoRepository
import com.transsion.notebook.utils.toJsonString
import com.transsion.notebook.utils.Logger2
import com.transsion.notebook.utils.NoteUtils
import feature.flags.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class SyncDataProcessor(
        dataRepositoryScope: CoroutineScope,
        globalDataStore: SyncStateStore,
        dataListener: SyncDataCoordinator,
        syncRepository: SyncRepository,
        fileRepository: FileRepository,
        noteRepository: NoteRepository,
        todoRepository: TodoRepository
    ) {
    companion object {
    }
    private val scope = dataRepositoryScope
    private val globalDataStore = globalDataStore
    private val dataListener = dataListener

    private val syncRepository = syncRepository
    private val fileRepository = fileRepository
    private val noteRepository = noteRepository
    private val todoRepository = todoRepository

    //当前队列中的待同步元素
    private val uuidSet: HashSet<String> = HashSet()
    /**
     * Newest entry seen per uuid across saveDataFromCloud calls, used to drop older duplicates of
     * the same record; only resetSyncState and clearAllCaches empty it.
     */
    private val syncEntryMap: ConcurrentHashMap<String, SyncEntry> = ConcurrentHashMap(32)
    /**
     * Entries accepted during the current download round; finishDownloadRound drains this map and
     * then clears it.
     */
    private val pendingEntryMap: ConcurrentHashMap<String, SyncEntry> = ConcurrentHashMap(32)
    /**
     * Uuids added to the persisted list in the current round; finishDownloadRound clears it at its
     * start.
     */
    private val uuidList: ArrayList<String> = ArrayList()

    //同步互斥控制
    private val mutex = Mutex()

    /**
     * The coordinator is subscribed only when the cloudServerSupported flag is on; otherwise
     * observeChanges is never called.
     */
    init {
        //监听同步改变
        if (FeatureFlags.cloudServerSupported) {
            this.dataListener.observeChanges()
            Log.d("SyncDataProcess", " : observerSync init")
        }
    }

    //初始化
    suspend fun initSync() {
        globalDataStore.setNoteSyncState(10)
        globalDataStore.setSyncSwitchState(1)
        Log.d("SyncDataProcess", " : init")
    }

    //获取本地待同步的数据数量
    suspend fun getSyncStatusFlow(): Int {
        // Suspends until the flow emits, then returns only that first value; it does not keep
        // observing.
        return globalDataStore.localSyncNumFlow.first()
    }

    //获取当前要下载的数据
    fun getPendingUuids(): ArrayList<String> {
        // Returns the live list rather than a copy, so a later clear in finishDownloadRound or
        // clearAllCaches empties what the caller holds.
        return uuidList
    }

    fun deleteNotesByIds(noteIds: List<Int>) {
        // Runs detached in scope and returns at once. The category-0 entries are loaded once, and
        // each id is matched to the first note entry with the same dataId; ids with no match are
        // skipped.
        scope.launch {
            val syncEntries = syncRepository.getFilteredSyncInfo(0)

            for (noteId in noteIds) {
                val matchedEntry = syncEntries.firstOrNull { entry ->
                    entry.isNote() && entry.dataId == noteId.toLong()
                }
                matchedEntry?.let {
                    it.syncOperate = 4
                    syncRepository.deleteOrRestore(it)
                }
            }
        }
    }

    //清空持久化的待保存下载数据
    suspend fun flushSyncDataToSp() {
        // Takes the lock so this write cannot interleave with the read, edit and save steps in
        // processSyncEntry or checkPendingEntry.
        mutex.withLock {
            PersistentTempleDownLoadData.saveList(emptyList())
        }
    }

    // region 下载
    //成功从云端下载数据
    fun saveDataFromCloud(recordsInfo: RecordsInfo, callback: (PreUploadDataInfo) -> Unit) {
        // A record with no body, or one that recordsToSyncEntry maps to null, is dropped without
        // touching any map.
        if (recordsInfo.jsonBody == null) return
        val syncEntry = recordsToSyncEntry(recordsInfo) ?: return
        syncEntry.syncType = 1
        syncEntry.syncTime = recordsInfo.operateTime
        syncEntry.remoteId = recordsInfo.id

        // Only category-0 entries whose own operation is still 0 take the record's operateType.
        if (syncEntry.dataCategory == 0 && syncEntry.syncOperate == 0) {
            syncEntry.syncOperate = recordsInfo.operateType
        }

        syncRepository.updateIdMapping(syncEntry.uuid, recordsInfo.id)

        // The put goes first, and the old value is restored when it is not older. For example, an
        // old syncTime of 200 against a new one of 150 keeps the old entry and queues nothing,
        // while a new syncTime of 250 stays in the map and is queued; equal times keep the old
        // entry.
        val oldEntry = syncEntryMap.put(syncEntry.uuid, syncEntry)
        var needSave = true
        oldEntry?.let {
            Log.d(
                "SyncDataProcess",
                "saveDataFromCloudLoopDataItem: uuid = "
                        + syncEntry.uuid
                        + " syncEntry syncTime = "
                        + syncEntry.syncTime
                        + "   oldEntry syncTime = "
                        + oldEntry.syncTime
            )
            if (oldEntry.syncTime >= syncEntry.syncTime) {
                needSave = false
                syncEntryMap[syncEntry.uuid] = oldEntry
            } else {
                pendingEntryMap[syncEntry.uuid] = syncEntry
            }
        } ?: run {
            // A uuid seen for the first time is always queued.
            pendingEntryMap[syncEntry.uuid] = syncEntry
        }

        val updateId: String? =
            CloudSDKManager.getInstance().getLocalIdToId(syncEntry.uuid)
        // The SDK already maps this uuid to a different remote id, so the record is a repeat.
        // updateEntryFromRecord gets oldEntry when the new record was accepted and the new entry
        // when it was rejected.
        if (syncEntry.dataCategory == 0 && updateId != null && updateId != recordsInfo.id) {
            if (needSave) {
                updateEntryFromRecord(recordsInfo, oldEntry, callback)
            } else {
                updateEntryFromRecord(recordsInfo, syncEntry, callback)
            }
        }
        // The mapping is written after the check above, so that check compares against the id
        // stored by an earlier record.
        CloudSDKManager.getInstance().putIdAndLocalIdKV(
            "4",
            recordsInfo.id.toString(),
            syncEntry.uuid
        )
    }

    //下载数据需要更新的内容
    private fun updateEntryFromRecord(
        recordsInfo: RecordsInfo,
        entry: SyncEntry?,
        callback: (PreUploadDataInfo) -> Unit
    ): Boolean {
        // A null entry, for example oldEntry for a uuid seen for the first time, yields false and
        // no callback.
        val syncEntry = entry ?: return false

        // Entries already at operation 3 are skipped, so the callback fires at most once per
        // entry. The upload id uses the entry's remoteId and falls back to the record id.
        if (syncEntry.dataCategory == 0 && syncEntry.syncOperate != 3) {
            //重复下载的数据设置为删除并回调上传
            syncEntry.syncOperate = 3

            val deleteSync =
                syncEntry.toPreUploadInfo()
            deleteSync.id = syncEntry.remoteId ?: recordsInfo.id
            callback.invoke(deleteSync)
            return true
        }
        return false
    }

    //文件下载成功的操作
    suspend fun processDownloadedFile(path: String) {
        // Launched in scope and joined, so the caller waits while the body runs under the mutex.
        // The path is converted to its external-dir form before it is recorded, and
        // checkPendingEntry runs with no source tag, so a recorded picture or paint file counts as
        // present.
        val job = scope.launch {
            mutex.withLock {
                val externalDirPath = NoteUtils.getExternalDirPath(NotePadApplication.getApplication(), path)
                fileRepository.insertFileInfo(externalDirPath!!)
                checkPendingEntry()
            }
        }
        job.join()
    }

    //更新下载次数
    suspend fun updateDownloadCount() {
        mutex.withLock {
            val persistentList =
                PersistentTempleDownLoadData.getPersistentList()
            val iterator = persistentList.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Each call adds 1 to every parked entry's downloadCount, and an entry over 5 is
                // removed and dispatched whether or not its files exist. An entry starting at 0
                // reaches 6 on the sixth call and is dispatched on the seventh.
                if (entry.downloadCount > 5) {
                    val jsonData = entry.toData()
                    Logger2.d(
                        "SyncDataProcess",
                        "---------updateDownloadDataCount entry.uuid = " + entry.uuid
                    )
                    iterator.remove()
                    dispatchSyncOperate(entry, jsonData)
                } else {
                    entry.downloadCount++
                }
            }
            // The whole edited list is written back, including the incremented counts.
            PersistentTempleDownLoadData.saveList(persistentList)
        }
    }

    /**
     * 记录需要下载的文件及其版本
     */
    suspend fun downloadFiles(filePathList: List<String>?, version: Long) {
        // A null list is ignored, and every path is recorded with the same version.
        if (filePathList == null) return
        for (filePath in filePathList) {
            fileRepository.insertFileInfo(filePath, version)
        }
    }

    /**
     * 上传成功后更新数据的同步时间和同步状态
     */
    fun onUploadSuccess(
        entries: List<SyncEntry>?,
        timestamp: Long,
        syncType: Int,
        isMissedUuid: Boolean
    ) {
        Log.i(
            "SyncDataProcess",
            "uploadSuccess syncFlag $syncType size: ${entries?.size} $isMissedUuid $timestamp"
        )
        // Unless isMissedUuid is set, the call only logs.
        if (!isMissedUuid) {
            return
        }

        entries?.forEach { entry ->
            if (timestamp != -1L) {
                entry.syncTime = timestamp
            }
            // syncType is used as a bit mask. With dataType 3 and syncType 2, 3 and 2 gives 2, so
            // bit 2 is set in syncStatus and an upload is scheduled; with dataType 1, the result
            // is 0 and the entry is skipped.
            if ((entry.dataType and syncType) != 0) {
                entry.syncStatus = entry.syncStatus or syncType
                syncRepository.scheduleUpload(entry)
            }
        }
    }


    /**
     * 下载一组数据完成了
     */
    suspend fun finishDownloadRound(callback: (Boolean) -> Unit) {
        uuidList.clear()

        // Entries are processed one at a time, and each may take the mutex and rescan the
        // persisted list.
        for (entry in pendingEntryMap.values) {
            processSyncEntry(entry)
        }

        PersistentTempleDownLoadData.getPersistentList().forEach { entry ->
            Logger2.e(
                "vive-download-data",
                "print uuid from SP, which is waiting to save into bus db : " + entry.uuid
            )

        }
        pendingEntryMap.clear()

        // allSaved is true only when no uuid is parked and the cloud count is exactly 0; an empty
        // uuidSet with a cloud count of 3 gives false.
        var allSaved = uuidSet.size == 0
        if (allSaved && !isDownloadQueueEmpty()) {
            allSaved = false
        }

        // The callback runs before the launch below, so the state write to 200 can land after the
        // callback has returned.
        callback.invoke(allSaved)

        scope.launch {
            if (uuidSet.size == 0 && hasPendingFiles()) {
                globalDataStore.setNoteSyncState(200)
            }
        }
    }

    /**
     * 重置同步 状态
     */
    fun resetSyncState() {
        // Only the uuid set and the newest-entry map are cleared; the pending map, uuidList and
        // the persisted list stay. The state write runs later in scope.
        uuidSet.clear()
        syncEntryMap.clear()

        scope.launch {
            globalDataStore.setNoteSyncState(100)
        }
    }

    /**
     * 同步队列是否为空
     */
    private suspend fun isDownloadQueueEmpty(): Boolean {
        val cloudSyncNum = globalDataStore.cloudSyncNumFlow.first()
        return cloudSyncNum == 0
    }

    private fun isPictureOrPaintPath(path: String): Boolean {
        // Matches the substrings anywhere in the path, not only as a directory prefix.
        return path.contains("/Picture") || path.contains("/PaintPath");
    }

    /**
     * 从持久化数据里读取内容并尝试还原到数据库
     */
    private suspend fun checkPendingEntry(from: String? = null) {
        // File records are read once per call, so a record inserted during this pass is not seen
        // here.
        val newFileSet = fileRepository.getFiles()
        Log.e(
            "vive-checkPendingEntry",
            ">>>>>check if jsonData's attached files all downloaded(checkPendingEntry)：fileset = " + newFileSet.size
        )

        val needFixEntryList = PersistentTempleDownLoadData.getPersistentList()
        val iterator = needFixEntryList.iterator()
        // For a repeated uuid only the first occurrence is checked; later copies are removed
        // without being dispatched.
        var tempHashSet: MutableSet<String?> = LinkedHashSet<String?>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val jsonData = entry.toData()
            if (tempHashSet.contains(entry.uuid)) {
                iterator.remove()
                continue
            }
            tempHashSet.add(entry.uuid)
            // hasAll stays true for data that is not a NoteBean and for notes without file paths,
            // so those entries are dispatched immediately.
            var hasAll = true
            if (jsonData is NoteBean) {
                val noteBean: NoteBean = jsonData
                val allFilePaths: List<String> = noteBean.collectFilePaths(false)
                for (path in allFilePaths) {
                    val currentExists = newFileSet.firstOrNull { it.filePath == path }
                    if (currentExists != null) {
                        // During the download flow, picture and paint paths count as missing even
                        // when a file record exists; the record alone is enough on any other path.
                        if (from == "syncDownloadData" && isPictureOrPaintPath(path)) {
                            //下载流程中，已有记录的图片和涂鸦文件仍视为未下载完成
                            hasAll = false
                            break
                        }
                    } else {
                        // 检查文件是否存在
                        val exists = File(path).exists()
                        if (!exists) {
                            hasAll = false
                            break
                        }
                    }
                }
            }
            // A released entry leaves both the list and uuidSet before it is dispatched.
            if (hasAll) {
                iterator.remove()
                uuidSet.remove(entry.uuid)
                Log.e(
                    "vive-checkPendingEntry",
                    "---------finish check entry.uuid = " + entry.uuid
                )
                dispatchSyncOperate(entry, jsonData)
            }
        }
        Log.e(
            "vive-checkPendingEntry",
            ">>>>>check if jsonData's attached files all downloaded(checkPendingEntry)：needFixEntryList.size = " + needFixEntryList.size
        )

        // The state becomes 200 when saveList returns 0 or less and both counts are zero;
        // otherwise it becomes 100.
        if (PersistentTempleDownLoadData.saveList(needFixEntryList) <= 0 && hasPendingFiles()) {
            globalDataStore.setNoteSyncState(200)
            return
        }
        globalDataStore.setNoteSyncState(100)
    }

    //本地和云端待同步的数量是否都为0
    private suspend fun hasPendingFiles(): Boolean {
        // Returns true only when both the local and the cloud counts are exactly 0.
        val localNum = globalDataStore.localSyncNumFlow.first()
        val cloudNum = globalDataStore.cloudSyncNumFlow.first()
        return localNum == 0 && cloudNum == 0
    }
    //endregion

    // region 同步本地数据
    /**
     * 清空所有缓存数据
     */
    fun clearAllCaches() {
        // Clears all four in-memory collections; the persisted list and the repositories stay
        // untouched.
        uuidSet.clear()
        syncEntryMap.clear()
        uuidList.clear()
        pendingEntryMap.clear()
    }

    /**
     * 清空同步相关的所有数据
     */
    suspend fun syncAll() {
        // The folders returned by the cleanup feed processFolderSync. The flag is cleared only
        // after every repository step has completed without throwing.
        val deletedFolders = syncRepository.cleanupSyncData()
        syncRepository.processFolderSync(deletedFolders)
        syncRepository.cleanFileRecords()
        noteRepository.purgeNotes()
        todoRepository.deleteAll()

        NotePadApplication.isSyncEnabled = false
    }

    fun deleteDataById(dataId: Long, dataCategory: Int = 0, data: String?) {
        // Finds the first entry with the same category and id. When none matches, no fields are
        // set and deleteOrRestore still receives null.
        scope.launch {
            val computingList = syncRepository.getFilteredSyncInfo(dataCategory)
            val source =
                computingList.firstOrNull { item -> item.dataCategory == dataCategory && item.dataId.toLong() == dataId }

            source?.apply {
                this.data = data
                this.syncOperate = 3
                this.syncStatus = 0
                this.modifyTime = System.currentTimeMillis()
            }
            Log.d(
                "DeleteData",
                "deleteDataById category : " + dataCategory + "  dataId : " + source?.dataId + " "
            )
            syncRepository.deleteOrRestore(source)
        }
    }

    fun deleteData(dataId: Long, data: String?) {
        // Uses the default category 0.
        deleteDataById(dataId, data = data)
    }

    fun updateNoteData(notes: List<NoteBean>) {
        scope.launch {
            val computingList = syncRepository.getFilteredSyncInfo(0)
            for (note in notes) {
                // Matches on dataId alone within the category-0 list. The entry's data is replaced
                // by the note's JSON, with operation 3 and status 0.
                var source =
                    computingList.firstOrNull { item -> item.dataId == note.id.toLong() }
                source?.let {
                    it.data = toJsonString(note)
                    it.syncOperate = 3
                    it.syncStatus = 0
                    it.modifyTime = System.currentTimeMillis()
                    Logger2.d("DeleteData", "deleteDataById dataId : " + it.dataId + " ")
                    syncRepository.deleteOrRestore(it)
                }
            }

        }
    }

    /**
     * 过滤列表中需要下载的文件
     */
    suspend fun handleDownloadEntries(syncEntries: List<SyncEntry>?, recordIdMap: Map<String, MutableList<String>>?) {
        // A null or empty map leaves everything unchanged.
        if (recordIdMap.isNullOrEmpty()) {
            return
        }
        val fileInfoList: List<FileBean> = fileRepository.getFiles()

        val iterator = recordIdMap.entries.iterator()
        while (iterator.hasNext()) {
            val (uuid, fileList) = iterator.next()

            // A uuid with no matching entry, or a null list, counts as not deleted.
            val isDeleted = syncEntries?.firstOrNull { it.uuid == uuid }
                ?.let { entry ->
                    entry.syncOperate == 3
                } ?: false
            val filter = fileList.iterator()
            while (filter.hasNext()) {
                val path = filter.next()
                // A path is removed from the caller's mutable list in place only when three things
                // hold: a file record with syncTime >= modifyTime exists, the entry is deleted,
                // and SyncManager.hasLocalFile reports no local copy. The map's keys are never
                // removed.
                val remove = fileInfoList.firstOrNull { it.filePath == path && it.syncTime >= it.modifyTime }
                if (remove != null) {
                    if (isDeleted && !SyncManager.hasLocalFile(path)) {
                        filter.remove()
                    }
                }
            }
        }
    }
    //endregion

    // region 路由
    //从仓库获取内容
    suspend fun mergeRepositoryData(): List<SyncEntry> = coroutineScope {
        // The four queries run concurrently and are concatenated in a fixed order. If one fails,
        // coroutineScope cancels the rest and rethrows.
        val comm = async {
            syncRepository.computeSyncPlan()
        }
        val del = async {
            syncRepository.getPendingEntries()
        }
        val defaultFolder = async {
            syncRepository.buildSyncEntries()
        }
        val folder = async {
            syncRepository.collectSyncEntries()
        }
        comm.await() + del.await() + defaultFolder.await() + folder.await()
    }

    /**
     * 收集笔记附件中需要下载的文件id及对应的附件信息
     */
    suspend fun buildAttachmentInfo(
        syncEntries: List<SyncEntry>
    ): Pair<List<String>, Map<String, AttachmentInfo>> {
        val fileInfoList: List<FileBean> = fileRepository.getFiles()

        val fileIds: MutableList<String> = mutableListOf()
        val fileMap: MutableMap<String, AttachmentInfo> = LinkedHashMap()

        for (syncEntry in syncEntries) {
            val jsonData = syncEntry.toData()
            if (jsonData is NoteBean) {
                val noteBean: NoteBean = jsonData
                val allFilePaths: List<String> = noteBean.collectFilePaths(false)

                if (!allFilePaths.isNullOrEmpty()) {
                    val noteId = noteBean.id
                    val uuid = noteBean.getUUID()
                    Logger2.d(
                        "vive-download-file",
                        "noteBean.id = $noteId, $uuid,   attached allFilePath = ${
                            allFilePaths.joinToString(
                                ","
                            )
                        }"
                    )

                    for (path in allFilePaths) {
                        // A path counts as present when it has a file record or exists on disk.
                        // Present paths are skipped unless they are picture or paint paths, which
                        // are always looked up.
                        val currentExists =
                            fileInfoList.firstOrNull { it.filePath == path } != null || File(path).exists()
                        if (currentExists && !isPictureOrPaintPath(path)) {
                            continue
                        }
                        val updateId: String? =
                            CloudSDKManager.getInstance().getLocalIdToId(
                                "401",
                                "$path" + "_File"
                            )
                        Logger2.e(
                            "vive-download-file",
                            "localId = $updateId ,[map] path = $path"
                        )
                        // Paths without an SDK mapping for the "_File" key are left out of both
                        // results.
                        if (updateId == null) continue
                        // A repeated id appears in the list once per occurrence, while the map
                        // keeps only the last AttachmentInfo for it.
                        fileIds.add(updateId)
                        fileMap.put(
                            updateId,
                            AttachmentInfo(
                                updateId,
                                "$path" + "_File",
                                null,
                                syncEntry.uuid,
                                syncEntry.remoteId,
                                syncEntry.syncOperate
                            )
                        )
                    }
                }
            }
        }
        return Pair(fileIds, fileMap)
    }

    /**
     * 根据操作类型缓存下载的数据或直接分发处理
     */
    private suspend fun processSyncEntry(syncEntry: SyncEntry) {
        val operate = syncEntry.syncOperate

        // There are three routes. Non-3 operations are parked, operation 3 first prunes older
        // parked copies and is then dispatched, and dataType 1 entries are always dispatched
        // directly.
        if (operate != 3 && syncEntry.dataType != 1) {
            mutex.withLock {
                // add returns false when the uuid is already parked.
                val alreadyPresent = !uuidSet.add(syncEntry.uuid)
                val persistentList =
                    PersistentTempleDownLoadData.getPersistentList()

                if (alreadyPresent) {
                    val existingEntry =
                        persistentList.firstOrNull { it.uuid == syncEntry.uuid }

                    // A parked copy is replaced only by a newer one. A parked syncTime of 100 is
                    // replaced by an incoming 150 and kept against an incoming 90; a uuid in the
                    // set but absent from the list is simply added.
                    if (existingEntry == null || existingEntry.syncTime < syncEntry.syncTime) {
                        if (existingEntry != null) {
                            persistentList.remove(existingEntry)
                        }
                        persistentList.add(syncEntry)
                        uuidList.add(syncEntry.uuid)
                    }
                } else {
                    persistentList.add(syncEntry)
                    uuidList.add(syncEntry.uuid)
                }

                PersistentTempleDownLoadData.saveList(persistentList)

                // Runs while the lock is held. checkPendingEntry takes no lock itself, which
                // matters because kotlinx Mutex is not reentrant.
                checkPendingEntry("syncDownloadData")
            }
        } else if (operate == 3 && syncEntry.dataType != 1) {
            // 删除的数据：先移除持久化列表中同uuid的旧数据，再分发处理
            mutex.withLock {
                val persistentList =
                    PersistentTempleDownLoadData.getPersistentList()
                // Only the first older copy is removed, and the uuid leaves the set only when no
                // copy with that uuid remains.
                val olderEntry =
                    persistentList.firstOrNull { it.uuid == syncEntry.uuid && it.syncTime < syncEntry.syncTime }
                if (olderEntry != null) {
                    persistentList.remove(olderEntry)
                    if (persistentList.none { it.uuid == syncEntry.uuid }) {
                        uuidSet.remove(syncEntry.uuid)
                    }
                }
                PersistentTempleDownLoadData.saveList(persistentList)
            }
            // Dispatch happens after the lock is released.
            dispatchSyncOperate(syncEntry, syncEntry.toData())
        } else {
            dispatchSyncOperate(syncEntry, syncEntry.toData())
        }
    }

    /**
     * 根据不同类型的数据需求，进行处理数据
     */
    private suspend fun dispatchSyncOperate(
        entry: SyncEntry?,
        data: Any?
    ) {
        // A null entry does nothing, and null data falls back to the entry's own toData.
        val targetEntry = entry ?: return
        val targetData = data ?: targetEntry.toData()
        val repository = syncRepository

        // Operations 4, 2, 3, 1 and 0 each route to a repository call, with 3 and 0 both going to
        // finishSync with different flags. Any other value is ignored.
        when(targetEntry.syncOperate) {
            4 -> {
                repository.processDeletion(targetData, targetEntry)
            }
            2 -> {
                repository.updateFromCloud(targetData,targetEntry)
            }
            3 -> {
                repository.finishSync(targetData,true,targetEntry)
            }
            1 -> {
                repository.uploadItem(targetData,targetEntry)
            }
            0 -> {
                repository.finishSync(targetData,false,targetEntry)
            }
        }
    }

    //endregion
}
