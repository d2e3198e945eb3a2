package com.transsion.notebook.module.sync.state

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Shared minimal version until the sync part brings the full check in (its login and switch
 * checkers wait for the cloud SDK): the observer of the app's visible lifecycle, which would start
 * a sync when the app comes to the front, and the flow of sync triggers. Cloud sync is off in this
 * build, so it starts none and, as the full check does then, emits no trigger.
 */
class PreSyncCheck private constructor() : DefaultLifecycleObserver {

    companion object {
        private val instanceHolder by lazy { PreSyncCheck() }

        @JvmStatic
        fun getInstance() = instanceHolder
    }

    private val syncStateFlow = MutableSharedFlow<SyncTrigger>(1)

    /** Whether a sync may start now; with cloud sync off, never. */
    fun isActive(): Boolean = false

    val flow: SharedFlow<SyncTrigger>
        get() = syncStateFlow
}
