/*
 * Shows a full-screen overlay on an activity by adding one inflated layout to the window's decor
 * view, or removing it. setState is the only public entry point. It records the state and hands
 * off to a private helper. Each helper either detaches the overlay, or attaches it and then sets
 * the hint's visibility and the background color. Every show helper calls attachMask first, so the
 * overlay is added at most once, however often the state changes.
 */
package com.transsion.notebook.widget.text

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.transsion.notebook.R

private const val TAG = "MaskView"
class MaskView(private val activity: Activity) {

    companion object {
        const val MASK_STATE_NORMAL = 0
        const val MASK_STATE_EDIT = 1
        const val MASK_STATE_SELECTED = 2
        const val MASK_STATE_THINGS_EMPTY = 3
        const val MASK_STATE_THINGS_FAB = 4
    }

    /**
     * Inflated once, without a parent. The same instance is added and removed again for as long as
     * this object lives.
     */
    private var maskView = LayoutInflater.from(activity).inflate(R.layout.view_gray_mask, null)
    private var state = MASK_STATE_NORMAL

    private fun removeMask() {
        state = MASK_STATE_NORMAL
        if (maskView == null) return

        val decorView = activity.window.decorView as ViewGroup
        if (decorView.indexOfChild(maskView) >= 0) {
            decorView.removeView(maskView)
        }
    }

    private fun showEmptyMask(emptyType: Int) {
        attachMask()

        Log.d(TAG, "showEmptyMask: $emptyType")
        if (emptyType == 0) {
            maskView.findViewById<TextView>(R.id.tv_hint).text = activity.getText(R.string.no_notes)
        }else{
            maskView.findViewById<TextView>(R.id.tv_hint).text = activity.getText(R.string.no_todo)
        }
        maskView.findViewById<TextView>(R.id.tv_hint).isVisible = true

        maskView.setBackgroundResource(R.color.note_empty_page_bg)
    }

    private fun attachMask() {
        val decorView = activity.window.decorView as ViewGroup

        // Adding a view that already has a parent throws. This child check is what makes repeated
        // show calls harmless.
        if (decorView.indexOfChild(maskView) == -1) {
            decorView.addView(maskView)
        }

    }

    private fun showEditMask() {
        attachMask()

        maskView.findViewById<TextView>(R.id.tv_hint).isVisible = false
        maskView.setBackgroundResource(R.color.edit_view_mask_color)
    }

    private fun showFabMask() {
        attachMask()

        maskView.findViewById<TextView>(R.id.tv_hint).isVisible = false
        maskView.setBackgroundResource(R.color.os_fab_bg_color_hios)
    }

    /**
     * 设置遮罩页状态
     *
     * @param state MASK_STATE_EDIT主页编辑状态 MASK_STATE_THINGS_FAB主页fab菜单 MASK_STATE_THINGS_EMPTY主页空页面
     */
    fun setState(state: Int, emptyType: Int) {
        this.state = state
        // Values outside the five constants match no branch, so the overlay stays as it was. For
        // SELECTED, the stored state ends up as NORMAL because removeMask resets it.
        when (state) {
            MASK_STATE_NORMAL -> removeMask()
            MASK_STATE_EDIT -> showEditMask()
            MASK_STATE_SELECTED -> removeMask()
            MASK_STATE_THINGS_EMPTY -> showEmptyMask(emptyType)
            MASK_STATE_THINGS_FAB -> showFabMask()
        }

    }
}
