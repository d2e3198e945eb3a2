package com.transsion.notebook.module.sync.state

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Shared minimal version until the sync part brings the full check in: the observer of the app's
 * visible lifecycle, which would start a sync when the app comes to the front. Cloud sync is off
 * in this build, so it starts none.
 */
class PreSyncCheck private constructor() : DefaultLifecycleObserver {

    companion object {
        private val instanceHolder by lazy { PreSyncCheck() }

        @JvmStatic
        fun getInstance() = instanceHolder
    }
}
