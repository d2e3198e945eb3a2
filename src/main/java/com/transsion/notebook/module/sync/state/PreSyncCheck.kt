/*
 * Combines the network, login and sync-switch checkers into one SyncTrigger value, which it
 * publishes on a replaying flow. When the cloud-server flag is on, the init block starts one
 * collector per checker. Each collector adds or removes its trigger on the shared stateType object
 * and emits it. setActive passes the flag to all three checkers, while the lifecycle callbacks
 * only start and stop network monitoring. With the flag off, no collectors run and isActive
 * returns false.
 */
package com.transsion.notebook.module.sync.state

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.CoroutineScopeProvider
import com.transsion.notebook.application.NotePadApplication
import feature.flags.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

/**
 * check all sync state
 */
class PreSyncCheck private constructor(): SyncState<SyncTrigger>, DefaultLifecycleObserver {

    companion object {
        /**
         * The private constructor runs once, on the first getInstance call, and with it the init
         * block that starts the collectors.
         */
        private val instanceHolder by lazy { PreSyncCheck() }
        @JvmStatic
        fun getInstance() = instanceHolder
    }

    private val scope by lazy {
        EntryPointAccessors.fromApplication(
            NotePadApplication.getApplication(), CoroutineScopeProvider::class.java
        ).scope
    }

    private val networkChecker by lazy { NetworkStateMonitor() }
    /**
     * Without the cloud-server flag, both this and switchChecker are SyncStateHolder.INSTANCE.
     */
    val loginChecker by lazy { if (FeatureFlags.cloudServerSupported) LoginStatusChecker() else SyncStateHolder.INSTANCE }
    val switchChecker by lazy { if (FeatureFlags.cloudServerSupported) SyncSwitchChecker() else SyncStateHolder.INSTANCE }

    /**
     * A replay of 1 means a collector that subscribes late still receives the last emitted state.
     */
    private val syncStateFlow = MutableSharedFlow<SyncTrigger>(1)
    /**
     * This one object is changed in place and emitted again each time, so every emission carries
     * the same instance.
     */
    private val stateType = SyncTrigger.NORMAL


    /**
     * For each trigger, ready applies add and not ready applies remove. canEmit false lets
     * callers batch several updates before one emit.
     */
    private suspend fun applySyncStates(ready: Boolean, syncStateList: Array<SyncTrigger>, canEmit: Boolean = true) {
        syncStateList.forEach {
            if (ready) {
                stateType.add(it)
            } else {
                stateType.remove(it)
            }
        }
        // Skipping the emit lets the network collector update both network triggers before sending
        // a single state.
        if (canEmit) {
            emitSyncState()
        }
    }

    private suspend fun emitSyncState() {
        syncStateFlow.emit(stateType)
    }

    override fun isActive(): Boolean {
        if (!FeatureFlags.cloudServerSupported) return false
        Log.d("PreSyncCheck", "checkCondition :return loginStatus")
        // These two results are not used; only the login checker's answer is returned.
        switchChecker.isActive()
        networkChecker.isActive()
        return loginChecker.isActive()
    }

    override fun setActive(enable: Boolean) {
        if (!FeatureFlags.cloudServerSupported) return
        networkChecker.setActive(enable)
        loginChecker.setActive(enable)
        switchChecker.setActive(enable)
    }

    override fun getFlow(): SharedFlow<SyncTrigger> {
        return syncStateFlow
    }

    init {
        if (FeatureFlags.cloudServerSupported) {
            scope.launch(Dispatchers.Default) {
                launch {
                    networkChecker.getFlow().collect {
                        // An empty network set clears both network triggers and emits at once,
                        // through the default canEmit.
                        if (it.isEmpty()) {
                            //invalidate wlan and data
                            applySyncStates(false,
                                arrayOf(SyncTrigger.NETWORK_DATA, SyncTrigger.NETWORK_WLAN))
                        } else {
                            // Each network trigger follows its own state. For example, a set
                            // holding only WlanState removes NETWORK_DATA, adds NETWORK_WLAN, and
                            // then the state is emitted once below.
                            if (it.contains(NetworkState.DataState)) {
                                applySyncStates(true, arrayOf(SyncTrigger.NETWORK_DATA), false)
                            } else {
                                applySyncStates(false, arrayOf(SyncTrigger.NETWORK_DATA), false)
                            }
                            if (it.contains(NetworkState.WlanState)) {
                                applySyncStates(true, arrayOf(SyncTrigger.NETWORK_WLAN), false)
                            } else {
                                applySyncStates(false, arrayOf(SyncTrigger.NETWORK_WLAN), false)
                            }
                            emitSyncState()
                        }

                    }
                }
                launch {
                    loginChecker.getFlow().collect {
                        applySyncStates(it, arrayOf((SyncTrigger.LOGIN)))
                    }
                }
                launch {
                    switchChecker.getFlow().collect {
                        applySyncStates(it, arrayOf((SyncTrigger.SWITCH)))
                    }
                }
                // Activation is requested inside the same coroutine, after the three collectors
                // have been launched.
                setActive(true)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.d("PreSyncCheck", "onStart : ")
        networkChecker.setActive(true)
        // The returned value is discarded.
        isActive()
    }


    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.d("PreSyncCheck", "onStop : ")
        // Only network monitoring stops here; the login and switch checkers are left as they are.
        networkChecker.setActive(false)
    }

}
