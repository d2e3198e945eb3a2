package com.transsion.notebook.repository

/**
 * Told by a DataObserver when the data behind its URIs changed.
 */
interface ChangeCallback {
    fun onChanged()
}
