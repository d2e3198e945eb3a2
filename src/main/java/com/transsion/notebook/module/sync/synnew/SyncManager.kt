/*
 * Coordinates note sync with a cloud SDK from one background Handler thread. Sync requests arrive
 * as messages: the handler drops older start requests, and retries later while the current task is
 * still downloading. Otherwise it registers a new UUID task with TaskStateStore and, after a short
 * delay, runs the environment check and then the first of six stages linked in init. The current
 * SyncTrigger lives in a volatile field that is updated by a flow collector, and collection starts
 * only after the SDK reports its sync config. When a task ends, a delete-task message clears its
 * state, schedules a heartbeat, and restarts the chain if dataProcessor.ready was set by a cloud
 * request.
 */
package com.transsion.notebook.module.sync.synnew

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.Log

import app.di.CoroutineScopeProvider
import app.di.RepositoryComponent
import app.di.SyncStateComponent

import com.transsion.cloud_client_sdk.CloudSDKManager
import com.transsion.cloud_client_sdk.CloudSdkOptions
import com.transsion.lib_http.bean.BaseResult
import com.blankj.utilcode.util.Utils
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.sync.data.NotePageResult
import com.transsion.notebook.module.sync.data.SyncDataProcessor as SyncDataSource
import com.transsion.notebook.module.sync.state.PreSyncCheck
import com.transsion.notebook.module.sync.state.SyncStateStore
import com.transsion.notebook.module.sync.state.SyncTrigger
import com.transsion.notebook.module.thread.ThreadHelper
import com.transsion.notebook.module.thread.ThreadPoolManager
import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import feature.flags.FeatureFlags
import dagger.hilt.android.EntryPointAccessors

import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * app启动后，同步大总管
 * 统一管理同步接口
 *
 * 主流程：
 *   handler 收到链路启动消息
 *     -> checkEnvironment 环境检查
 *     -> startSyncCoroutine 执行链式调用
 */
object SyncManager : SyncOperation {

    /**
     * What codes for syncHandler; the sync-parameter message uses the literal 104 in both
     * handleMessage and postSyncParams.
     */
    private const val CONSUME_CHAIN_START = 101
    private const val CONSUME_CHAIN_START_FROM_CLOUD = 102
    private const val CONSUME_TASK_FROM_CLOUD_APP = 103
    private const val CONSUME_HEART_BEAT = 105
    private const val CONSUME_DELETE_TASK_ID = 106

    /**
     * 是否开启云端SDK调试日志
     */
    private val DEBUG_HTTP = android.util.Log.isLoggable("note_cloud_http", android.util.Log.DEBUG)

    /**
     * 同步链路入口
     */
    private val syncTaskRunner by lazy {
        // First stage of the chain; it is built with the same taskQueue instance that syncWorker
        // receives.
        return@lazy SyncDownloadData(taskQueue)
    }

    private val syncWorker by lazy {
        // Second stage; besides its place in the chain, it receives the Bundle delivered by
        // message 104.
        SyncDataHandler(taskQueue, this, SyncDownloadFiles(this))
    }

    private val syncStateListener by lazy {
        return@lazy SyncMergeStage()
    }

    private val syncEventListener by lazy {
        return@lazy SyncUploadDataTask()
    }


    private val syncPolicy by lazy {
        NoteFileUploader()
    }

    private val syncObserver by lazy {
        return@lazy SyncResultStage()
    }

    /**
     * 当前同步状态
     */
    @Volatile
    private var syncState : SyncTrigger = SyncTrigger.NORMAL

    /**
     * 同步任务队列
     */
    private val taskQueue = LinkedBlockingQueue<NotePageResult>()

    /**
     * 云端SDK默认文件目录
     */
    val defaultFileDir by lazy {
        // Resolves to NoteUtils' external directory path for an empty subpath, computed on first
        // access and handed to the SDK as its default file directory.
        createDeviceId()
    }

    /**
     * 云端的同步客户端入口（SDK）
     */
    val cloudSdkManager by lazy {
        // First access initializes the SDK as a side effect; the value is null whenever
        // cloudServerSupported is false, so callers use safe calls.
        createCloudSdkManager()
    }

    /**
     * 数据层
     */
    val dataRepository by lazy {
        createDataRepository()
    }

    private val stateFlow by lazy {
        createPreSyncCheckFlow()
    }

    private val scope by lazy {
        createScope()
    }

    /**
     * 同步状态存储
     */
    val syncStateRepository: SyncStateStore by lazy {
        createSyncStateRepository()
    }

    /**
     * syncHandler and the delayed work in checkCondition both run on this looper, so message
     * handling and the environment check are serialized on one thread.
     */
    val syncLoop: ThreadHelper = ThreadHelper.SYNC

    /**
     * 同步任务ID
     */
    @Volatile
    var taskId: String = ""

    /**
     * 同步线程handler
     */
    private val syncHandler = object : Handler(syncLoop.looper) {
        // 需要手动覆写handleMessage()方法来处理每个具体的消息
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Names are only for logging; unlisted codes, including 104, log nothing.
            val msgName = when (msg.what) {
                CONSUME_CHAIN_START -> "CONSUME_CHAIN_START"
                CONSUME_CHAIN_START_FROM_CLOUD -> "CONSUME_CHAIN_START_FROM_CLOUD"
                CONSUME_TASK_FROM_CLOUD_APP -> "CONSUME_TASK_FROM_CLOUD_APP"
                CONSUME_HEART_BEAT -> "CONSUME_HEART_BEAT"
                CONSUME_DELETE_TASK_ID -> "CONSUME_DELETE_TASK_ID"
                else -> null
            }
            if (msgName != null) {
                Log.i("vive-data-sync", "msg.what = ${msg.what}, $msgName")
            }
            when (msg.what) {

                //链式消费
                CONSUME_CHAIN_START,
                CONSUME_CHAIN_START_FROM_CLOUD -> {
                    // 移除旧的意图，只保留最新的
                    removeMessages(CONSUME_CHAIN_START)
                    // Dropping pending start messages collapses a burst of requests into this
                    // single run.
                    removeMessages(CONSUME_CHAIN_START_FROM_CLOUD)

                    // arg1 is 1 on every cloud-originated start (the cloud-app request, the
                    // delete-task restart, and the busy retry) and 0 on heartbeat starts.
                    val shouldSkipCloudCountCheck = msg.arg1 == 1
                    // 当前任务仍在进行中，稍后重试
                    if (TaskStateStore.isDownloading(TaskStateStore.currentTaskId())) {
                        // While the current task is downloading, the request is re-posted after
                        // 7100 ms with the same what and arg1, so the skip flag survives the
                        // retry.
                        Log.e("vive-data-sync", "repeat: chain_start")
                        if (msg.what == CONSUME_CHAIN_START_FROM_CLOUD) {
                            val chain = obtainMessage(CONSUME_CHAIN_START_FROM_CLOUD)
                            chain.arg1 = 1
                            sendMessageDelayed(chain, 7100)
                        } else {
                            sendEmptyMessageDelayed(CONSUME_CHAIN_START, 7100)
                        }
                    } else {
                        Log.d("vive-data-sync", "start: CONSUME_CHAIN_START")
                        val newTaskId = UUID.randomUUID().toString()
                        TaskStateStore.enqueueTask(newTaskId)
                        // Progress is reset to 0 for whatever TaskStateStore reports as current
                        // after the new ID has been enqueued.
                        TaskStateStore.setProgress(TaskStateStore.currentTaskId(), 0)
                        // Each of these calls isActive() on the matching PreSyncCheck checker only
                        // when syncState lacks SWITCH or LOGIN.
                        checkSwitchState(syncState)
                        logLoginState(syncState)
                        // checkCondition posts its work with a 50 ms delay, so this handler
                        // returns before the environment check runs.
                        checkCondition(shouldSkipCloudCountCheck)
                    }
                }

                // 云端触发的同步
                CONSUME_TASK_FROM_CLOUD_APP -> {
                    // Pending starts are replaced by an immediate CONSUME_CHAIN_START_FROM_CLOUD
                    // with arg1 = 1, which then passes through the busy check above.
                    removeMessages(CONSUME_CHAIN_START)
                    removeMessages(CONSUME_CHAIN_START_FROM_CLOUD)

                    val chain = obtainMessage(CONSUME_CHAIN_START_FROM_CLOUD)
                    chain.arg1 = 1
                    sendMessage(chain)
                }

                // 交给数据处理器处理同步参数
                104 -> {
                    // obj may be null; postSyncParams accepts a nullable Bundle.
                    val msgData = msg.obj as Bundle?
                    syncWorker.dispatchToHandler(this@SyncManager, msgData)
                }

                // 任务结束：清理任务状态
                CONSUME_DELETE_TASK_ID -> {
                    // sendDeleteTaskMessage stores the task ID String in obj.
                    val taskId = msg.obj as String
                    TaskStateStore.removeProgress(taskId)
                    TaskStateStore.dequeueTask(taskId)
                    // A heartbeat in 25 s leads to a CONSUME_CHAIN_START 5 s after that, so the
                    // next plain sync starts about 30 s after a task ends.
                    sendHeartBeat(25000)
                    Log.d("vive-data-sync", "CONSUME_DELETE_TASK_ID: multiTerminalSync = ${dataProcessor.ready}")
                    // ready is set by startCloudSync and cleared when checkCondition's work
                    // starts. It is true here only if a cloud sync was requested after the ending
                    // run began; in that case a cloud start with arg1 = 1 follows 1 s later.
                    if (dataProcessor.ready) {
                        removeMessages(CONSUME_CHAIN_START_FROM_CLOUD)
                        val chain = obtainMessage(CONSUME_CHAIN_START_FROM_CLOUD)
                        chain.arg1 = 1
                        sendMessageDelayed(chain, 1000)
                    }
                }

                // 心跳：延迟触发一次链路同步
                CONSUME_HEART_BEAT -> {
                    // Removing heartbeats after scheduling drops any others still queued, so
                    // several sendHeartBeat calls lead to one chain start.
                    sendEmptyMessageDelayed(CONSUME_CHAIN_START, 5 * 1000L)
                    removeMessages(CONSUME_HEART_BEAT)
                }
            }
        }
    }

    /**
     * 同步数据总工
     */
    private val dataProcessor: SyncDataProcessor by lazy {
        createSyncWorker()
    }

    /**
     * Links the stages as SyncDownloadData → SyncDataHandler → SyncMergeStage → NoteFileUploader →
     * SyncUploadDataTask → SyncResultStage. Object initializers run in source order, so taskQueue
     * is already assigned when the lazy stages are created here.
     */
    init {
        syncTaskRunner.nextStep = syncWorker
        syncWorker.setNextHandler(syncStateListener)
        syncStateListener.setNext(syncPolicy)
        syncPolicy.nextHandler = syncEventListener
        syncEventListener.nextTask = syncObserver
    }

    private fun createDataRepository(): SyncDataSource {
        // The Hilt entry points below are resolved from NotePadApplication, so the first access
        // must happen after the application exists.
        return EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), RepositoryComponent::class.java).syncDataSource
    }

    private fun createDeviceId(): String {
        return NoteUtils.getExternalDirPath(NotePadApplication.getApplication(), "")
    }

    private fun createPreSyncCheckFlow() = PreSyncCheck.getInstance().flow

    private fun createScope(): CoroutineScope {
        return EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), CoroutineScopeProvider::class.java).scope
    }

    private fun createSyncStateRepository(): SyncStateStore {
        return EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), SyncStateComponent::class.java).syncState
    }

    /**
     * 同步数据总工
     */
    private fun createSyncWorker(): SyncDataProcessor {
        return SyncDataProcessor(this)
    }

    /**
     * 初始化云端的同步客户端入口
     */
    private fun initCloudSdk() {

        // Without cloud server support the SDK is never initialized, and createCloudSdkManager
        // returns null.
        if (!FeatureFlags.cloudServerSupported) return

        Utils.init(NotePadApplication.getApplication().applicationContext as Application)

        // Building these options forces the dataProcessor and defaultFileDir lazies, so the first
        // access to cloudSdkManager also creates the SyncDataProcessor that holds this object.
        val options = CloudSdkOptions.Builder()
            .setPackageName("com.example.notebook")
            .setVersionName("2.8.6.1003")
            .setAppId("YOUR_APP_ID")
            .setExecutor(ThreadPoolManager.getInstance().executor)
            .setSyncDataProcessor(dataProcessor)
            .setDefaultFileDir(defaultFileDir)
            .setCurrent(1)
            .setSize(100)
            .setIsDebug(DEBUG_HTTP)
            .setScene("4")
            .setCloudSpaceEnable(false)
            .setRetryCount(0)
            .build()

        CloudSDKManager.init(NotePadApplication.getApplication(), options)
        // State collection starts only from this callback, through onSyncConfigResult.
        CloudSDKManager.getInstance().syncConfigEnable { configKey, result, configValue ->
            onSyncConfigResult(configKey, result, configValue)
        }
    }

    private fun onSyncConfigResult(
        configKey: String?,
        result: BaseResult<*>?,
        configValue: String?
    ) {
        // With a null result the flow is never collected, so syncState keeps its initial NORMAL
        // value.
        if (result != null) {
            scope.launch {
                try {
                    // An exception from initSync is logged and swallowed, so collection still
                    // starts.
                    dataRepository.initSync()
                } catch (e: Exception) {
                    Log.d("SyncManager", "initPreSyncCheck init exception: $e")
                }
                // The lambda reads syncState when it runs 100 ms later on the sync looper, so it
                // sees whatever the collector has stored by then.
                syncLoop.postDelayed({ resetSyncState(syncState) }, 100)
                // collect suspends for as long as the flow keeps emitting, and every emission goes
                // through syncStateCollector.
                stateFlow.collect(syncStateCollector)
            }
        }
    }

    private fun resetSyncState(syncState: SyncTrigger) {
        //重置检查触发器
        checkSwitchState(syncState)
        logLoginState(syncState)
    }

    /**
     * 初始化云端SDK并返回实例
     */
    private fun createCloudSdkManager(): CloudSDKManager? {
        // 初始化云端同步SDK
        initCloudSdk()

        // initCloudSdk has already returned early in the unsupported case, so getInstance is
        // reached only after CloudSDKManager.init.
        return if (!FeatureFlags.cloudServerSupported) null else CloudSDKManager.getInstance()
    }

    /**
     * 启动一整个同步链路
     */
    private suspend fun startSyncCoroutine(envCheckResult: Boolean, skipCloudCountCheck: Boolean) : Boolean {
        // The Bundle carries skipCloudCountCheck to the first stage; true is returned once execute
        // completes, whatever execute returns.
        if (envCheckResult) {
            val bundle = Bundle()
            bundle.putBoolean("skipCloudCountCheck", skipCloudCountCheck)
            syncTaskRunner.execute(this@SyncManager, bundle, true)
            return true
        } else {
            return false
        }
    }

    /**
     * 检查登录状态
     *
     */
    private fun logLoginState(newState: SyncTrigger) {
        Log.d("vive-sync", "checkLogin newState: $newState")
        // 是否登录{false：未登录；true：已登录}
        if (!newState.contains(SyncTrigger.LOGIN)) {
            // The Boolean from isActive() is discarded.
            PreSyncCheck.getInstance().loginChecker.isActive()
        }
    }

    /**
     * 重置检查触发器
     */
    private fun checkSwitchState(newState: SyncTrigger) {
        // 是否开启{false：未开启；true：已开启}
        if (!newState.contains(SyncTrigger.SWITCH)) {
            // The Boolean from isActive() is discarded.
            PreSyncCheck.getInstance().switchChecker.isActive()
        }
    }

    private fun checkCondition(shouldSkipCloudCountCheck: Boolean) {
        syncLoop.handler.postDelayed({
            // runBlocking holds the sync looper thread until the environment check and the first
            // stage's execute return, so handler messages wait behind it.
            runBlocking {
                // Cleared before checking, so only a startCloudSync call made after this point can
                // trigger the restart in CONSUME_DELETE_TASK_ID.
                dataProcessor.ready = false
                val envCheckResult = checkEnvironment()
                val success = startSyncCoroutine(envCheckResult, shouldSkipCloudCountCheck)
                // A failed environment check still ends the task through the handler, which clears
                // its progress and queue entry.
                if (!success) sendDeleteTaskMessage(TaskStateStore.currentTaskId())
            }
        }, 50)
    }

    /**
     * 同步状态变化的收集器
     */
    private val syncStateCollector = FlowCollector<SyncTrigger> { newState ->
        syncState = newState

        // The return code is discarded here, but the call can still write setSyncOnlyWifi(true)
        // when only mobile data is present.
        checkSyncPrecondition()

        //更新开关状态
        if (syncState.flags >= 13) {
            // A flags value of 13 or more stores true. A value equal to CLOSE_SYNC's flags stores
            // false and writes note sync state 300, then 10. Any other value changes nothing.
            PreferenceUtils.putBoolean2("has_use_could", true)
        } else if (syncState.flags == SyncTrigger.CLOSE_SYNC.flags) {
            PreferenceUtils.putBoolean2("has_use_could", false)
            syncStateRepository.setNoteSyncState(300)
            syncStateRepository.setNoteSyncState(10)
        }

        Log.d("SyncManager", "initPreSyncCheck : ${syncState.flags}")
    }

    /**
     * 获取回收站数据保留天数（默认30天）
     */
    fun getRecycleBinRetentionDays(context: Context): Int {
        // Reads a secure system setting, falling back to 30 when the key is absent.
        return Settings.Secure.getInt(
            context.contentResolver,
            "RECYCLE_BIN_DATA_RETENTION_TIME",
            30
        )
    }

    /**
     * 用户是否登录
     */
    fun isLoggedIn(syncState : SyncTrigger) : Boolean {
        return syncState.contains(SyncTrigger.LOGIN)
    }

    /**
     * 发送心跳包
     */
    fun sendHeartBeat(delayMillis: Long = 1 * 1000L) {
        Log.d("vive-data-sync", "heartBeat begin")
        // Each call queues its own heartbeat; the first one handled removes the rest.
        syncHandler.sendEmptyMessageDelayed(CONSUME_HEART_BEAT, delayMillis)
    }

    fun startHeartBeat() = sendHeartBeat(1000)


    /**
     * 是否开启云备份
     */
    fun isCloudSyncOpen(syncState : SyncTrigger) : Boolean {
        Log.d("SyncManager", "isCloudSyncOpen: flag = ${syncState.flags}")
        // Both LOGIN and SWITCH are required; for example, SWITCH without LOGIN gives false.
        return if (!syncState.contains(SyncTrigger.LOGIN)) {
            false
        } else {
            syncState.contains(SyncTrigger.SWITCH)
        }
    }


    /**
     * sdk中的本地库存在数据
     */
    fun hasLocalId(uuid : String): Boolean {
        // Also false when the SDK is disabled, since cloudSdkManager is then null.
        return cloudSdkManager?.getLocalIdToId(uuid) != null
    }

    /**
     * 文件同步是否完成
     */
    fun hasLocalFile(path : String): Boolean =
        cloudSdkManager?.getLocalIdToId("401", path + "_File") != null

    /**
     * 接口实现，此处不执行任何操作
     */
    override suspend fun execute(
        manager: SyncManager,
        bundle: Bundle?,
        syncAll :Boolean
    ): Any? {
        return null
    }

    /**
     * 发送删除任务消息
     */
    fun sendDeleteTaskMessage(taskId: String) {
        val message = syncHandler.obtainMessage(CONSUME_DELETE_TASK_ID)
        message.obj = taskId
        syncHandler.sendMessage(message)
    }

    /**
     * 暴露下云端同步客户端
     */
    fun getCloudSdk(): CloudSDKManager? {
        return cloudSdkManager
    }

    /**
     * 存储线程消息中交互的数据
     */
    fun postSyncParams(params: Bundle?) {
        with(syncHandler) {
            // Only the latest parameters are delivered. Each call removes any pending 104 message,
            // so calls spaced under 15 s apart keep replacing each other, and the last is
            // delivered 15 s after the final call.
            removeMessages(104)
            obtainMessage(104).apply {
                this.obj = params
            }.also {
                sendMessageDelayed(it, 15 * 1000L)
            }
        }
    }

    /**
     * 主动发消息给线程，要起动一次同步
     */
    fun startCloudSync() {
        // Set before the message is sent, so a task that ends while this start waits triggers the
        // 1 s cloud restart.
        dataProcessor.ready = true
        syncHandler.obtainMessage(CONSUME_TASK_FROM_CLOUD_APP).also {
            syncHandler.sendMessage(it)
        }
    }

    /**
     * 重置任务状态
     */
    fun resetTaskStatus(taskId: String, fromStep: String) {
        // The reset goes through the handler thread, so it is serialized with the other sync
        // messages.
        sendDeleteTaskMessage(taskId)
        Log.e("vive-reset-status", "fromStep->$fromStep, taskId->$taskId, reset status to INIT")
    }

    /**
     * 云端任务
     */
    fun postCloudTask(taskId: String) {
        syncHandler.obtainMessage(
            110
        ).apply {
            obj = taskId
        }.also {
            syncHandler.sendMessage(it)
        }
    }

    /**
     * 用于检测当前环境是否适合进行同步操作
     *   网络 -> 登录 -> 备份开关
     */
    suspend fun checkSyncPrecondition(): Int {
        // Order matters: network is checked first, then login, then the switch. For example, no
        // WLAN, no data and not logged in returns 401, not 411. With WLAN present, the network
        // checks are skipped entirely.
        if(!syncState.contains(SyncTrigger.NETWORK_WLAN)) { //wifi -- no
            if(!syncState.contains(SyncTrigger.NETWORK_DATA)) {
                return 401
            }else {//conn_data -- yes
                // first() suspends until the flow yields a value, then takes that single value.
                val syncOnlyWifi = syncStateRepository.syncOnlyWifiFlow.first()
                if (syncOnlyWifi) {
                    return 402
                }else{
                    // With data only and the stored flag false, the flag is written as true and
                    // the checks go on to login.
                    syncStateRepository.setSyncOnlyWifi(true)
                }
            }
        }

        //登录
        if(!syncState.contains(SyncTrigger.LOGIN)) return 411

        //备份开关
        if(!syncState.contains(SyncTrigger.SWITCH)) return 421

        //task前置检查通过
        return 100
    }

    suspend fun checkEnvironment(): Boolean {
        val envCheckCode = checkSyncPrecondition()
        LogUtils2.d("vive-data-sync", "envCheck： code = $envCheckCode")

        // 100 is the only code that passes directly.
        if(envCheckCode == 100) return true
        if (!syncState.contains(SyncTrigger.LOGIN)) logLoginState(syncState)

        var codeResult = false
        // 402 counts as a pass only when the note_cloud_use_sim_data preference is true; any other
        // failing code, such as 411, returns false.
        if (envCheckCode == 402) {
            if (PreferenceUtils.getBoolean2("note_cloud_use_sim_data", false)) {
                codeResult = true
            }
        }

        // Note sync state 300 is written for every failing code, including the 402 case that
        // returns true.
        syncStateRepository.setNoteSyncState(300)

        Log.i("vive-data-sync", "envCheck： codeResult = $codeResult")
        return codeResult
    }
}
