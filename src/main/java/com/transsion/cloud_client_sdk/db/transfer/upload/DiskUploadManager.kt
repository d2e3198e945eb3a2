/*
 * Queues local files for upload to a cloud disk and drives each upload through creation, part
 * transfer and completion. Added files become records whose entities are persisted and cached in
 * mMapEntity, then wait in mAddedFileList. The endless loop from process picks one waiting record
 * per tick, or falls back to an INIT entity, and starts a coroutine job, keeping at most
 * config.maxUploadFile jobs in mMapJob. Every state change goes through uploadListener, which
 * forwards to soft-referenced listeners and recomputes batch progress against the snapshot in
 * mEntityWhenStart. init must run first because config is lateinit and the loop reads it.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.FileUtils
import com.transsion.cloud_upload_sdk.v2.HttpConfig
import com.transsion.cloud_upload_sdk.v2.UploadFile
import com.transsion.cloud_upload_sdk.v2.UploadState
import com.transsion.cloud_upload_sdk.v2.db.DiskTransferDbHolder
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadDbRepository
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity
import com.transsion.cloud_upload_sdk.v2.http.DiskUploadRepository
import com.transsion.cloud_upload_sdk.v2.http.DiskUploadTask
import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.CloudFile
import com.transsion.cloud_upload_sdk.v2.model.CreateFileRst
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.cloud_upload_sdk.v2.model.GetUploadUrlRst
import com.transsion.cloud_upload_sdk.v2.model.PartUploadState
import com.transsion.cloud_upload_sdk.v2.model.TransferProgress
import com.transsion.cloud_upload_sdk.v2.model.UploadPartInfo
import com.transsion.lib_common.NetworkManager
import com.transsion.lib_http.router.RouterManager
import com.blankj.utilcode.util.NetworkUtils
import java.io.File
import java.lang.ref.SoftReference
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used as the companion singleton; the poll loop, IO jobs and public callers reach the same state
 * from different threads, so most collections here are concurrent.
 */
class DiskUploadManager {
    /**
     * Handle of the endless polling loop that init launches through process.
     */
    private var autoUploadJob: Job? = null
    /**
     * Assigned only in init; any read before that throws UninitializedPropertyAccessException.
     * Supplies uploadBlockSize for new records and maxUploadFile for the job cap.
     */
    lateinit var config: HttpConfig
    /**
     * While true, the poll loop starts no new job, but running jobs go on. retryUpload,
     * restartAllUpload and restartUpload set it back to false.
     */
    private var isAllPaused = false
    var mFileDel: Boolean = false
    /**
     * Listeners are held through SoftReference, so registering one does not keep it strongly
     * reachable; cleared references are skipped on dispatch and pruned by removeUploadListener.
     * CopyOnWriteArrayList lets dispatch iterate while listeners are added or removed.
     */
    internal val mListeners: MutableList<SoftReference<UploadListener>> = CopyOnWriteArrayList()
    /**
     * Cache of every upload entity keyed by record id, filled from the database by initLocalEntity
     * only when empty. Jobs mutate these same objects, so state set here is what the poll loop and
     * the retry methods read.
     */
    internal val mMapEntity = ConcurrentHashMap<String, DiskUploadEntity>()

    /**
     * Wait queue: the poll loop takes from the front, and restartUpload pushes records to the
     * front so they run next.
     */
    private val mAddedFileList = ConcurrentLinkedDeque<FileUploadRecord>()
    /**
     * Its size is compared with config.maxUploadFile to cap concurrency, and isUploading reports
     * true while it holds any entry.
     */
    private val mMapJob = ConcurrentHashMap<String, Job>()//taskId, job
    /**
     * Jobs already removed from mMapJob stay here until clearCancelJob sees them cancelled or
     * completed. Keys get the current millis appended, so parking the same id twice at different
     * times keeps both entries.
     */
    private val mMapCancelJob = ConcurrentHashMap<String, Job>()
    /**
     * Values are copies, so later mutations of the live entities leave this baseline unchanged;
     * calculateProgress takes total size and the counts of unchanged records from it.
     */
    internal val mEntityWhenStart = ConcurrentHashMap<String, DiskUploadEntity>()//当前批次开始上传的record
    private val mEntityChanged =
        ConcurrentHashMap<String, DiskUploadEntity>() // 当前批次开始上传 后来改变的record
    /**
     * Record ids are added by checkUploaded after a rapid upload and by uploadFileComplete after a
     * server-confirmed completion.
     */
    internal val uploadedKey: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())//之前已上传过的keys
    var mSelectItems: List<File> = ArrayList()
    var mCloudFileDirId: String = ""

    private val mApiRepository = DiskUploadRepository()
    /**
     * The poll loop, every upload job and every background notification are launched as children
     * of this one scope.
     */
    internal val mScope = CoroutineScope(Dispatchers.Default)

    // 转发给已注册的监听，并同时回调整体进度
    internal var uploadListener: UploadListener = object : UploadListener {
        override fun onAdded(record: FileUploadRecord) {
            mListeners.forEach { it.get()?.onAdded(record) }
            // calculateProgress also stores the record's entity in mEntityChanged, so each
            // callback both notifies and updates the progress state.
            onChange(calculateProgress(record))
        }

        override fun onItemProgress(record: FileUploadRecord, uploadSize: Long) {
            mListeners.forEach { it.get()?.onItemProgress(record, uploadSize) }
            onChange(calculateProgress(record))
        }

        override fun onComplete(record: FileUploadRecord) {
            mListeners.forEach { it.get()?.onComplete(record) }
            onChange(calculateProgress(record))
        }

        override fun onFail(record: FileUploadRecord, error: DiskErrorInfo?) {
            mListeners.forEach { it.get()?.onFail(record, error) }
            onChange(calculateProgress(record))
        }

        override fun onPause(record: FileUploadRecord) {
            mListeners.forEach { it.get()?.onPause(record) }
            onChange(calculateProgress(record))
        }

        // Only forwards; it does not recompute, so a direct call such as the one in
        // deleteUploadRecord publishes exactly the progress passed in.
        override fun onChange(progress: TransferProgress) {
            mListeners.forEach { it.get()?.onChange(progress) }
        }
    }

    companion object {
        @JvmField
        val instance = DiskUploadManager()
        private const val TAG = "DUM/DiskUploadManager"
        /**
         * With this false, isTranssionDisk only accepts entities whose domain equals
         * DEFAULT_DO_MAIN, so other domains are left out of progress.
         */
        private const val DEBUG_OTHER_DO_MAIN = false
        private const val DEFAULT_DO_MAIN = "trassionDisk"
        private const val DEFAULT_DIR = "root"
        /**
         * An addFileTime of -1 marks a retry in addToWaitList: an existing entity is reused, ERROR
         * is reset to INIT, and listeners get onItemProgress with 0 instead of onAdded.
         */
        private const val ADD_TIME_USE_LAST = -1L
        /**
         * An uploadNetwork of -1 also makes addToWaitList reuse an existing entity instead of
         * creating a new record.
         */
        private const val NETWORK_USE_LAST = -1
        /**
         * A null user router or a blank unique id both count as invalid; while this returns false
         * the poll loop starts and sweeps nothing.
         */
        fun isAccountValid(): Boolean {
            return (RouterManager.mUserRouter?.getUniqueId() ?: "").isNotBlank()
        }
    }

    /**
     * Order matters: config and the database holder are set up before process launches the loop
     * that reads both, and the network listener is registered last.
     */
    fun init(
        context: Context
    ) {
        config = HttpConfig()
        DiskTransferDbHolder.init(context)
        autoUploadJob = process()
        val networkManager = NetworkManager(context)
        networkManager.init()
        // A state of 0 stamps every unfinished entity with a network error through networkDisable;
        // any other value requeues unfinished, unpaused entities through retryAllUpload.
        networkManager.registerNetworkChangeListener { state ->
            if (state == 0) {
                Log.i(TAG, "no upload")
                networkDisable()
            } else {
                Log.i(TAG, "restart upload")
                retryAllUpload()
            }
        }
    }

    /**
     * Stamps the current time as addTime, which becomes part of each new record id; adding the
     * same file again with a normal network value therefore creates a second record rather than
     * reusing the first.
     */
    fun addUploadFile(list: List<UploadFile>) {
        Log.i(
            TAG,
            "addUploadFile:${
                list.map {
                    "\n${it.file.path}" +
                            ", filesize =${it.file.length()}, uploadNetwork =${it.uploadNetwork}"
                }
            }"
        )
        addToWaitList(list, System.currentTimeMillis())
    }

    /**
     * Runs asynchronously under the class lock. For each file it either reuses the cached entity
     * or builds, hashes and persists a new record, then notifies listeners, updates the progress
     * baseline, and finally appends the records to the wait queue.
     */
    private fun addToWaitList(uploadFileList: List<UploadFile>, addFileTime: Long) = launchSynchronizedStart {
            // Loads the cache first so findEntities also sees entities persisted by earlier
            // sessions.
            initLocalEntity()
            val uploadRecord =
                uploadFileList.mapNotNull { uploadFile ->
                    if (uploadFile.dir.isEmpty()) {
                        // A thrown DiskErrorInfo ends the whole batch, since
                        // launchSynchronizedStart catches it; files earlier in the list that
                        // generateUploadDbEntity already stored get no onAdded and are not queued.
                        throw DiskErrorInfo(DiskErrorInfo.PathRuleError)
                    }
                    if (uploadFile.diskDoMain.isEmpty()) {
                        throw DiskErrorInfo(
                            DiskErrorInfo.ParamError,
                            "diskDoMain is allow empty"
                        )
                    }
                    // With a null id, any entity with the same path, dir and domain matches, and
                    // the first in the cache's iteration order is used.
                    val findEntity =
                        findEntities(
                            uploadFile.file,
                            uploadFile.dir,
                            uploadFile.diskDoMain,
                            uploadFile.id
                        ).getOrNull(0)
                    // A missing file yields null, so mapNotNull drops it; listeners hear onFail
                    // only when an entity for it already exists.
                    if (!uploadFile.file.exists()) {
                        findEntity?.let {
                            // The sleep runs while the class lock is held, so the poll loop and
                            // other synchronized starts wait for it too.
                            if (addFileTime == ADD_TIME_USE_LAST) {
                                // 重试时稍作等待再回调失败
                                Thread.sleep(500)
                            }
                            uploadListener.onFail(
                                FileUploadRecord.fromEntity(it),
                                DiskErrorInfo(DiskErrorInfo.FileNotExist, "file not exist")
                            )
                        }
                        null
                    } else {
                        // Example: a retry passes addFileTime -1, so a found entity is reused; a
                        // fresh add with uploadNetwork 0 and the current time builds a new record
                        // even when an entity exists.
                        val isNotAddtime = {
                            findEntity != null && (uploadFile.uploadNetwork == NETWORK_USE_LAST ||
                                    addFileTime == ADD_TIME_USE_LAST)
                        }.invoke()

                        val uploadRecord = if (isNotAddtime) {
                            //只有是重试的时候会有 NETWORK_USE_LAST， 所以直接调重试
                            Log.i(
                                TAG,
                                "0--${1} ==== findEntity was found " + "findEntity=${findEntity}"
                            )
                            // Only ERROR entities go back to INIT with the error code cleared and
                            // persisted; a PAUSE entity is reused with its state unchanged.
                            if (addFileTime == ADD_TIME_USE_LAST && findEntity!!.uploadState == UploadState.ERROR.ordinal) {
                                //do retry
                                findEntity.uploadState = UploadState.INIT.ordinal
                                findEntity.errorCode = ""
                                DiskUploadDbRepository.instance.update(findEntity)
                            }
                            FileUploadRecord.fromEntity(findEntity!!)
                        } else {
                            Log.i(
                                TAG,
                                "0--${1} ==== " +
                                        " create, findEntity=${findEntity}, uploadNetwork=${uploadFile.uploadNetwork}, addFileTime=${addFileTime}"
                            )
                            // New records use config.uploadBlockSize as their part size.
                            val record = createFileUploadRecord(
                                uploadFile.file,
                                uploadFile.dir,
                                config.uploadBlockSize,
                                uploadFile.diskDoMain,
                                uploadFile.uploadNetwork,
                                addFileTime,
                                uploadFile.userTags
                            )
                            // Hashes the whole file on this IO thread while the lock is held, so a
                            // large file delays the loop for as long as hashing takes.
                            record.fileSha1 =
                                FileUtils.instance.fileSHA1(record.filePath, true)
                            record.batchTag = uploadFile.batchTag
                            record.localCreateAt = uploadFile.localCreatedAt ?: ""
                            record.localModifiedAt =
                                uploadFile.localModifiedAt ?: ""
                            // Example: hash "h", path "/a.jpg", dir "root", domain "d" and time
                            // 1000 give "h_/a.jpg_root_d_1000"; the time keeps repeated adds of
                            // one file distinct.
                            record.id =
                                record.fileSha1 + "_${record.filePath}_${record.dir}_${record.diskDoMain}_$addFileTime"
                            if (addFileTime == ADD_TIME_USE_LAST) {
                                Log.i(
                                    TAG,
                                    "0--${1} ====" +
                                            "  create, findEntity=${findEntity}, uploadNetwork=${record.uploadNetwork}, addFileTime=${addFileTime}"
                                )
                            }
                            record
                        }
                        Log.i(
                            TAG,
                            "1--${1} ====$uploadRecord"
                        )
                        // Stores the entity in the database and cache unless the record already
                        // carries one or its id is already cached.
                        generateUploadDbEntity(uploadRecord)
                        uploadRecord
                    }
                }
            // New files are announced with onAdded; retries send onItemProgress with 0 so
            // listeners refresh the row.
            uploadRecord.forEach {
                if (addFileTime != ADD_TIME_USE_LAST) {
                    uploadListener.onAdded(it)
                } else {
                    Log.i(TAG, "1--${1} retry, errorCode = $it")
                    uploadListener.onItemProgress(it, 0)
                }
            }
            // With no job running and nothing waiting, the previous batch is over, so both
            // baselines are reset before snapshotting every unfinished entity not yet in the
            // baseline. A retry only snapshots when the baseline is empty.
            if (addFileTime != ADD_TIME_USE_LAST) {
                if (mMapJob.isEmpty() && mAddedFileList.isEmpty()) {
                    mEntityWhenStart.clear()
                    mEntityChanged.clear()
                }
                mMapEntity.filterValues {
                    !isEntityFinished(it)
                }.forEach { id, entity ->
                    if (!mEntityWhenStart.containsKey(id)) {
                        mEntityWhenStart[(id)] = entity.copy()
                    }
                }
            } else {
                syncEntityStart()
            }
            // Records are queued last, and the poll loop cannot take them before this block
            // releases the lock.
            mAddedFileList.addAll(uploadRecord)
        }

    /**
     * Counts only DEFAULT_DO_MAIN entities from the start snapshot. Example: baseline A and B of
     * 100 bytes each; A unchanged with 3 finished parts of partSize 10 counts 30, B changed and
     * FINISH counts 100, so progress is 130 * 100 / 200 = 65.
     */
    internal fun calculateProgress(uploadRecord: FileUploadRecord): TransferProgress {
        val startEntities = mEntityWhenStart.filterValues { isTranssionDisk(it) }
        uploadRecord.uploadEntity?.also {
            // Records the live entity first, so the record that triggered this callback is already
            // counted as changed.
            mEntityChanged[uploadRecord.id] = it
        }
        val totalSize = startEntities.values.sumOf { it.fileSize }
        // An empty baseline, or one whose entities all have size 0, reports noneTransferProgress
        // instead of dividing by zero.
        if (totalSize == 0L) {
            return TransferProgress.noneTransferProgress
        }
        var uploadedSize = 0L
        var isAllStop = true
        startEntities.forEach { id, entity ->
            val changedEntity = mEntityChanged[id]
            // An unchanged entity is estimated as finished parts times partSize, which can exceed
            // its real size when the last part is short; the result is capped at 100.
            if (changedEntity == null) {
                // 未变化的记录按已完成的分片估算已上传大小
                uploadedSize += (entity.uploadParts?.count {
                    it.uploadStatue == PartUploadState.FINISH.ordinal
                } ?: 0) * entity.partSize
            } else if (changedEntity.uploadState == UploadState.FINISH.ordinal) {
                uploadedSize += changedEntity.fileSize
            } else {
                uploadedSize += changedEntity.uploadSize
                // isAllStop stays true only if every changed, unfinished entity is PAUSE;
                // unchanged entities do not affect it.
                if (changedEntity.uploadState != UploadState.PAUSE.ordinal) {
                    isAllStop = false
                }
            }
        }
        val progress = (uploadedSize * 100 / totalSize).toInt()
        // Unchanged entities are grouped by their snapshot state and changed ones by their live
        // state; the changed group also holds entities outside the baseline.
        val unchangedList = startEntities.values.filter {
            !mEntityChanged.containsKey(it.id)
        }.groupBy { it.uploadState }
        val changedList = mEntityChanged.values.filter {
            isTranssionDisk(it)
        }.groupBy { it.uploadState }
        val finishCount = getStateCount(UploadState.FINISH, unchangedList, changedList)
        val errorCount = getStateCount(UploadState.ERROR, unchangedList, changedList)
        val pauseCount = getStateCount(UploadState.PAUSE, unchangedList, changedList)
        // Because changed entities outside the baseline are counted, the state counts can exceed
        // the baseline size. Example: baseline 2 with finish 3 gives uploading -1, so total
        // becomes 3 and uploading is reported as 0.
        val uploadingCount = startEntities.size - errorCount - pauseCount - finishCount
        val totalCount = if (uploadingCount < 0) {
            Log.e(
                TAG,
                "fix total count: uploadingCount=$uploadingCount, finish=$finishCount, total=${startEntities.size}" +
                        "] , [$uploadedSize,$totalSize],prog=$progress isAllStop=$isAllStop"
            )
            startEntities.size + abs(uploadingCount)
        } else {
            startEntities.size
        }
        Log.i(
            TAG,
            "calculateProgress result [uploadingCount=$uploadingCount, finish=$finishCount, total=$totalCount" +
                    "] , [$uploadedSize,$totalSize],prog=$progress isAllStop=$isAllStop"
        )
        // Uploading is clamped at 0 and progress at 100 before they reach listeners.
        return TransferProgress(
            totalCount,
            finishCount,
            uploadingCount.coerceAtLeast(0),
            pauseCount,
            errorCount,
            progress.coerceAtMost(100),
            isAllStop
        )
    }

    /**
     * Example: with uploadBlockSize 5,242,880, a 12,000,000-byte file gets 12,000,000 / 5,242,880
     * + 1 = 3 parts; anything over 1000 blocks gets exactly 1000.
     */
    private fun createFileUploadRecord(
        file: File,
        dir: String,
        partSize: Int,
        diskDoMain: String,
        uploadNetwork: Int,
        addTime: Long,
        tags: Map<String, String>?
    ): FileUploadRecord {
        val partCount = if (file.length() > 1000L * config.uploadBlockSize) {
            1000
        } else {
            (file.length() / partSize + 1).toInt()
        }

        Log.i(TAG, "do createFileUploadRecord, partCount=$partCount")

        // Each part starts with an empty URL; the server's URLs arrive later through
        // callCreateFile or getUploadUrl.
        return FileUploadRecord(
            filePath = file.path,
            fileName = file.name,
            fileSize = file.length(),
            fileType = getFileMimeType(file.path) ?: "",
            dir = dir,
            partSize = partSize,
            partCount = partCount,
            uploadParts = getUploadPartList(partCount),
            createTime = System.currentTimeMillis(),
            diskDoMain = diskDoMain,
            uploadNetwork = uploadNetwork,
            addTime = addTime,
            tags = tags
        )
    }

    // 在IO线程上按类锁串行执行
    private fun launchSynchronizedStart(block: () -> Unit) {
        mScope.launch(Dispatchers.IO) {
            // The poll loop and clearAllRecord take this same class lock, so queue edits here
            // never interleave with a job being started.
            synchronized(DiskUploadManager::class.java) {
                try {
                    block()
                } catch (e: DiskErrorInfo) {
                    Log.e(TAG, "launchSynchronizedStart fail, $e")
                }
            }
        }
    }

    /**
     * Loads only when the cache is empty, so after clearAllRecord the next call reloads every
     * entity from the database.
     */
    private fun initLocalEntity() {
        if (mMapEntity.isEmpty()) {
            val allEntity = getAllEntity()
            Log.i(TAG, "getsize = ${allEntity.size}")
            allEntity.forEach {
                mMapEntity[it.id] = it
            }
            Log.i(TAG, "getsize = ${mMapEntity.size},")
        }
    }

    /**
     * Keeps an existing baseline; only when none exists does it snapshot copies of every
     * unfinished entity.
     */
    private fun syncEntityStart() {
        if (mEntityWhenStart.isEmpty()) {
            mMapEntity.filterValues {
                !isEntityFinished(it)
            }.forEach { id, entity ->
                mEntityWhenStart[id] = entity.copy()
            }
        }
    }

    /**
     * Removing the job frees its slot at once. Cancellation is cooperative, so the job may run on
     * briefly; its CancellationException handler then marks the entity PAUSE through updateError.
     */
    private fun moveJobToCancelMap(id: String) {
        mMapJob.remove(id)?.also {
            mMapCancelJob[id + System.currentTimeMillis()] = it
            it.cancel(CancellationException("stop upload Task"))
        }
    }

    /**
     * Each ~100 ms tick, under the lock: sweep finished jobs to the parked map, drop finished
     * parked jobs, then start at most one job if a slot is free and pause-all is off. Example:
     * with maxUploadFile 3 and 10 waiting, three jobs start over three ticks.
     */
    private fun process(): Job = mScope.launch {
        initLocalEntity()
        while (true) {
            // Thread.sleep blocks a Default dispatcher thread for the whole life of this loop.
            Thread.sleep(100)
            synchronized(DiskUploadManager::class.java) {
                if (!Companion.isAccountValid()) {
                    return@synchronized
                }
                // Every tracked job that has completed or been cancelled is parked, so its slot
                // is freed on the next tick.
                mMapJob.filter {
                    it.value.isCompleted || it.value.isCancelled
                }.onEach { (id, _) -> //clear done list
                    Log.i(TAG, "do remove $id")
                    moveJobToCancelMap(id)
                }

                clearCancelJob()

                // Only one record is taken per tick, even when several slots are free.
                if (mMapJob.size < config.maxUploadFile && !isAllPaused) {
                    //从internalAddedList选择下一个资源
                    mAddedFileList.pollFirst()?.also {
                        Log.i(TAG, "do process fetch in waitList $it")
                        // A finished record is dropped from the queue without starting a job.
                        if (it.uploadEntity?.uploadState == UploadState.FINISH.ordinal) {
                            Log.i(TAG, "is finish, return")
                            return@also
                        }
                        // Marking START before launch stops the INIT fallback below from picking
                        // the same entity again.
                        it.uploadEntity?.uploadState = UploadState.START.ordinal
                        syncEntityStart()
                        mMapJob[it.id] = uploadFileJob(it, "process-1")
                    } ?: run {
                        //从全部记录中选下一个等待中的资源
                        mMapEntity.filter {
                            it.value.uploadState == UploadState.INIT.ordinal
                        }.toList().getOrNull(0)?.also {
                            Log.i(TAG, "do process fetch in AllEntity, ${it.first}")
                            it.second.uploadState = UploadState.START.ordinal
                            val record = FileUploadRecord.fromEntity(it.second)
                            syncEntityStart()
                            mMapJob[record.id] = uploadFileJob(record, "process-2")
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun uploadFileJob(record: FileUploadRecord, from: String): Job = mScope.launch {
        Log.i(TAG, "do uploadFileJob from $from, $record")
        try {
            if (!canUpload(record)) {
                throw DiskErrorInfo(DiskErrorInfo.Network)
            }
            getUploadUrlInfo(record)
            if (!checkUploaded(record)) {
                uploadPart(record)
                uploadFileComplete(record)
            }
        } catch (e: CancellationException) {
            updateError(record, e, "")
        } catch (e: DiskErrorInfo) {
            updateError(record, e, e.message.orEmpty())
            uploadListener.onFail(record, e)
        } catch (e: Throwable) {
            Log.i(TAG, "do uploadFileJob fail, $e")
            updateError(record, e, e.message.orEmpty())
            uploadListener.onFail(record, null)
        }
    }

    @SuppressLint("MissingPermission")
    internal fun canUpload(record: FileUploadRecord): Boolean {
        if (record.uploadNetwork == 0) {
            return true
        }
        if (NetworkUtils.isWifiConnected()) {
            return true
        }
        if (NetworkUtils.isMobileData()) {
            record.uploadNetwork
        }
        return false
    }

    private fun clearCancelJob() {
        // ConcurrentHashMap allows removing entries while iterating; cancelled and completed
        // jobs are dropped.
        mMapCancelJob.forEach { key, job ->
            (job.isCancelled || job.isCompleted).takeIf { it }?.also {
                Log.i(TAG, "do clearCancelJob move")
                mMapCancelJob.remove(key)
            }
        }
    }

    /**
     * Covers every entity not FINISH, including paused ones, newest first; it persists an error
     * code and sends onFail, but neither changes uploadState nor cancels running jobs.
     */
    private fun networkDisable() {
        mScope.launch {
            val filter = mMapEntity.filter {
                it.value.uploadState != UploadState.FINISH.ordinal
            }
            Log.i(TAG, "do networkDisable ${filter.size}...")

            filter.values.sortedByDescending { it.createTime }.forEach {
                it.errorCode = "9010" //9010 networkDisConnect
                DiskUploadDbRepository.instance.update(it)
                uploadListener.onFail(FileUploadRecord.fromEntity(it), DiskErrorInfo(DiskErrorInfo.Network))
            }
        }
    }

    /**
     * An unknown id does nothing. A finished entity only re-sends onComplete; otherwise the entity
     * is paused and flagged as user-paused before its job is cancelled, and is then persisted and
     * reported in the background.
     */
    fun stopUpload(id: String) {
        mMapEntity[id]?.also {
            Log.i(TAG, "do stop $id... ${it.fileName}")
            if (it.uploadState == UploadState.FINISH.ordinal) {
                Log.i(TAG, "do stop finished, ${it.fileName}")
                uploadListener.onComplete(FileUploadRecord.fromEntity(it))
                return
            }
            it.uploadState = UploadState.PAUSE.ordinal
            it.isUserClickPause = true
            moveJobToCancelMap(id)
            //save cancel status
            mScope.launch {
                DiskUploadDbRepository.instance.update(it)
                uploadListener.onItemProgress(FileUploadRecord.fromEntity(it), it.uploadSize)
            }
        }
    }

    /**
     * 批量暂停上传
     */
    fun stopAllUpload() {
        Log.i(TAG, "do stopAllUpload...")
        // Only sets the flag: running jobs continue and queued records wait until a retry or
        // restart clears it.
        isAllPaused = true
    }

    fun getFileMimeType(filePath: String): String? {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        // The extension is lowercased before lookup; a path with no known extension returns null,
        // which createFileUploadRecord stores as "".
        val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)?.lowercase()
        return mimeTypeMap.getMimeTypeFromExtension(extension)
    }

    private fun getUploadEntityById(taskId: String): DiskUploadEntity? =
        DiskUploadDbRepository.instance.getUploadTask(taskId)

    /**
     * Throws CancellationException before the request if the record's coroutine is no longer
     * active. A null result makes getUploadUrlInfo clear the ids and create the file again.
     */
    private suspend fun getUploadUrl(record: FileUploadRecord): GetUploadUrlRst? {
        Log.i(TAG, "do getUploadUrl...[${record.fileName}], fileSize=${record.fileSize}")
        record.coroutineContext?.ensureActive()
        val ret = mApiRepository.getUploadUrl(
            record.notNullEntity.fileId,
            record.notNullEntity.uploadId,
            record.diskDoMain,
            record.uploadParts
        )
        Log.i(TAG, "do getUploadUrl... filename=${record.fileName}====${ret?.fileId} end")
        return ret
    }

    /**
     * Adds the count of unchanged baseline entities in that state to the count of changed entities
     * in that state.
     */
    private fun getStateCount(
        state: UploadState,
        unchangedList: Map<Int, List<DiskUploadEntity>>,
        changedList: Map<Int, List<DiskUploadEntity>>
    ) = (unchangedList[state.ordinal]?.size ?: 0) + (changedList[state.ordinal]?.size ?: 0)

    private fun isTranssionDisk(it: DiskUploadEntity): Boolean {
        return it.diskDomain == DEFAULT_DO_MAIN || DEBUG_OTHER_DO_MAIN
    }

    /**
     * Marks FILE_CREATE and persists before the request, then copies the server's name,
     * rapid-upload flag, part URLs, fileId and uploadId into the record and entity; checkUploaded
     * persists those ids next.
     */
    private suspend fun callCreateFile(record: FileUploadRecord) {
        val entity = record.notNullEntity
        entity.updateUploadState(UploadState.FILE_CREATE.ordinal)
        DiskUploadDbRepository.instance.update(entity)
        val it = createFile(record)
        record.fileName = it.name
        record.rapidUpload = it.rapidUpload
        record.uploadPartUrls = it.partInfoList
        record.uploadEntity?.fileId = it.fileId
        record.uploadEntity?.uploadId = it.uploadId
        record.uploadEntity?.fileName = it.name
    }

    private fun getAllEntity() = DiskUploadDbRepository.instance.getAllUploadTask()

    /**
     * The defaults apply only to callers that omit them; addToWaitList always passes dir, domain
     * and id explicitly.
     */
    private fun findEntities(
        file: File,
        dir: String = DEFAULT_DIR,
        diskDoMain: String = DEFAULT_DO_MAIN,
        id: String? = null
    ) = mMapEntity.values.filter {
        it.filePath == file.path && it.dir == dir &&
                it.diskDomain == diskDoMain && (id == null || (it.id == id))
    }

    /**
     * Part numbers are 1-based: a partCount of 3 gives parts 1, 2 and 3.
     */
    private fun getUploadPartList(partCount: Int): List<UploadPartInfo> {
        val list = ArrayList<UploadPartInfo>()
        for (i in 0 until partCount) {
            list.add(UploadPartInfo(partNumber = i + 1, uploadUrl = ""))
        }
        return list
    }

    /**
     * A record that already has an entity returns it; otherwise a cached entity with the same id
     * is returned without being attached to the record; failing both, a new entity is built,
     * attached, inserted into the database and cached.
     */
    private fun generateUploadDbEntity(fileUploadRecord: FileUploadRecord): DiskUploadEntity {
        if (fileUploadRecord.uploadEntity == null) {
            Log.i(TAG, "2---${1}==== uploadEntity is null")
            mMapEntity[fileUploadRecord.id]?.also {
                return it
            }
            val uploadEntity = fileUploadRecord.toEntity()
            fileUploadRecord.uploadEntity = uploadEntity
            DiskUploadDbRepository.instance.insert(uploadEntity)
            mMapEntity[fileUploadRecord.id] = uploadEntity
            return uploadEntity
        }
        Log.i(TAG, "2---${1}====$fileUploadRecord")
        return fileUploadRecord.uploadEntity!!
    }

    private suspend fun createFile(fileUploadRecord: FileUploadRecord): CreateFileRst {
        Log.i(
            TAG, "do createFile...[${fileUploadRecord.fileName}]," +
                    " fileSize=${fileUploadRecord.fileSize}"
        )
        // A null result throws IllegalStateException, which the job records as ERROR and
        // reports through onFail.
        val ret = mApiRepository.createFile(fileUploadRecord)
            ?: run {
                Log.i(TAG, "create file fail")
                throw IllegalStateException("create file fail")
            }
        Log.i(TAG, "do createFile... filename=${fileUploadRecord.fileName}====${ret.fileId} end")
        return ret
    }

    /**
     * Both the part URL list and the entity must already be set by getUploadUrlInfo, otherwise
     * IllegalStateException is thrown. A rapid upload, or an empty URL list, finishes the upload
     * with no part transfer: size set to full, every part marked FINISH, entity persisted, and
     * onComplete sent on Main.
     */
    internal suspend fun checkUploaded(fileUploadRecord: FileUploadRecord): Boolean {
        val createFileRst = fileUploadRecord.uploadPartUrls ?: run {
            throw IllegalStateException("param createFileRst is null")
        }
        val uploadEntity = fileUploadRecord.uploadEntity ?: run {
            throw IllegalStateException("param uploadEntity is null")
        }
        Log.i(
            TAG, "do checkUploaded..." +
                    "record.rapidUpload=${fileUploadRecord.rapidUpload}, " +
                    "ret.isEmpty()=${createFileRst.isEmpty()}"
        )
        return if (fileUploadRecord.rapidUpload == true || createFileRst.isEmpty()) {
            uploadedKey.add(fileUploadRecord.id)
            fileUploadRecord.uploadEntity?.uploadSize = fileUploadRecord.fileSize
            fileUploadRecord.uploadEntity?.uploadState = UploadState.FILE_CREATE.ordinal
            uploadListener.onItemProgress(fileUploadRecord, fileUploadRecord.fileSize)
            // This sleep blocks the job's thread between the full-size progress event and the
            // FINISH update.
            Thread.sleep(500)
            uploadEntity.updateUploadState(UploadState.FINISH.ordinal)
            fileUploadRecord.uploadParts.forEachIndexed { index, _ ->
                uploadEntity.syncUpdatePartState(
                    index + 1, PartUploadState.FINISH
                )
            }
            DiskUploadDbRepository.instance.update(uploadEntity)
            withContext(Dispatchers.Main) {
                uploadListener.onComplete(fileUploadRecord)
            }
            true
        } else {
            // Persists the ids and FILE_CREATE state set by callCreateFile before the part upload
            // begins.
            DiskUploadDbRepository.instance.update(uploadEntity)
            false
        }
    }

    /**
     * Does nothing when the record has no entity. Cancellation maps to PAUSE and anything else to
     * ERROR; the error code is written to both the entity and the record, then cached and
     * persisted.
     */
    internal fun updateError(
        fileUploadRecord: FileUploadRecord,
        it: Throwable,
        errorCode: String
    ) {
        fileUploadRecord.uploadEntity?.run {
            when (it) {
                is CancellationException -> {
                    uploadState = UploadState.PAUSE.ordinal
                }

                else -> {
                    uploadState = UploadState.ERROR.ordinal
                }
            }
            this.errorCode = errorCode
            fileUploadRecord.errorCode = errorCode
            mMapEntity[id] = this
            DiskUploadDbRepository.instance.update(this)
        }
    }

    /**
     * Example: a blank uploadId or fileId, or a FINISH entity, goes straight to creating the file;
     * with both ids present, fresh part URLs are requested, and a null reply clears the ids and
     * creates the file anew.
     */
    internal suspend fun getUploadUrlInfo(record: FileUploadRecord) {
        val entity = record.notNullEntity
        entity.apply {
            if ((uploadId.isBlank() || fileId.isBlank() ||
                        uploadState == UploadState.FINISH.ordinal)
            ) {
                callCreateFile(record)
                Log.i(
                    TAG,
                    "3--${2}--${1} ====$record"
                )
            } else {
                val it = getUploadUrl(record)
                if (it != null) {
                    record.uploadPartUrls = it.partInfoList
                    Log.i(
                        TAG,
                        "3--${2}--${2} ====$record"
                    )
                } else {
                    record.uploadEntity?.uploadId = ""
                    record.uploadEntity?.fileId = ""
                    callCreateFile(record)
                }
            }
        }
    }

    /**
     * The file is checked again because it may have been removed after queuing; part progress is
     * reported through uploadListener, and uploadFileComplete afterwards requires the entity to be
     * COMPLETE.
     */
    internal suspend fun uploadPart(record: FileUploadRecord) {
        Log.i(TAG, "do uploadPart... fileId = $record")
        if (!File(record.filePath).exists()) {
            throw DiskErrorInfo(DiskErrorInfo.FileNotExist, "file not exist")
        }
        DiskUploadTask(record).startUpload(uploadListener)
        Log.i(TAG, "do uploadPart... end,fileId = $record ")
    }

    private fun isCanAddJob(): Boolean {
        return mMapJob.size < config.maxUploadFile
    }

    /**
     * Requires an entity in COMPLETE state, otherwise throws ParamError. Full size is persisted
     * before the server call; on success the thumbnail, creation time and FINISH are stored and
     * onComplete is sent, while a null reply throws so the job reports onFail.
     */
    internal suspend fun uploadFileComplete(fileUploadRecord: FileUploadRecord) {
        //complete
        val uploadEntity = fileUploadRecord.uploadEntity
            ?: run {
                throw DiskErrorInfo(
                    DiskErrorInfo.ParamError, "param uploadEntity is null"
                )
            }
        uploadEntity.takeIf {
            it.uploadState == UploadState.COMPLETE.ordinal
        }.also {
            if (it == null) {
                throw DiskErrorInfo(
                    DiskErrorInfo.ParamError, "uploadState error, not COMPLETE"
                )
            }
        }
        uploadEntity.uploadSize = uploadEntity.fileSize
        DiskUploadDbRepository.instance.update(uploadEntity)
        // Throws CancellationException instead of calling the server if the upload was stopped
        // meanwhile.
        fileUploadRecord.coroutineContext?.ensureActive()
        Log.i(TAG, "do uploadComplete1...[\n $fileUploadRecord +\n $uploadEntity]")
        val completeUploadFile: CloudFile? = mApiRepository.completeUploadFile(
            uploadEntity.fileId,
            uploadEntity.uploadId,
            fileUploadRecord.diskDoMain
        )
        Log.i(
            TAG,
            "do uploadComplete2...end, completeUploadFile=$completeUploadFile," +
                    completeUploadFile?.thumbnailUrls
        )
        // A null server response throws, so the job reports onFail.
        completeUploadFile?.also { completeFile ->
            Log.i(TAG, "do uploadComplete3...$fileUploadRecord")
            uploadEntity.createTime = System.currentTimeMillis()
            // Only the "defaultRule" thumbnail is kept; without it the thumbnail is stored as "".
            uploadEntity.thumbnailUrl = completeFile.thumbnailUrls["defaultRule"] ?: ""
            uploadEntity.updateUploadState(UploadState.FINISH.ordinal)
            DiskUploadDbRepository.instance.update(uploadEntity)
            Log.i(TAG, "do uploadComplete4...$fileUploadRecord")
            Log.i(TAG, "do uploadComplete5...[\n $fileUploadRecord +\n $uploadEntity]")
            uploadedKey.add(fileUploadRecord.id)
            uploadListener.onComplete(fileUploadRecord)
        } ?: throw DiskErrorInfo(DiskErrorInfo.ParamError, "complete upload file fail")
    }

    /**
     * Anything neither FINISH nor PAUSE qualifies, so ERROR and INIT entities are retried.
     */
    private fun isCanAutoUploading(it: DiskUploadEntity): Boolean {
        return !isEntityFinished(it) && it.uploadState != UploadState.PAUSE.ordinal
    }

    private fun isEntityFinished(it: DiskUploadEntity): Boolean {
        return it.uploadState == UploadState.FINISH.ordinal
    }

    /**
     * Clears only in-memory state under the lock; the database and running coroutines are
     * untouched, and the next initLocalEntity call reloads entities from the database.
     */
    fun clearAllRecord() {
        synchronized(DiskUploadManager::class.java) {
            mMapEntity.clear()
            mAddedFileList.clear()
            mMapJob.clear()
            mEntityChanged.clear()
            mEntityWhenStart.clear()
        }
    }

    /**
     * For each id it cancels the job and drops the id from the cache, queue and baselines, then
     * deletes the rows on the caller's thread and returns the DAO result. When nothing is queued
     * or running afterwards, listeners receive empty progress.
     */
    fun deleteUploadRecord(ids: List<String>): Int {
        ids.forEach {
            moveJobToCancelMap(it)
            mMapEntity.remove(it)
            mAddedFileList.filter { record ->
                ids.contains(record.id)
            }.forEach {
                mAddedFileList.remove(it)
            }
            mEntityWhenStart.remove(it)
            mEntityChanged.remove(it)
        }
        val ret = DiskTransferDbHolder.getDiskUploadDao()
            .delete(ids)
        if (mAddedFileList.isEmpty() && mMapJob.isEmpty()) {
            Log.i(TAG, "do deleteUploadRecord, clearAll")
            uploadListener.onChange(TransferProgress.noneTransferProgress)
        }
        return ret
    }

    fun isUploading(): Boolean {
        Log.i(TAG, "do isUploading, mMapJob.size=${mMapJob.size}")
        // A finished job still counts until the next loop tick moves it out of mMapJob.
        return mMapJob.size != 0
    }

    fun addUploadListener(listener: UploadListener) {
        mListeners.add(SoftReference(listener))
        Log.i(TAG, "do addUploadListener, mListeners.size=${mListeners.size}")
    }

    fun removeUploadListener(listener: UploadListener) {
        mListeners.removeIf {
            // Also prunes every entry whose listener has been cleared, not just the matching one.
            it.get() == listener || it.get() == null
        }
    }

    /**
     * 自动重试所有未完成且未暂停的上传
     */
    fun retryAllUpload() {
        // Requeues as retries, newest first, after dropping queued copies and cancelling jobs;
        // each addToWaitList launches its own coroutine, so the order in which they take the lock
        // is not fixed.
        mScope.launch {
            val filter =
                mMapEntity.filter { isCanAutoUploading(it.value) }
            Log.i(
                TAG,
                "do retryAllUpload ${mMapEntity.size}---   filter:${filter.size}..."
            )
            filter.values.sortedByDescending { it.createTime }
                .forEach { entity ->
                    Log.i(
                        TAG, "do retryAllUpload ${entity.id}..."
                    )
                    mAddedFileList.removeIf {
                        entity.id == it.id
                    }
                    moveJobToCancelMap(entity.id)
                    addToWaitList(
                        listOf(
                            UploadFile(
                                File(entity.filePath),
                                entity.dir,
                                entity.diskDomain,
                                entity.uploadNetwork,
                                id = entity.id
                            )
                        ), ADD_TIME_USE_LAST
                    )
                }
        }
    }

    /**
     * Clears pause-all, looks the entity up in the cache and then the database, drops queued
     * copies, cancels its job and requeues it as a retry; an id found in neither does nothing.
     */
    fun retryUpload(id: String) {
        isAllPaused = false
        mScope.launch {
            val entity =
                mMapEntity[id] ?: run {
                    DiskUploadDbRepository.instance.getUploadTask(id)
                }
            entity?.apply {
                mAddedFileList.removeIf { it.id == id }
                moveJobToCancelMap(id)
                addToWaitList(
                    listOf(
                        UploadFile(
                            File(filePath), dir, diskDomain, uploadNetwork,
                            id = id
                        )
                    ), ADD_TIME_USE_LAST
                )
            }
        }
    }

    /**
     * Only clears the flag; the poll loop resumes taking queued records on its next ticks.
     */
    fun restartAllUpload() {
        isAllPaused = false
        Log.i(TAG, "do restartUpload...")
    }

    /**
     * A queued record is marked UPLOADING, its running job cancelled, and it moves to the front.
     * Otherwise the entity comes from the cache or database: a finished one only re-sends
     * onComplete, any other is queued at the front, and when no slot is free it is set to INIT and
     * reported without cancelling its job.
     */
    fun restartUpload(id: String) {
        isAllPaused = false
        Log.i(TAG, "do restartUpload $id  ")
        launchSynchronizedStart {
            val theItem = mAddedFileList.firstOrNull { it.id == id }
            theItem?.uploadEntity?.also {
                it.isUserClickPause = false
                it.uploadState = UploadState.UPLOADING.ordinal
            }
            mMapJob[id].also {
                when {
                    theItem != null -> {
                        if (it != null) {
                            Log.i(
                                TAG,
                                "do restartUpload  mapRecord, ${it.isActive}, ${it.isCancelled}, ${it.isCompleted}"
                            )
                            moveJobToCancelMap(id)
                        }
                        mAddedFileList.remove(theItem)
                        mAddedFileList.addFirst(theItem)
                    }

                    else -> {
                        var theItemDb: DiskUploadEntity

                        theItemDb = mMapEntity[id] ?: run {
                            Log.i(TAG, "do restartUpload, no record, get from db")
                            // An id in neither the cache nor the database ends the block with no
                            // change and no callback.
                            getUploadEntityById(id) ?: return@launchSynchronizedStart
                        }
                        // A database-only entity is cached so the poll loop and later lookups
                        // share this object.
                        mMapEntity[id] = theItemDb

                        when {
                            theItemDb.uploadState == UploadState.FINISH.ordinal -> {
                                Log.i(TAG, "do restartUpload finished, ${theItemDb.fileName}")
                                uploadListener.onComplete(
                                    FileUploadRecord.fromEntity(
                                        theItemDb
                                    )
                                )
                            }

                            else -> {
                                theItemDb.uploadState = UploadState.UPLOADING.ordinal
                                theItemDb.isUserClickPause = false
                                val wrapEntity2Record = FileUploadRecord.fromEntity(theItemDb)
                                syncEntityStart()
                                wrapEntity2Record.uploadEntity = theItemDb
                                // A free slot means the record can start on the next tick, so any
                                // stale job for the id is cancelled first.
                                if (isCanAddJob()) {
                                    Log.i(
                                        TAG,
                                        "do restartUpload, canUpload, start.."
                                    )
                                    moveJobToCancelMap(id)
                                    mAddedFileList.addFirst(wrapEntity2Record)
                                } else {
                                    theItemDb.uploadState = UploadState.INIT.ordinal
                                    mAddedFileList.addFirst(wrapEntity2Record)
                                    Log.i(TAG, "do restartUpload, addToWait")
                                    uploadListener.onItemProgress(
                                        wrapEntity2Record,
                                        wrapEntity2Record.uploadEntity?.uploadSize ?: 0L
                                    )
                                    Log.i(TAG, "do restartUpload, state to init")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
