/*
 * Swaps two views with a 50 ms cross-fade: the old view fades out while shifted onto the new
 * view's position as the new view fades in, each with its own interpolator.
 */
package com.transsion.widgetslib.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AnimationUtils
import app.resources.AnimationIds

object PageChangeAnimator {
    /**
     * 切换页面：旧页面淡出并移到新页面位置，新页面淡入
     */
    fun animatePageChange(currentItemViewBefore: View, currentItemViewReal: View) {
        // Cancelling first stops any fade still running on either view, so both animations start
        // from the current values.
        currentItemViewBefore.animate().cancel()
        currentItemViewReal.animate().cancel()
        currentItemViewBefore
            .animate()
            .alpha(0f)
            .setDuration(50)
            .setInterpolator(
                AnimationUtils.loadInterpolator(
                    currentItemViewBefore.context,
                    AnimationIds.os_page_change_alpha_out_interpolator
                )
            )
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Draws the old view where the new one sits; e.g. old x 0 and new x 300 give
                    // translationX 300.
                    currentItemViewBefore.translationX = currentItemViewReal.x - currentItemViewBefore.x
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Restores the old view's own place and full opacity once its fade ends.
                    currentItemViewBefore.translationX = 0f
                    currentItemViewBefore.alpha = 1f
                }
            }).start()
        // Only a fully opaque view restarts from 0; a view caught partway through a fade continues
        // from its current alpha.
        if (currentItemViewReal.alpha == 1f) {
            currentItemViewReal.alpha = 0f
        }
        currentItemViewReal
            .animate()
            .alpha(1f)
            .setDuration(50)
            .setInterpolator(
                AnimationUtils.loadInterpolator(
                    currentItemViewReal.context,
                    AnimationIds.os_page_change_alpha_in_interpolator
                )
            )
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentItemViewReal.alpha = 1f
                }
            }).start()
    }
}
