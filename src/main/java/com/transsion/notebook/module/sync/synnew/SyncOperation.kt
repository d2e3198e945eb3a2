package com.transsion.notebook.module.sync.synnew

import android.os.Bundle

/**
 * A step of the sync chain. Each step is a Kotlin suspend function, so the interface is one too.
 */
interface SyncOperation {
    /**
     * Callers pass the SyncManager, a Bundle and the flag, and get back an untyped Object result.
     */
    suspend fun execute(syncManager: SyncManager, bundle: Bundle?, flag: Boolean): Any?
}
