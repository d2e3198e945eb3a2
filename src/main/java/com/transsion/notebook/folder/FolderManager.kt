/*
 * Singleton that tracks the foldable posture as a FolderState and passes changes to registered
 * FolderStateListener objects. Jetpack WindowManager layout info or a direct assignment sets
 * currentState. Its observable delegate rejects a value equal to the current one. For a real
 * change it records the new value in pendingState and notifies listeners before the property
 * itself is updated, so listeners get the old state as fromState and the new one as toState.
 */
package com.transsion.notebook.folder

import android.util.Log
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// 功能：
// 状态管理：
// 维护当前折叠屏状态和待生效状态
// 通过委托属性自动触发状态变更传播
// 监听机制：
// 维护状态变更监听器列表
// 提供添加/移除监听器功能
// 添加监听时可选是否立即接收当前状态
// 窗口状态响应：
// 根据 Jetpack WindowManager 的布局信息更新内部状态
// 解析特征（FoldingFeature）来判断平铺姿态
class FolderManager private constructor() {
    /**
     * Plain list: adding the same listener twice makes it notified twice, and removeListener drops
     * only one occurrence.
     */
    private val listeners = mutableListOf<FolderStateListener>()

    private val stateDelegate =
        FolderStateObserver(
            initialState = FolderState.FOLDER_NORMAL,
            owner = this
        )

    var currentState by stateDelegate


    /**
     * Only notifyStateChange sets this. It starts as FOLDER_NORMAL and holds the incoming state
     * while listeners run; it matches currentState once the delegate stores the new value.
     */
    var pendingState: FolderState = currentState
        private set


    companion object {
        private const val TAG = "FolderManager"

        private val instanceLazy: Lazy<FolderManager> = lazy { FolderManager() }

        @JvmStatic
        fun getInstance(): FolderManager = instanceLazy.value
    }

    fun addListener(listener: FolderStateListener, notifyCurrentState: Boolean = false) {
        listeners.add(listener)
        if (notifyCurrentState) {
            listener.onFolderStateChange(currentState, pendingState, false)
        }
    }

    fun removeListener(listener: FolderStateListener) {
        listeners.remove(
            listener
        )
    }

    /**
     * An empty feature list resets the state to FOLDER_NORMAL. Otherwise only the first feature is
     * read; if it is not a FoldingFeature, or has another state, currentState is left unchanged.
     */
    fun onWindowLayoutInfoChanged(windowLayoutInfo: WindowLayoutInfo) {
        if (windowLayoutInfo.displayFeatures.isEmpty()) {
            // No folding feature, that's ok
            currentState = FolderState.FOLDER_NORMAL
            return
        }
        val feature = windowLayoutInfo.displayFeatures[0] as? FoldingFeature
        feature?.let {
            if (it.state == FoldingFeature.State.FLAT) {
                currentState = FolderState.FOLDER_FLAT
            } else if (it.state == FoldingFeature.State.HALF_OPENED) {
                currentState = FolderState.FOLDER_FLAT
            }
        }
    }

    private fun notifyStateChange(newState: FolderState) {
        this.pendingState = newState
        Log.d(TAG, "notifyStateChange oldState : $currentState  pendingSate $pendingState")
        listeners.forEach { listener ->
            listener.onFolderStateChange(currentState, pendingState, false)
        }
    }

    private class FolderStateObserver(
        initialState: FolderState,
        private val owner: FolderManager
    ) :
        ObservableProperty<FolderState>(initialState) {
        /**
         * Returning false keeps the old value. On a change, notifyStateChange runs before the
         * value is stored, so inside listeners currentState is still oldValue. Example: NORMAL to
         * FLAT calls each listener with (FOLDER_NORMAL, FOLDER_FLAT, false).
         */
        override fun beforeChange(property: KProperty<*>, oldValue: FolderState, newValue: FolderState): Boolean {
            if (oldValue == newValue) {
                return false
            }
            Log.d(TAG, " :  $oldValue -> $newValue ")
            owner.notifyStateChange(newValue)
            return true
        }
    }
}
