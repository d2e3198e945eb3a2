/*
 * Animates a view by property names given as strings. animateProperties passes each name and
 * target value to applyProperty, which sets it on the view's ViewPropertyAnimator. startAnimation
 * then applies duration, interpolator, delay and listener, and starts the animator.
 * SimpleAnimatorListener lets callers write only the end callback.
 */
package com.transsion.notebook.photoedit

import android.animation.Animator
import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewPropertyAnimator

object AnimationHelper {
    /**
     * Empty bodies for repeat, start and cancel leave onAnimationEnd as the one method a subclass
     * must implement.
     */
    abstract class SimpleAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }
    }

    private fun applyProperty(animator: ViewPropertyAnimator, propertyName: String, value: Float): ViewPropertyAnimator {
        // Only these four names are recognized; any other name returns the animator unchanged, so
        // a misspelled property is skipped without error.
        return when (propertyName) {
            "alpha" -> animator.alpha(value)
            "scaleY" -> animator.scaleY(value)
            "scaleX" -> animator.scaleX(value)
            "translationY" -> animator.translationY(value)
            else -> animator
        }
    }

    private fun startAnimation(
        animator: ViewPropertyAnimator,
        duration: Long,
        interpolator: TimeInterpolator?,
        startDelay: Long,
        listener: SimpleAnimatorListener?
    ) {
        // Timing is configured before start() so it applies to this run.
        animator.setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay)
        animator.setListener(listener)
        animator.start()
    }

    fun animateProperties(
        view: View?,
        propertyArray: Array<String>,
        valueArray: FloatArray,
        duration: Long,
        interpolator: TimeInterpolator,
        startDelay: Long,
        listener: SimpleAnimatorListener?
    ) {
        // A null view makes the whole call a no-op.
        if (view == null) return
        val count = propertyArray.size
        // valueArray needs at least as many entries as propertyArray or indexing throws; extra
        // values are ignored. View.animate() hands back the same animator for a view each time, so
        // every property lands on one animator.
        for (i in 0 until count) {
            val animator = view.animate()
            applyProperty(animator, propertyArray[i], valueArray[i])
        }
        // This is the animator that took the properties above, so they run together, e.g. alpha 0
        // and scaleX 0.5 over one duration.
        val animator = view.animate()
        startAnimation(animator, duration, interpolator, startDelay, listener)
    }
}
