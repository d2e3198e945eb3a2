package com.transsion.notebook.module.sync.synnew

/**
 * Shared minimal version until the sync part brings the full manager in. Cloud sync is off in
 * this build, so no cloud SDK is set up and none is handed out.
 */
object SyncManager {
    fun getCloudSdk(): Any? = null

    /** Would start a sync run after the delay; none runs while cloud sync is off. */
    fun sendHeartBeat(delayMillis: Long = 1 * 1000L) {
    }
}
