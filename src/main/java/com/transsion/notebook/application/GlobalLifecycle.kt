package com.transsion.notebook.application

/**
 * Shared minimal version until the start part brings the full one in: the count of visible
 * activities, which the analytics read.
 */
object GlobalLifecycle {
    private var visibleCount = 0

    fun getVisibleActivity(): Int {
        return visibleCount
    }
}
