/*
 * Manages a toolbar view through its show or hide animation. On start, the view becomes visible, a
 * bottom dialog is built for it and the fragment's animator is prepared. On end or cancel, the
 * view is hidden unless keepVisible is set, the animator is reset, and the view's alpha and
 * translation are restored.
 */
package com.transsion.notebook.edit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ToolbarAnimatorListener(private val view : View,
                              private val fragment: NoteEditFragment,
                              private val keepVisible: Boolean) : AnimatorListenerAdapter(){
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        if (!keepVisible){
            view.visibility = View.GONE
        }
        fragment.animatorOf?.reset()
        view.alpha = 1f
        view.translationY = 0f
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!keepVisible){
            view.visibility = View.GONE
        }
        fragment.animatorOf?.reset()
        view.alpha = 1f
        view.translationY = 0f
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
        fragment.bottomDialog = fragment.createBottomDialog(view, keepVisible)
        // Unlike the end and cancel paths, this throws if animatorOf is null.
        fragment.animatorOf!!.prepare()
    }

}
