/*
 * Receives each WindowLayoutInfo, updates the delegate's WindowInfo, and then forwards the layout
 * to FolderManager. Emissions are dropped until some emission carries display features, which
 * marks the device as foldable. An expanded screen that reports no features only updates the
 * delegate.
 */
package com.transsion.notebook.folder

import android.util.Log
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

class WindowLayoutCollector(private val delegate: WindowManagerDelegate) :
    FlowCollector<WindowLayoutInfo> {

    override suspend fun emit(value: WindowLayoutInfo) {
        // 如果一开始走来为空证明当前设备无法折叠，那么后续的空的WindowLayout也不监听。
        if (value.displayFeatures.isNotEmpty()) {
            // The flag lives in the companion object, so it is shared by every delegate. Nothing
            // here ever sets it back to false.
            WindowManagerDelegate.listening = true
        }
        if (!WindowManagerDelegate.listening) return

        with(delegate) {
            handleWindowLayoutInfo(value)
            Log.d(
                "FOLD_TAG",
                "WindowInfoTracker ${delegate.windowInfo.tag}: ${windowInfo.screenIsExpand()} ${value.displayFeatures}"
            )
            // 如果Windowinfo为Medium模式，并且windowLayout为空中
            if (windowInfo.screenIsExpand() && value.displayFeatures.isEmpty()) {
                // 不更新，等待其他的信息重新更新FolderManager
                return
            }

            // This is reached only after the delegate's own WindowInfo has already been refreshed
            // by handleWindowLayoutInfo.
            FolderManager.getInstance().onWindowLayoutInfoChanged(value)
        }
    }
}
