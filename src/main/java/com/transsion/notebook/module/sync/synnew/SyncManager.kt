package com.transsion.notebook.module.sync.synnew

import android.content.Context
import android.provider.Settings
import com.transsion.notebook.module.sync.state.SyncTrigger

/**
 * Shared minimal version until the sync part brings the full manager in (it waits for the cloud
 * SDK's CloudSDKManager). Cloud sync is off in this build, so no cloud SDK is set up and none is
 * handed out, and no sync run starts; the members that only read a setting or a state are the
 * first commit's.
 */
object SyncManager {
    fun getCloudSdk(): Any? = null

    /** Would start a sync run after the delay; none runs while cloud sync is off. */
    fun sendHeartBeat(delayMillis: Long = 1 * 1000L) {
    }

    fun startHeartBeat() = sendHeartBeat(1000)

    fun getRecycleBinRetentionDays(context: Context): Int {
        // Falls back to 30 days when the secure setting is absent.
        return Settings.Secure.getInt(
            context.contentResolver,
            "RECYCLE_BIN_DATA_RETENTION_TIME",
            30
        )
    }

    fun isLoggedIn(syncState : SyncTrigger) : Boolean {
        return syncState.contains(SyncTrigger.LOGIN)
    }

    fun isCloudSyncOpen(syncState : SyncTrigger) : Boolean {
        return if (!syncState.contains(SyncTrigger.LOGIN)) {
            false
        } else {
            syncState.contains(SyncTrigger.SWITCH)
        }
    }
}
