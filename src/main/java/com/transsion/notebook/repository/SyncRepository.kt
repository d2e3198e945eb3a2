package com.transsion.notebook.repository

import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.intelligent.AiBgRepository
import com.transsion.notebook.module.config.NoteGuide
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.NoteProvider
import com.transsion.notebook.module.database.SyncFileDao
import com.transsion.notebook.module.database.SyncInfoDao
import com.transsion.notebook.module.database.SyncUuidMapDao
import com.transsion.notebook.module.database.beans.AiBgBean
import com.transsion.notebook.module.database.beans.ConfigInfo
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.module.database.beans.SyncInfoLocal
import com.transsion.notebook.module.sync.data.toSyncEntry
import com.transsion.notebook.module.sync.data.createSyncInfoLocal
import com.transsion.notebook.utils.ContentCodec
import com.transsion.notebook.utils.toJsonString
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.ViewUtils
import model.FolderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.creation.TodoItemBean
import android.text.TextUtils

/**
 * 同步仓库，管理同步相关的协调操作。
 * <p>功能/作用：收集待同步数据、处理云端下行、管理同步状态与映射；通过 [dataScope] 异步更新上传结果；支持全量计算同步计划与待处理项查询。</p>
 */
class SyncRepository(private val dataScope: CoroutineScope, private val noteRepository: NoteRepository, private val todoRepository: TodoRepository, private val aiBgRepository: AiBgRepository, private val configDao: ConfigDao, private val syncInfoDao: SyncInfoDao, private val syncFileDao: SyncFileDao, private val localIdMapRemoteIdDao: SyncUuidMapDao) : DataObserver(NoteProvider.buildContentUri("sync_data_table")) {

    // 文件夹相关操作互斥锁：扩展信息处理与文件夹写入不并发执行
    private val syncMutex = Mutex()

    // 同步信息写入互斥锁：防止并发写入导致数据不一致
    private val writeMutex = Mutex()

    /**
     * 处理云端下发的同步项，并立即确认（标记为已同步，来源为云端）。
     */
    private fun markCloudSynced(itemData: Any?, opType: Int) {
        // When createSyncInfoLocal returns null, apply is skipped and null is passed on; otherwise
        // syncType 1 marks the record as cloud-sourced, and syncStatus is copied from the record's
        // own dataType.
        val updatedInfo = createSyncInfoLocal(itemData)?.apply {
            syncTime = System.currentTimeMillis()
            syncType = 1
            syncOperate = opType
            syncStatus = dataType
        }
        syncInfoDao.updateSyncInfo(updatedInfo, "cloud down")
    }

    // ==================== Entry 收集工具 ====================

    /**
     * 收集指定数据类型中的删除操作条目，追加到目标列表。
     */
    private fun addDeletedEntries(entries: MutableList<SyncEntry>, syncList: List<SyncInfoLocal>, dataType: Int) {
        // Only unfinished deletions (syncOperate 3) of the given category are added, records
        // without a uuid are skipped, and the payload is the record's stored data rather than a
        // looked-up bean.
        syncList.filter { it.syncOperate == 3 && !it.syncComplete() && it.dataCategory == dataType }.forEach { syncInfo ->
            syncInfo.uuid?.let {
                entries.add(syncInfo.toSyncEntry(it, syncInfo.data))
            }
        }
    }

    /**
     * 判断数据是否在同步过滤集合中，若在过滤集合中则在上传时进行过滤。
     */
    private fun isInFilterSet(operate: Int, isEdit: Boolean, filterSet: Set<String>, key: String): Boolean {
        // Operations 2 and 3 are filtered whenever the key is in the set; operation 1 only when
        // isEdit is false. For example, operate 1 with key "7__0" in the set gives true, and
        // operate 0 always gives false.
        return ((!isEdit && operate == 1) || operate == 3 || operate == 2) && filterSet.contains(key)
    }

    private fun getAllSyncInfo(): List<SyncInfoLocal> = syncInfoDao.listAllSyncInfos()

    /**
     * 构建Guide过滤条件，返回 (isEdit, filterSet)。
     */
    private fun buildGuideFilter(type: Int?): Pair<Boolean, Set<String>> = when (type) {
        // Keys take the form "<id>__<category>", so they can be compared with
        // "${dataId}__${dataCategory}" built from each record.
        0 -> {
            val isEdit = PreferenceUtils.getBoolean2("note_guide_edit", false)
            val filter = PreferenceUtils.getStringSet2("note_guide_id").map { "${it}__0" }.toSet()
            Pair(isEdit, filter)
        }

        1 -> {
            val guideIds = PreferenceUtils.getStringSet2("todo_guide_id")
            val syncIds = PreferenceUtils.getStringSet2("todo_guide_sync_id")
            val isEdit = PreferenceUtils.getStringSet2("todo_guide_edit_id").size > 3
            val filter = (if (isEdit) guideIds else syncIds).map { "${it}__1" }.toSet()
            Pair(isEdit, filter)
        }

        else -> {
            // Other categories, such as 3, 4 or null, are reported as edited, so their records are
            // never filtered.
            Pair(true, emptySet())
        }
    }

    /**
     * 应用云端下发的条目：处理扩展信息、写入本地笔记、文件夹或待办并标记为已同步。
     */
    suspend fun uploadItem(data: Any?, entry: SyncEntry) {
        // Runs before the write so that a note's groupID already points at the folder resolved
        // from extInfo, or at 0.
        handleExtInfo(data, entry)
        when (data) {
            is NoteBean -> {
                try {
                    // If the conversion throws, the note keeps its previous contentHTML and is
                    // still saved.
                    data.contentHTML = ContentCodec.toHtml(data.content)
                } catch (e: Exception) {
                }
                noteRepository.upsertNote(data, true)
            }
            is FolderBean -> syncMutex.withLock { noteRepository.saveFolder(data, true) }
            is TodoItemBean -> todoRepository.saveData(data, true)
        }
        markCloudSynced(data, opType = 2)
    }

    /**
     * 以 "delete or recover" 事件更新同步记录。
     * @param syncInfo 待更新的同步记录
     */
    suspend fun deleteOrRestore(syncInfo: SyncInfoLocal?) {
        updateSyncInfo(syncInfo, "delete or recover")
    }

    /**
     * 更新同步记录的部分字段。
     * @param syncInfo 待更新的本地同步记录，为空时忽略
     */
    suspend fun deleteSyncInfo(syncInfo: SyncInfoLocal?) {
        if (syncInfo == null) return
        // Shares writeMutex with updateSyncInfo, so partial and full record writes never
        // interleave.
        return writeMutex.withLock {
            syncInfoDao.updatePartialSyncInfo(syncInfo)
        }
    }

    /**
     * 在 dataScope 中根据上传结果更新对应同步记录的状态。
     */
    fun scheduleUpload(entry: SyncEntry) {
        dataScope.launch {
            val items = getFilteredSyncInfo(entry.dataCategory)
            // A record only matches when the upload's syncTime is not older than its modifyTime. A
            // record edited after the upload started does not match, and null is passed to
            // updateSyncInfo.
            val syncInfo = items.find { it.uuid == entry.uuid && entry.syncTime >= it.modifyTime }
            syncInfo?.let {
                // syncType 0 here, against 1 in markCloudSynced, records that the last sync went
                // up from this device.
                it.syncType = 0
                it.syncStatus = entry.syncStatus
                it.syncTime = entry.syncTime
                // A completed record that was still operation 1 is switched to operation 2.
                if (it.syncComplete() && it.syncOperate == 1) {
                    it.syncOperate = 2
                }
            }
            updateSyncInfo(syncInfo, "upload")
        }
    }

    /**
     * 完成同步：写入本地数据并标记同步状态。
     * @param itemData 关联的同步项数据对象
     * @param isDelete 本次同步是否为删除操作
     * @param entry 对应的同步条目信息
     */
    suspend fun finishSync(itemData: Any?, isDelete: Boolean, entry: SyncEntry) {
        // The third argument true makes handleExtInfo set the note's groupID without saving the
        // parsed folder.
        handleExtInfo(itemData, entry, true)
        when (itemData) {
            is NoteBean -> noteRepository.deleteNote(itemData, isDelete, true)
            is FolderBean -> syncMutex.withLock { noteRepository.deleteFolder(itemData, isDelete, true) }
            is TodoItemBean -> todoRepository.saveBean(itemData, isDelete, true)
            is AiBgBean -> aiBgRepository.insertData(itemData)
        }
        // The operation recorded is picked by ViewUtils.selectValue from 3 and 0 according to
        // isDelete, unlike the fixed 2 used by the other cloud paths.
        markCloudSynced(itemData, opType = ViewUtils.selectValue(isDelete, 3, 0))
    }

    /**
     * 更新同步信息，将变更写入同步表。
     * @param syncInfo 包含最新同步状态的同步记录
     * @param event 触发本次同步操作的事件描述
     */
    suspend fun updateSyncInfo(syncInfo: SyncInfoLocal?, event: String) {
        writeMutex.withLock {
            syncInfoDao.updateSyncInfo(syncInfo, event)
        }
    }

    /**
     * 解析条目扩展信息中的文件夹，并将笔记归入该文件夹；解析不到文件夹时按需将笔记移回根目录。
     * @param itemData 同步项数据对象，仅处理笔记
     * @param entry 包含扩展信息的同步条目
     * @param isDelete 为 true 时不保存解析出的文件夹
     */
    private suspend fun handleExtInfo(itemData: Any?, entry: SyncEntry, isDelete: Boolean = false) {
        // return@handleExtInfo leaves the whole function from inside the inline withLock, and the
        // lock is still released on the way out.
        syncMutex.withLock {
            val extInfo = entry.extInfo
            if (null == extInfo || itemData !is NoteBean) return@handleExtInfo
            val folder: FolderBean? = try {
                // A parse failure is treated the same as having no folder.
                NoteContentEntry.getGson().fromJson<FolderBean>(extInfo, object : TypeToken<FolderBean>() {}.type)
            } catch (e: Exception) {
                null
            }
            if (null == folder) {
                // A groupID of more than ten digits is kept as is. For example, 12345678901 stays,
                // while 5 or any negative value is reset to 0.
                if (itemData.groupID > 0) {
                    if (itemData.groupID.toString().length > 10) return@handleExtInfo
                }
                // 父目录不存在，将笔记放到根目录
                itemData.groupID = 0
                return@handleExtInfo
            }
            // The folder's id is assigned even when the folder is not saved.
            if (!isDelete) noteRepository.saveFolder(folder, true)
            itemData.groupID = folder.id
        }
    }

    /**
     * 应用云端下发的条目：处理扩展信息、插入本地数据并标记为已同步。
     */
    suspend fun processDeletion(itemData: Any?, entry: SyncEntry) {
        // Same steps as uploadItem, except that notes go through insertNoteData instead of
        // upsertNote and AI backgrounds are also handled.
        handleExtInfo(itemData, entry)
        when (itemData) {
            is NoteBean -> {
                try {
                    itemData.contentHTML = ContentCodec.toHtml(itemData.content)
                } catch (e: Exception) {
                }
                noteRepository.insertNoteData(itemData, true)
            }
            is FolderBean -> syncMutex.withLock { noteRepository.saveFolder(itemData, true) }
            is TodoItemBean -> todoRepository.saveData(itemData, true)
            is AiBgBean -> aiBgRepository.insertData(itemData)
        }
        markCloudSynced(itemData, opType = 2)
    }

    /**
     * 清除全部同步文件记录与本地/远端 ID 映射。
     */
    suspend fun cleanFileRecords() {
        // File records are removed one at a time by the values getAll returns, and id mappings by
        // each entry's uuid.
        syncFileDao.getAll().forEach {
            syncFileDao.deleteByUuid(it)
        }
        localIdMapRemoteIdDao.loadAll().forEach {
            localIdMapRemoteIdDao.deleteByUuid(it.uuid)
        }
    }

    /**
     * 逐个处理本地全部笔记与文件夹，并移除笔记与文件夹类型的同步记录。
     * @return 处理前的全部同步记录
     */
    suspend fun cleanupSyncData(): List<SyncInfoLocal> {
        // Every local note and folder goes through deleteNote and deleteFolder with their default
        // arguments before the sync records are read.
        val allNotes: List<NoteBean> = noteRepository.getAllNotes()
        allNotes.forEach { noteRepository.deleteNote(it) }

        val allFolders: List<FolderBean> = noteRepository.getAllFolders()
        allFolders.forEach { noteRepository.deleteFolder(it) }

        val allSync = getAllSyncInfo()
        // 需要删除的同步数据
        val needDelete: MutableList<SyncInfoLocal> = ArrayList()
        for (syncChain in allSync) {
            val dataType = syncChain.dataCategory
            // Only note (0) and folder (3) records are removed. The full list, including these, is
            // returned, matching the parameter processFolderSync takes.
            if (dataType == 0 || dataType == 3) {
                needDelete.add(syncChain)
            }
        }

        needDelete.forEach { syncInfoDao.deleteSyncInfo(it) }
        return allSync
    }

    /**
     * 逐个处理本地全部待办，并移除待办类型的同步记录。
     * @param allSyncInfo 所有同步信息列表
     */
    suspend fun processFolderSync(allSyncInfo: List<SyncInfoLocal>) {
        val allTodo: List<TodoItemBean> = todoRepository.getAllBeans()
        allTodo.forEach { todoRepository.saveBean(it) }

        val todoSync = allSyncInfo.filter { it.dataCategory == 1 }
        todoSync.forEach {
            syncInfoDao.deleteSyncInfo(it)
        }
    }

    // 匹配同步项与其对应的数据
    private fun matchItem(current: SyncInfoLocal, itemData: List<Any?>): Any? {
        // A bean matches only when both dataId and uuid agree. The first match is returned, and
        // null if the list holds none or holds an unhandled type.
        itemData
            .firstOrNull {
                when (it) {
                    is NoteBean -> current.dataId == it.id.toLong() && current.uuid == it.uuid.toString()
                    is TodoItemBean -> current.dataId == it.id.toLong() && current.uuid == it.uuid.toString()
                    is FolderBean -> current.dataId == it.id.toLong() && current.uuid == it.uuid.toString()
                    is ConfigInfo -> current.dataId == it.id.toLong() && current.uuid == it.uuid
                    is AiBgBean -> current.dataId == it.id.toLong() && current.uuid == it.uuid
                    else -> false
                }
            }
            ?.apply { return this }
        return null
    }

    /**
     * 收集未完成同步的AI背景条目
     */
    suspend fun collectSyncEntries(): List<SyncEntry> {
        val entries = mutableListOf<SyncEntry>()
        // Only unfinished records are sent, and no deletion entries are appended for this
        // category.
        val syncInfo = getFilteredSyncInfo(4)
        val allAiBg: List<AiBgBean> = aiBgRepository.getAllAiBg()
        syncInfo.forEach {
            if (!it.syncComplete()) {
                entries.add(it.toSyncEntry("${it.uuid}", toJsonString(matchItem(it, allAiBg)), null))
            }
        }
        return entries
    }

    /**
     * 收集文件夹的同步条目，包含删除操作。
     */
    suspend fun buildSyncEntries(): List<SyncEntry> {
        val allSyncInfo: List<SyncInfoLocal> = getFilteredSyncInfo(3)
        val allFolder: List<FolderBean> = noteRepository.getAllFolders()
        val entries = mutableListOf<SyncEntry>()
        allSyncInfo.forEach {
            if (!it.syncComplete()) {
                // The folder bean is serialized as the data, and extInfo is left null.
                entries.add(it.toSyncEntry("${it.uuid}", toJsonString(matchItem(it, allFolder)), null))
            }
        }
        // 添加删除的操作
        addDeletedEntries(entries, allSyncInfo, 3)
        return entries
    }

    /**
     * 全量计算笔记的同步计划：遍历笔记同步记录，收集需要上传的条目并处理Guide笔记。
     * @return 待上传的同步条目列表
     */
    suspend fun computeSyncPlan(): List<SyncEntry> {
        val allSyncInfo: List<SyncInfoLocal> = getFilteredSyncInfo(0)
        val allNotes: List<NoteBean> = noteRepository.getAllNotes()
        val allFolders: List<FolderBean> = noteRepository.getAllFolders()
        val needUpdate: MutableList<SyncEntry> = ArrayList()
        // 用于管理Guide
        val guides: MutableList<NoteBean> = mutableListOf()

        for (syncChain in allSyncInfo) {
            // Empty uuids never match, so such records have a null bean and fall through to the
            // normal path.
            val beanData = allNotes.find { !TextUtils.isEmpty(syncChain.uuid) && syncChain.uuid == it.uuid }
            if (beanData != null && NoteGuide.isGuideNote(beanData)) guides.add(beanData)
            // Guide notes bypass the time check below: their entry carries the folder as extInfo,
            // and it is kept only when its syncStatus is not 0.
            if (guides.contains(beanData)) {
                val folder = allFolders.find { beanData?.run { it.id == groupID } == true }
                val entry = syncChain.toSyncEntry("${syncChain.uuid}", toJsonString(beanData), toJsonString(folder))
                // 仅保留有同步状态的条目
                if (entry.syncStatus != 0) needUpdate.add(entry)
                continue
            }
            val updateStatus = syncChain.syncComplete()
            // && binds tighter than ||. A record is sent if unfinished, or if its note was
            // modified at or after the last sync. For example, syncTime 100 and modifyTime 120
            // sends an already completed record.
            if (!updateStatus || beanData != null && syncChain.syncTime <= beanData.modifyTime) {
                val folder = allFolders.find {
                    beanData?.run { it.id == groupID } == true
                }
                // For a note with status 1, syncOperate is reset to 0 on the record before the
                // entry is built from it.
                if (beanData?.status == 1) syncChain.syncOperate = 0
                val data = toJsonString(beanData)
                val extInfo = toJsonString(folder)
                val entry = syncChain.toSyncEntry("${syncChain.uuid}", data, extInfo)
                needUpdate.add(entry)
                continue
            }
        }
        // With guides present, the newest by modifyTime survives. For example, guides modified at
        // 10, 30 and 20 keep the one at 30 and delete the other two by id and uuid. Guides with
        // guideNote 0 are also deleted by uuid, and every queued entry for any guide is switched
        // to operation 3.
        return if (guides.isNotEmpty()) {
            guides
                .maxByOrNull { it.modifyTime }
                .run {
                    // 除最新修改的guide之外的其余guide
                    val excludeMax = guides.filter { this?.uuid != it.uuid }
                    guides.filter { it.guideNote == 0 }.forEach { local -> noteRepository.deleteNoteByUuid(local.uuid) }
                    // guide对应的上传条目全部标记为删除
                    guides.forEach { bean -> needUpdate.filter { it.uuid == bean.uuid }.forEach { it.syncOperate = 3 } }
                    // 删除较早的
                    excludeMax.forEach { local -> noteRepository.deleteNoteByIdAndUuid(local.id, local.uuid) }
                }
            // Both branches end by appending this category's unfinished deletions to the same
            // list.
            addDeletedEntries(needUpdate, allSyncInfo, 0)
            needUpdate
        } else {
            addDeletedEntries(needUpdate, allSyncInfo, 0)
            needUpdate
        }
    }

    suspend fun getPendingEntries(): List<SyncEntry> {
        val allSyncInfo: List<SyncInfoLocal> = getFilteredSyncInfo(1)
        val allTodo = todoRepository.getAllBeans().filter { it.guideTodo == 0 }
        val entries = mutableListOf<SyncEntry>()
        allSyncInfo.forEach {
            if (!it.syncComplete()) {
                entries.add(it.toSyncEntry("${it.uuid}", toJsonString(matchItem(it, allTodo)), null))
            }
        }
        // 添加删除的操作
        addDeletedEntries(entries, allSyncInfo, 1)
        return entries
    }

    suspend fun getFilteredSyncInfo(type: Int?): List<SyncInfoLocal> {
        // Callers always pass isEdit false to isInFilterSet. With note guide id "7" and no edit
        // flag, a category 0 record with dataId 7 is dropped for operations 1 to 3 but kept for
        // operation 0.
        val (isGuideEdit, filterSet) = buildGuideFilter(type)
        if (isGuideEdit) return syncInfoDao.listSyncInfos(type)
        return syncInfoDao.listSyncInfos(type).filterNot {
            isInFilterSet(it.syncOperate, false, filterSet, "${it.dataId}__${it.dataCategory}")
        }
    }

    suspend fun getGuideIds(): Int {
        val guideIds = mutableSetOf<String>()
        if (!PreferenceUtils.getBoolean2("note_guide_edit", false))
            PreferenceUtils.getStringSet2("note_guide_id").apply {
                this.forEach { guideIds.add("${it}__0") }
            }
        if (PreferenceUtils.getStringSet2("todo_guide_edit_id").size <= 3)
            PreferenceUtils.getStringSet2("todo_guide_id").apply {
                guideIds.addAll(this.map { "${it}__1" })
            }
        // The result is whatever count syncInfoDao.countUnsynced returns for this key set, and an
        // empty set is passed when both guides are edited.
        return syncInfoDao.countUnsynced(guideIds)
    }


    suspend fun getFilteredCloudInfo(type: Int?): List<SyncInfoLocal> {
        // Applies the same guide filter as getFilteredSyncInfo, but over listPartialSyncInfos.
        val (isGuideEdit, filterSet) = buildGuideFilter(type)
        if (isGuideEdit) return syncInfoDao.listPartialSyncInfos(type)
        return syncInfoDao.listPartialSyncInfos(type).filterNot {
            isInFilterSet(it.syncOperate, false, filterSet, "${it.dataId}__${it.dataCategory}")
        }
    }

    /**
     * 应用云端下发的条目：处理扩展信息、更新本地数据并标记为已同步。
     */
    suspend fun updateFromCloud(itemData: Any?, entry: SyncEntry) {
        handleExtInfo(itemData, entry)
        when (itemData) {
            is NoteBean -> noteRepository.upsertNote(itemData, true)
            is FolderBean -> syncMutex.withLock { noteRepository.saveFolder(itemData, true) }
            is TodoItemBean -> todoRepository.insertData(itemData)
            is AiBgBean -> aiBgRepository.updateAiBg(itemData)
        }
        markCloudSynced(itemData, opType = 2)
    }

    /**
     * 保存uuid映射关系
     */
    fun updateIdMapping(localId: String, remoteId: String) {
        // Stores the local-to-remote id pair. cleanFileRecords later removes such entries by uuid.
        localIdMapRemoteIdDao.saveRemoteId(localId, remoteId)
    }

}
