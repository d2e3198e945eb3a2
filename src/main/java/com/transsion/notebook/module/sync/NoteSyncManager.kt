package com.transsion.notebook.module.sync

import android.content.Context
import com.transsion.notebook.module.sync.state.SyncTrigger
import com.transsion.notebook.module.sync.synnew.SyncManager

/**
 * The sync manager under the older name its older callers use, with the members they call; the
 * work is SyncManager's.
 */
class NoteSyncManager private constructor() {

    /** The default list style: 0, the small list, as the config "note_list" row starts. */
    fun getNoteListStyle(context: Context): Int = 0

    /** Starts a sync run, as the app's heartbeat does. */
    fun sync() = SyncManager.startHeartBeat()

    /** After a sign-in the next sync run picks the account up. */
    fun refreshAfterLogin() = SyncManager.startHeartBeat()

    fun isSyncAllowed(networkType: SyncTrigger): Boolean = SyncManager.isCloudSyncOpen(networkType)

    companion object {
        val instance: NoteSyncManager by lazy { NoteSyncManager() }
    }
}
