/*
 * Holds one snapshot of a window's size class, orientation, fold state, display mode and pixel
 * size. WindowManagerDelegate compares snapshots with data-class equality to decide when listeners
 * hear about a change.
 */
package com.transsion.notebook.folder

import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.annotation.Keep

@Keep
data class WindowInfo(
    val tag: String,
    var windowSizeClass: WindowSizeClass = WindowSizeClass.COMPACT,
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT,
    var foldState: FolderState = FolderState.FOLDER_NORMAL,
    var windowState: FolderDisplayMode = FolderDisplayMode.FULL,
    var width: Int = 0,
    var height: Int = 0,
    var density: Float = DisplayMetrics.DENSITY_DEVICE_STABLE / DisplayMetrics.DENSITY_DEFAULT.toFloat(),
    var screenSizeClass: WindowSizeClass = WindowSizeClass.COMPACT,
) {
    /**
     * This is true for both MEDIUM and EXPANDED, because only COMPACT is excluded.
     */
    fun screenIsExpand() = screenSizeClass != WindowSizeClass.COMPACT

    fun isCompact() = windowSizeClass == WindowSizeClass.COMPACT
    fun isExpand() = windowSizeClass == WindowSizeClass.MEDIUM
    fun isPortrait() = orientation == Configuration.ORIENTATION_PORTRAIT
    /**
     * The default 0×0 size marks a snapshot that was never filled from real window metrics.
     */
    fun isValid() = width > 0 && height > 0
}
