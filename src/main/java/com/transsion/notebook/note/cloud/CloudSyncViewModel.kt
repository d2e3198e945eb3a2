package com.transsion.notebook.note.cloud

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.transsion.notebook.module.sync.state.PreSyncCheck
import com.transsion.notebook.module.sync.state.SyncStateStore
import com.transsion.notebook.module.sync.state.SyncTrigger
import com.transsion.notebook.module.sync.synnew.SyncManager
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.selectValue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class CloudSyncViewModel(private val globalDataStore: SyncStateStore) : ViewModel() {

    /**
     * Starts at 10 until noteSyncStateFlow delivers a different state.
     */
    val syncState = MutableLiveData<Int>(10)
    private val networkFlags = MutableLiveData<Int>()
    private val localCount = MutableLiveData<Int>()
    private val cloudCount = MutableLiveData<Int>()
    val waitingFlag = MutableLiveData<Boolean?>()
    private val lastCheckedCount = MutableLiveData<Int>()
    private var pendingCount = MutableLiveData<Int>(-1)

    val syncCheckCount = MutableLiveData<Int>()
    private var syncCheckJob: Job? = null
    init {
        // 管理同步检测 250ms，如果在这个时间段内有修改，就取消之前的job，重新发起job
        viewModelScope.launch(Dispatchers.Unconfined) {

            // For example, local 3 and cloud 2 give 5; distinctUntilChanged drops repeated sums,
            // and a sum equal to the current syncCheckCount does not restart the check.
            combine(globalDataStore.localSyncNumFlow, globalDataStore.cloudSyncNumFlow) { localCount, cloudCount ->
                localCount + cloudCount
            }
                .distinctUntilChanged()
                .collect { checkCount ->
                    if (syncCheckCount.value == null || checkCount != syncCheckCount.value) {
                        restartSyncCheck()
                    }
                }
        }

        viewModelScope.launch(Dispatchers.Default) {
            globalDataStore.noteSyncStateFlow
                .collect { state ->
                    if (syncState.value == null || syncState.value!! != state) {
                        // postValue is used because this collector runs on Dispatchers.Default,
                        // and setValue may only be called on the main thread.
                        syncState.postValue(state)
                        // 同步状态变为 200 或 300 时， 重新检测同步状态
                        if (state == 200 || state == 300) {
                            Log.d("SyncData", "init syncState: $state")
                            restartSyncCheck()
                        }
                    }
                }
        }

        viewModelScope.launch(Dispatchers.Default) {
            PreSyncCheck.getInstance().flow.distinctUntilChanged().collect { flow ->
                if (waitingFlag.value != false)
                    delay(1000)
                // Keeps only the bits of flow.flags that fall inside the sum of the WLAN and DATA
                // trigger flags.
                networkFlags.postValue(
                    flow.flags and (SyncTrigger.NETWORK_WLAN.flags + SyncTrigger.NETWORK_DATA.flags))
                waitingFlag.postValue(SyncManager.isCloudSyncOpen(flow))
            }
        }

    }

    /**
     * Synchronized so that callers from different collectors cancel and replace syncCheckJob one
     * at a time.
     */
    @Synchronized
    fun restartSyncCheck() {
        // 先取消上一个job 延迟250ms 再重新检查
        syncCheckJob?.cancel()
        syncCheckJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(250)
                // A restart during the delay cancels this job; this check stops the count read if
                // cancellation arrives just after the delay ends.
                if (!isActive) {
                    return@withContext
                }
                // The counts are read again here rather than taken from whatever triggered the
                // restart, so the posted sum reflects the state after the 250ms quiet period.
                val localCount = globalDataStore.localSyncNumFlow.first()
                val cloudCount = globalDataStore.cloudSyncNumFlow.first()
                Log.d("SyncData", "syncCheck local: $localCount cloud $cloudCount")
                syncCheckCount.postValue(localCount + cloudCount)
            }
        }
    }


    companion object {
        /** Set when a note was written that the next sync view should show; read by the sync screen. */
        @JvmStatic
        var needRefresh = false
            private set

        fun setNeedRefresh(needRefresh: Boolean) {
            this.needRefresh = needRefresh
        }

        private val NewNoteCount: Int
            get() = PreferenceUtils.getInt(
                "new_note_count", 0
            )

        private val NewTodoCount: Int
            get() = PreferenceUtils.getInt(
                "new_todo_count", 0
            )

        private fun setNewNoteCount(newNoteCount: Int) {
            PreferenceUtils.putInt2(
                "new_note_count", newNoteCount
            )
        }

        private fun setNewTodoCount(newTodoCount: Int) {
            PreferenceUtils.putInt2(
                "new_todo_count", newTodoCount
            )
        }

        fun increaseNewCount(isNote: Boolean) {
            val newCount = selectValue(isNote, NewNoteCount, NewTodoCount) as Int
            if (newCount == -1) {
                return
            }
            if (isNote) {
                setNewNoteCount(newCount + 1)
            } else {
                setNewTodoCount(newCount + 1)
            }
        }
    }
}
