package com.transsion.notebook.module.sync.synnew

import android.content.Context
import android.provider.Settings

/**
 * Shared minimal version until the sync part brings the full manager in. Cloud sync is off in
 * this build, so no cloud SDK is set up and none is handed out.
 */
object SyncManager {
    fun getCloudSdk(): Any? = null

    /** The sync handler consumes heartbeats; with cloud sync off there is none to send to. */
    fun sendHeartBeat(delayMillis: Long = 1 * 1000L) {
    }

    fun startHeartBeat() = sendHeartBeat(1000)

    /** Days that recently deleted notes are kept (30 when the secure setting is absent). */
    fun getRecycleBinRetentionDays(context: Context): Int {
        return Settings.Secure.getInt(context.contentResolver, "RECYCLE_BIN_DATA_RETENTION_TIME", 30)
    }
}
