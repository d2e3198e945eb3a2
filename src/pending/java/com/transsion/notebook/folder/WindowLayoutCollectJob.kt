package com.transsion.notebook.folder

import androidx.window.layout.e_2
import kotlinx.coroutines.flow.g_2

internal suspend fun WindowManagerDelegate.collectWindowLayout() {
    // Each emitted layout value is handed to a WindowLayoutCollector bound to this delegate.
    g_2.d(
        e_2.a.d(activity)
            .b(activity)
    ).a(WindowLayoutCollector(this))
}
