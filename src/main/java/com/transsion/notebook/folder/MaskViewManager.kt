/*
 * Shows a MaskView on the given activity in response to MaskEvent messages from the default
 * EventBus.
 */
package com.transsion.notebook.folder

import android.app.Activity
import android.util.Log
import com.transsion.notebook.widget.text.MaskView
import events.MaskEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主要功能：
 * 管理MaskView（可能是蒙版）的显示/隐藏状态
 * 监听搜索状态变化事件并进行相应处理
 */
class MaskViewManager(private val activity: Activity) {

    private var maskView: MaskView? = null

    companion object {
        private const val TAG = "MaskViewManager"
    }

    /**
     * The view is created on the first event and reused afterwards; each later event only updates
     * its state and type.
     */
    private fun showMask(state:Int,type:Int) {
        if (maskView == null) {
            maskView = MaskView(activity)
        }
        maskView?.setState(state, type)
    }


    /**
     * Must be called before any events arrive and paired with unregister, or the bus keeps holding
     * this object and its activity.
     */
    fun register() {
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchStatusChange(maskEvent: MaskEvent) {
        Log.d(TAG, "onSearchStatusChange, maskEvent = ${maskEvent.state}")
        // Only type 0 reaches showMask; events of any other type are logged and ignored.
        when(maskEvent.type){
            0 -> {
                showMask(maskEvent.state,maskEvent.type)
            }
        }
    }

}
