package com.transsion.widgetslib.widget

import android.animation.ValueAnimator

class ReversibleAnimator(val animator: ValueAnimator) {
    var reversed: Boolean = false

    init {
        // Every wrapped animator runs for 250 ms, replacing any duration it had.
        animator.duration = 250
    }

    fun cancelAnimation() {
        animator.cancel()
    }

    val isAnimating: Boolean
        get() = animator.isRunning

    // Flips the reversed state and plays the running animation backwards.
    fun toggle() {
        // The end listener in animateSelection reads this to decide whether selection should flip.
        reversed = !reversed
        animator.reverse()
    }
}
