/*
 * Keeps a reference to a KeyguardActivity and passes show-when-locked changes to it. Clearing the
 * view model switches the flag off.
 */
package com.transsion.notebook.views.activity

import androidx.lifecycle.ViewModel

class ShowWhenLockedViewModel : ViewModel() {

    /**
     * Held until onCleared() runs, which turns show-when-locked off and releases it.
     */
    private var activity: KeyguardActivity? = null

    override fun onCleared() {
        super.onCleared()
        activity?.setShowWhenLocked(false)
        activity = null
    }

    fun setActivity(activity: KeyguardActivity) {
        this.activity = activity
    }

    /**
     * Does nothing before setActivity is called or after onCleared has run.
     */
    fun setShowWhenLocked(showWhenLocked: Boolean) {
        activity?.setShowWhenLocked(showWhenLocked)
    }
}
