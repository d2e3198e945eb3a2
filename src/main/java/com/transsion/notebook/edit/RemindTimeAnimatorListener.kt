package com.transsion.notebook.edit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

// Hides the remind time layout after a hide animation and clears the animating flag.
class RemindTimeAnimatorListener internal constructor(
    private val visible: Boolean,
    private val fragment: NoteEditFragment,
) : AnimatorListenerAdapter() {
    /**
     * A cancel clears moved but never hides the layout.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        fragment.moved = false
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The layout is hidden only when a hide animation ends normally.
        if (!visible) {
            fragment.binding.remindTimeLayout.setVisibility(View.GONE)
        }
        fragment.moved = false
    }
}
