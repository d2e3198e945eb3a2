/*
 * Collects the activity's window layout flow into a WindowLayoutCollector, suspending until the
 * calling coroutine is cancelled.
 */
package com.transsion.notebook.folder

import androidx.window.layout.WindowInfoTracker

internal suspend fun WindowManagerDelegate.collectWindowLayout() {
    WindowInfoTracker.getOrCreate(activity)
        .windowLayoutInfo(activity)
        .collect(WindowLayoutCollector(this))
}
