/*
 * Reports the cloud sync switch as a StateFlow of Boolean. setActive registers a change listener
 * and then calls isActive, which queries the SDK asynchronously. Both the listener and the query
 * result emit into syncEnabledFlow from the application scope.
 */
package com.transsion.notebook.module.sync.state

import android.util.Log
import app.di.CoroutineScopeProvider
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.sync.synnew.SyncManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

/**
 * 同步开关检查器：通过 CloudSDKManager 检测并监听本地备忘录云同步开关。
 */
class SyncSwitchChecker : SyncState<Boolean> {
    private val scope by lazy { createScope() }
    private val syncEnabledFlow = MutableStateFlow(false)

    override fun isActive() :Boolean {
        scope.launch {
            SyncManager.cloudSdkManager?.syncEnable { openId, resultInfo, response ->
                Log.d("PreSyncCheck", "SyncSwitchChecker syncEnable  == $response")
                scope.launch {
                    syncEnabledFlow.emit(response.toBoolean())
                }
            }
        }
        // Returns the flow's current value, initially false, which the query launched above has
        // normally not updated yet.
        return syncEnabledFlow.value
    }

    override fun setActive(active: Boolean) {
        // The active argument is not read, so the listener is registered for both true and false.
        SyncManager.cloudSdkManager?.setSyncEnableChangeListener { enable ->
            Log.d("PreSyncCheck", "SyncSwitchChecker setSyncEnableChangeListener  == $enable")
            scope.launch {
                syncEnabledFlow.emit(enable)
            }
        }
        isActive()
    }

    override fun getFlow(): StateFlow<Boolean> {
        return syncEnabledFlow
    }

    companion object {
        private fun createScope() = EntryPointAccessors.fromApplication<CoroutineScopeProvider>(
            NotePadApplication.getApplication(),
            CoroutineScopeProvider::class.java,
        ).scope
    }
}
