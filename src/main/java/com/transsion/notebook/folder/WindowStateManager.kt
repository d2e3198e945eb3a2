/*
 * Singleton that holds the window display mode (FULL or EMBEDDING, through the FolderDisplayMode
 * alias) and notifies WindowStateListener objects when it changes. Fold posture changes from
 * FolderManager and the first WindowInfo report both go through setStateWithRule, which writes
 * windowState. The observable delegate then decides whether the write takes effect and notifies
 * listeners before the value is stored. Fold changes reach this class only after
 * registerFolderListener has been called.
 */
package com.transsion.notebook.folder

import android.app.Application
import android.util.Log
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.selectValue
import com.transsion.notebook.folder.FolderDisplayMode as WindowState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 主要功能：
 * 管理窗口状态（全屏/嵌入式）
 * 协调其他折叠屏相关组件的状态更新
 */
class WindowStateManager {

    private val application: Application = NotePadApplication.getApplication()

    companion object {
        private const val TAG = "FOLD_TAG"

        private val instanceLazy: Lazy<WindowStateManager> = lazy { WindowStateManager() }

        @JvmStatic
        fun getInstance(): WindowStateManager = instanceLazy.value
    }


    /**
     * A set, so adding the same listener again has no effect.
     */
    private val listeners = mutableSetOf<WindowStateListener>()

    /**
     * Read once at construction; it decides the initial mode.
     */
    private val embeddingSupported =
        NoteUtils.IS_FOLDABLE_SCREEN

    private var enabled = true
    /**
     * Evaluated when stateDelegate is built, when enabled is already true. So the result is
     * EMBEDDING exactly when embeddingSupported is true, and the pendingState check is not
     * reached.
     */
    private val initialState by lazy {
        if (embeddingSupported && (enabled || FolderManager.getInstance().pendingState == FolderState.FOLDER_FLAT)) {
            WindowState.EMBEDDING
        } else {
            WindowState.FULL
        }
    }


    private val stateDelegate = WindowStateObserver(
        initialState = initialState,
        owner = this
    )

    var windowState: WindowState by stateDelegate


    /**
     * Lets onWindowInfoChanged act on its first call only; later WindowInfo reports are ignored.
     */
    private var firstInit = true

    fun addListener(listener: WindowStateListener) {
        listeners += listener
    }

    /**
     * Each call adds a new anonymous listener to FolderManager, so calling it twice gives two
     * callbacks per change. toState is the incoming posture: isOpenLayout selects EMBEDDING,
     * otherwise FULL.
     */
    fun registerFolderListener() {
        FolderManager.getInstance().addListener(object : FolderStateListener {
            override fun onFolderStateChange(fromState: FolderState, toState: FolderState, animate: Boolean) {
                val windowState = windowState
                Log.d(TAG, "onFolderSateChange : $fromState to $toState  $windowState")
                if (toState.isOpenLayout()) {
                    setStateWithRule(WindowState.EMBEDDING)
                } else {
                    setStateWithRule(WindowState.FULL)
                }
            }
        })
    }

    fun onWindowInfoChanged(windowInfo: WindowInfo) {
        if (firstInit) {
            firstInit = false
            Log.d(TAG, "initOnce : $windowInfo")
            // If registerFolderListener has run, a change here already triggers setStateWithRule
            // through the folder listener. The next line then requests the mode for the same
            // non-compact flag directly, and the delegate ignores it if that mode is already set.
            FolderManager.getInstance().currentState = selectValue(!windowInfo.isCompact(), FolderState.FOLDER_FLAT, FolderState.FOLDER_NORMAL) as FolderState
            setStateWithRule(selectValue(!windowInfo.isCompact(), WindowState.EMBEDDING, WindowState.FULL) as WindowState)
        }

    }

    fun removeListener(listener: WindowStateListener) {
        listeners -= listener
    }

    fun requestState(newState: WindowState) {
        setStateWithRule(newState)
    }

    // 有权要求某个状态请求，其他的不处理
    fun setStateWithRule(newState: WindowState, animate: Boolean = true) {
        Log.d(TAG, "setStateWithRule : $newState ")
        // While enabled is false, every request is dropped here, even EMBEDDING, because the
        // delegate code that would re-enable is never reached.
        if (!enabled) {
            return
        }
        windowState = newState
    }

    /**
     * 通知窗口状态变化
     */
    private fun notifyListeners(newState: WindowState, forceOneShot: Boolean = false) {
        listeners.forEach {
            it.onWindowStateChanged(newState)
        }
    }

    /**
     * 窗口状态变化监听
     */
    interface WindowStateListener {
        fun onWindowStateChanged(state: WindowState)
    }

    /**
     * 委托属性
     * 观察态发生变化
     */
    private class WindowStateObserver(
        initialState: WindowState,
        private val owner: WindowStateManager
    ) : ObservableProperty<WindowState>(initialState) {

        /**
         * Returning false rejects the write. An EMBEDDING request first sets enabled to true, and
         * equal values are rejected without notifying anyone. Listeners run before the new value
         * is stored, so reading windowState inside them still gives oldValue.
         */
        override fun beforeChange(property: KProperty<*>, oldValue: WindowState, newValue: WindowState): Boolean {
            // 如果是 嵌入模式，就恒定为有权
            if (newValue == WindowState.EMBEDDING) {
                owner.enabled = true
            }
            val enabled = owner.enabled
            if (!enabled) {
                return false
            }
            if (oldValue == newValue) {
                return false
            }
            Log.d(TAG, " :  $oldValue -> $newValue ")
            owner.notifyListeners(newValue)
            return true
        }
    }
}
