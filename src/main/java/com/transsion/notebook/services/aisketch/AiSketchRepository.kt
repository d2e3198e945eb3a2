package com.transsion.notebook.services.aisketch

import android.content.Context

/**
 * Shared minimal version until the AI sketch part brings the full repository in: the application
 * asks it at start whether AI note backgrounds are offered. Without the service in the build the
 * answer is no.
 */
class AiSketchRepository(private val context: Context) {
    fun queryBgSupportStatus(callback: (Boolean) -> Unit) {
        callback(false)
    }
}
