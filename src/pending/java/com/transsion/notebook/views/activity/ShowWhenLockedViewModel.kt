package com.transsion.notebook.views.activity

import androidx.lifecycle.p0_2

class ShowWhenLockedViewModel : p0_2() {

    /**
     * Held until e() runs, which turns show-when-locked off and releases it.
     */
    private var activity: KeyguardActivity? = null

    override fun e() {
        super.e()
        activity?.setShowWhenLocked(false)
        activity = null
    }

    fun setActivity(activity: KeyguardActivity) {
        this.activity = activity
    }

    fun setShowWhenLocked(showWhenLocked: Boolean) {
        activity?.setShowWhenLocked(showWhenLocked)
    }
}
