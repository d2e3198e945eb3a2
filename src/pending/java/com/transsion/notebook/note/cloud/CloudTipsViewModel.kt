package com.transsion.notebook.note.cloud

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.sync.NoteSyncManager
import com.transsion.notebook.module.sync.state.GlobalDataStore
import com.transsion.notebook.module.sync.state.NetworkType
import com.transsion.notebook.module.sync.state.PreSyncCheck
import com.transsion.notebook.utils.ChoiceUtils
import com.transsion.notebook.utils.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class CloudTipsViewModel(private val globalDataStore: GlobalDataStore) : ViewModel() {

    /**
     * Starts at 10, so a first login emission of 10 is not posted, because the collector posts
     * only values that differ from the current one.
     */
    private val loginTipCount = MutableLiveData(10)

    private val networkState = MutableLiveData<Int>()
    private var syncJob: Job? = null

    private val autoSyncEnabled = MutableLiveData<Boolean>()
    private val syncTipVisible = MutableLiveData<Boolean>()
    private val syncInProgress = MutableLiveData<Boolean>()
    private val tipDismissed = MutableLiveData<Boolean>()
    /**
     * Holds -1 until setCloudStatus assigns a status.
     */
    private var cloudStatus = MutableLiveData<Int>(-1)
    private val totalCount = MutableLiveData<Int>()

    private fun saveSecondShow(value: String) {

        // Writes only when no flag is stored yet, so the first kind to qualify keeps the second
        // tip even if the other kind later reaches 10.
        if (getSecondShowForNote() == null) {
            PrefsUtils.putString(SHOW_FOR_NOTE, value)
        }
    }

    // Records which kind of item reached the threshold first, so the second tip targets it.
    private fun shouldShowSecondTip(): Boolean {
        return when {

            // Notes are tested first, so if both counts are 10 or more the flag becomes "true". A
            // counter set to -1 by updateShowCount can never pass this test.
            getNoteCount() >= 10 -> {
                saveSecondShow("true")
                true
            }

            getTodoCount() >= 10 -> {
                saveSecondShow("false")
                true
            }

            else -> false
        }
    }

    init {

        viewModelScope.launch(Dispatchers.Unconfined) {
            combine(
                globalDataStore.noteCountFlow(),
                globalDataStore.todoCountFlow()
            ) { noteCount, todoCount ->
                noteCount + todoCount
            }.distinctUntilChanged().collect { total ->

                if (totalCount.value != total) {

                    syncCheck()
                }
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            globalDataStore.loginResultFlow().collect { value ->

                if (loginTipCount.value != value) {
                    loginTipCount.postValue(value)

                    // Only the login results 200 and 300 refresh the sync manager and re-run the
                    // count check; other values are just posted.
                    if (value == 200 || value == 300) {
                        val noteSyncManager = NoteSyncManager.instance
                        noteSyncManager.refreshAfterLogin()
                        syncCheck()
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.Default) {

            val preSyncCheck = PreSyncCheck.instance.get()
            preSyncCheck.networkFlow()
                .distinctUntilChanged()
                .collect { networkType ->

                    // Give a running sync time to settle before publishing the new network state.
                    if (syncInProgress.value != false) {

                        // Also applies before any value has been posted, because null is not
                        // false.
                        delay(2000)
                    }
                    // Keeps only the WLAN and mobile-data bits, which isOnlyMobileData then tests
                    // separately.
                    networkState.postValue(networkType.mask() and (NetworkType.NETWORK_WLAN.mask() + NetworkType.NETWORK_DATA.mask()))
                    // The value comes from isSyncAllowed for the new network type, and the check
                    // above reads it on the next emission.
                    syncInProgress.postValue(
                        NoteSyncManager.instance.isSyncAllowed(networkType))
                }
        }
    }

    fun syncCheck() {
        // Cancelling the previous job first means only the latest call made within 250 ms reaches
        // the reads below.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {

            withContext(Dispatchers.IO) {
                // Short debounce; a newer check cancels this one.
                delay(250)

                if (!isActive) return@withContext
                val localCount = globalDataStore.noteCountFlow().first()

                val cloudCount = globalDataStore.todoCountFlow().first()

                Log.d("SyncData", "syncCheck local: $localCount cloud $cloudCount")

                totalCount.postValue(localCount + cloudCount)
            }
        }
    }

    fun updateShowCount() {
        when (PrefsUtils.getInt("cloud_tips_show_count", 0)) {
            0 -> {
                setNoteCount(0)
                setTodoCount(0)
            }

            1 -> {
                // If no flag was stored, neither counter changes, but the show count still
                // advances below.
                getSecondShowForNote()?.let { showForNote ->
                    if (showForNote == "true") {
                        setNoteCount(-1)
                        setTodoCount(0)
                    } else {
                        setNoteCount(0)
                        setTodoCount(-1)
                    }
                }
            }

            2 -> {
                setNoteCount(-1)
                setTodoCount(-1)
            }

            else -> return
        }
        // Reached only from cases 0, 1 and 2; it reads the stored count again and adds one.
        PrefsUtils.putInt("cloud_tips_show_count", PrefsUtils.getInt("cloud_tips_show_count", 0) + 1)
    }

    fun shouldShowTips(): Boolean {
        // True for the first show; after that, only when a counter has reached 10, which also
        // stores the flag as a side effect.
        return PrefsUtils.getInt("cloud_tips_show_count", 0) == 0 || shouldShowSecondTip()
    }

    fun isOnlyMobileData(): Boolean {
        // Before the first network emission there is no state, so the result is false.
        val state = networkState.value ?: return false
        val hasWlan = (state and NetworkType.NETWORK_WLAN.mask()) != 0

        val hasData = (state and NetworkType.NETWORK_DATA.mask()) != 0

        return !hasWlan && hasData
    }

    fun setAutoSync(enabled: Boolean?) {
        if (autoSyncEnabled.value != enabled) {
            // Assigning value must happen on the main thread, unlike dismissTip, which uses
            // postValue.
            autoSyncEnabled.value = enabled
        }
    }

    private fun getSecondShowForNote(): String? {
        return PrefsUtils.getString(SHOW_FOR_NOTE, null)
    }

    fun setCloudStatus(status: Int) {
        cloudStatus.value = status
    }

    fun getSyncInProgress(): MutableLiveData<Boolean> = syncInProgress

    fun getAutoSyncLive(): MutableLiveData<Boolean> = autoSyncEnabled

    fun getTipDismissedLive(): MutableLiveData<Boolean> = tipDismissed
    fun getCloudStatusLive(): MutableLiveData<Int> = cloudStatus

    fun isAutoSyncEnabled(): Boolean {
        return autoSyncEnabled.value == true
    }

    fun isCloudLogin(): Boolean {
        return NotePadApplication.cloudState.isLogin()
    }

    fun isCloudSyncOn(): Boolean {
        return NotePadApplication.cloudState.isSyncOn()
    }

    fun getSyncTipVisibleLive(): MutableLiveData<Boolean> {
        return syncTipVisible
    }

    fun getLoginTipCountLive(): MutableLiveData<Int> {
        return loginTipCount
    }

    fun resetNoteFlag() {
        NotePadApplication.cloudState.setNoteFlag(false)
    }

    fun resetTodoFlag() {
        NotePadApplication.cloudState.setTodoFlag(false)
    }

    fun getTotalCountLive(): MutableLiveData<Int> = totalCount

    fun dismissTip() {

        tipDismissed.postValue(true)
    }

    companion object {
        private const val SHOW_FOR_NOTE = "second_show_for_note"
        private fun getNoteCount(): Int {
            return PrefsUtils.getInt("new_note_count", 0)
        }

        private fun getTodoCount(): Int {
            return PrefsUtils.getInt("new_todo_count", 0)
        }

        private fun setNoteCount(count: Int) {
            PrefsUtils.putInt("new_note_count", count)
        }

        private fun setTodoCount(count: Int) {
            PrefsUtils.putInt("new_todo_count", count)
        }

        // A stored count of -1 means counting is finished for that kind.
        fun increment(isNote: Boolean) {

            val value = ChoiceUtils.select(isNote, getNoteCount(), getTodoCount())

            if (value == -1) {
                return
            }

            // Counters rise by one per new item until shouldShowSecondTip sees one reach 10.
            if (isNote) {
                setNoteCount(value + 1)
            } else {
                setTodoCount(value + 1)
            }
        }
    }
}
