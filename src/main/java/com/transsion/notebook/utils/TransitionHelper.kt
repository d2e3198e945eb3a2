/*
 * Sets up an activity window's shared-element enter and return transitions. Both are
 * TransitionSets that run together for the same duration, combining a fade with image and
 * transform changes. Entry adds CustomTransition; return adds ChangeBounds and a delayed fade. All
 * of the set's own change transitions share one decelerate interpolator.
 */
package com.transsion.notebook.utils

import android.app.Activity
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionSet
import android.util.Log
import com.transsion.notebook.photoedit.CustomTransition

object TransitionHelper {

    fun setSharedElementTransitions(activity: Activity) {
        val changeBounds: Transition = ChangeBounds()
        val changeImageTransform: Transition = ChangeImageTransform()
        val changeTransform: Transition = ChangeTransform()
        val customTransition = CustomTransition()
        // A single interpolator instance is assigned to all four change transitions, so their
        // motion curves match.
        val bezierInterpolator = AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR
        changeBounds.interpolator = bezierInterpolator
        changeImageTransform.interpolator = bezierInterpolator
        changeTransform.interpolator = bezierInterpolator
        customTransition.interpolator = bezierInterpolator
        // 入场动画
        val enterTransitionSet = TransitionSet().apply {
            // Children run together, so the set lasts one transition duration unless a child adds
            // a delay.
            duration = AnimationConstants.TRANSITION_DURATION.toLong()
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(Fade().apply {
                interpolator = AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR
            })
            addTransition(changeImageTransform)
            addTransition(changeTransform)
            // Only the enter set uses the custom transition; the return set uses ChangeBounds in
            // its place.
            addTransition(customTransition)
        }

        // 返回动画
        val returnTransitionSet = TransitionSet().apply {
            duration = AnimationConstants.TRANSITION_DURATION.toLong()
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(Fade().apply {
                interpolator = AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR
                // On return the fade starts after the alpha delay, while the geometry changes
                // start at once.
                startDelay = AnimationConstants.ALPHA_DELAY.toLong()
            })
            addTransition(changeImageTransform)
            addTransition(changeTransform)
            addTransition(changeBounds)
        }

        // The same ChangeImageTransform and ChangeTransform instances are added to both sets.
        activity.window.setSharedElementEnterTransition(enterTransitionSet)
        activity.window.setSharedElementReturnTransition(returnTransitionSet)
        Log.d(
            "TransitionHelper",
            "initAnimationWindow : " + (activity.window.sharedElementReturnTransition == returnTransitionSet)
        )
    }
}
