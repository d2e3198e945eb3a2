/*
 * Tracks an activity's window state as a WindowInfo and notifies a FolderWindowListener whenever
 * that state changes. Window metrics give the size classes, the pixel size and the display mode.
 * Fold state comes only from window layout emissions, which collectWindowLayout feeds in through
 * WindowLayoutCollector, and from getCurrentWindowInfo's first build. Every update goes through
 * updateWindowInfo, which suppresses snapshots equal to the current one. Any newly built snapshot
 * carries the previous fold state forward, so a plain configuration change never resets it.
 */
package com.transsion.notebook.folder

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.isActivityMultiWindowed
import kotlinx.coroutines.launch

class WindowManagerDelegate(
    internal val activity: FragmentActivity,
    private val windowsInfoChangedCallback: FolderWindowListener,
    needListenDeviceFold: Boolean,
) : DefaultLifecycleObserver, ComponentCallbacks {
    /**
     * This starts as the 0×0 default, which getCurrentWindowInfo treats as invalid until it is
     * filled.
     */
    internal var windowInfo: WindowInfo = WindowInfo(activity.javaClass.simpleName)


    init {
        activity.lifecycle.addObserver(this)
        // Layout collection starts only when the caller asks for it and the platform check passes.
        // Otherwise fold state is never updated from layout emissions.
        if (needListenDeviceFold && (NoteUtils.IS_FOLDABLE_SCREEN || !NoteUtils.IS_TRANSSION)) {
            activity.lifecycleScope.launch {
                // Collection runs while the activity is at least STARTED. It is cancelled on stop
                // and restarted on the next start.
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    collectWindowLayout()
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        Log.d(
            "WindowManagerDelegate",
            "onCreate host: ${activity::class.simpleName} $windowsInfoChangedCallback"
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(
            "WindowManagerDelegate",
            "onDestroy host: ${activity::class.simpleName} $windowsInfoChangedCallback "
        )
        // Removing the observer here stops further lifecycle callbacks to this delegate once the
        // activity is destroyed.
        activity.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    fun getCurrentWindowInfo(): WindowInfo {
        if (!windowInfo.isValid()) {
            // The snapshot is built only while the stored one is still invalid, so later calls
            // return the cached value until a layout or configuration update replaces it.
            createWindowInfo().apply {
                // isExpand matches only MEDIUM, so a MEDIUM window is treated as unfolded even
                // before any layout emission arrives.
                if (isExpand()) {
                    // 如果是MedimUM，那么肯定是打开状态
                    foldState = FolderState.FOLDER_FLAT
                }
                updateWindowInfo(this)

                // 如果没有通过WindowLayout更新到，那么只用WindowSizeClass更新
                windowInfo = this
            }
        }
        return windowInfo
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Because the fold state is copied from the current snapshot, listeners hear about this
        // only if size, orientation, display mode, density or size class actually changed.
        createWindowInfo().apply {
            foldState = windowInfo.foldState
            updateWindowInfo(this@apply)
        }
    }

    override fun onLowMemory() {
    }

    private fun createWindowInfo(): WindowInfo {
        val metricsCalculator = WindowMetricsCalculator.getOrCreate()
        // The current metrics describe the activity's own window, while the maximum metrics
        // describe the largest area it could occupy. In split or multi-window mode, the two size
        // classes can therefore differ.
        val windowMetrics: WindowMetrics = metricsCalculator.computeCurrentWindowMetrics(activity)
        val wmSize: WindowMetrics = metricsCalculator.computeMaximumWindowMetrics(activity)

        val width = windowMetrics.bounds.width()
        val height = windowMetrics.bounds.height()
        val density: Float = activity.resources.displayMetrics.density

        val windowSizeClass = computeWindowSizeClass(windowMetrics)
        // EMBEDDING is chosen whenever the activity reports multi-window mode; otherwise the mode
        // is FULL.
        val displayMode: FolderDisplayMode = if (activity.isActivityMultiWindowed()) {
            FolderDisplayMode.EMBEDDING
        } else {
            FolderDisplayMode.FULL
        }
        val screenSizeClass = computeScreenSizeClass(wmSize)

        return WindowInfo(activity.javaClass.simpleName).apply {
            this.windowSizeClass = windowSizeClass
            // Metrics alone cannot tell the fold state, so it is copied from the current snapshot,
            // and the caller may then override it.
            this.foldState = windowInfo.foldState
            windowState = displayMode
            this.width = width
            this.height = height
            this.orientation = activity.resources.configuration.orientation
            this.density = density
            this.screenSizeClass = screenSizeClass
        }
    }

    /**
     * The bounds are first converted to dp. Width is checked before height. For example, 1600×1800
     * px at density 2.0 is 800×900 dp; that passes both COMPACT tests and fails width < 840, so
     * the result is MEDIUM.
     */
    private fun computeWindowSizeClass(wm: WindowMetrics): WindowSizeClass {
        val density: Float = activity.resources.displayMetrics.density
        val dpWidth: Float = wm.bounds.width() / density
        val dpHeight: Float = wm.bounds.height() / density
        return when {
            dpWidth < 600f -> WindowSizeClass.COMPACT
            dpHeight < 480f -> WindowSizeClass.COMPACT
            dpWidth < 840f -> WindowSizeClass.MEDIUM
            dpHeight < 900f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }
    }

    /**
     * This uses the same thresholds as computeWindowSizeClass, but it is applied to the maximum
     * window bounds. For example, 1800×1700 px at density 2.0 is 900×850 dp, which gives MEDIUM
     * because the height is under 900.
     */
    private fun computeScreenSizeClass(wm: WindowMetrics): WindowSizeClass {
        val density: Float = activity.resources.displayMetrics.density
        val dpWidth: Float = wm.bounds.width() / density
        val dpHeight: Float = wm.bounds.height() / density
        return when {
            dpWidth < 600f -> WindowSizeClass.COMPACT
            dpHeight < 480f -> WindowSizeClass.COMPACT
            dpWidth < 840f -> WindowSizeClass.MEDIUM
            dpHeight < 900f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }
    }

    /**
     * Both HALF_OPENED and FLAT count as unfolded here. A VERTICAL fold maps to a portrait
     * orientation.
     */
    private fun isFlatPortrait(foldFeature: FoldingFeature): Boolean {
        return (foldFeature.state == FoldingFeature.State.HALF_OPENED || foldFeature.state == FoldingFeature.State.FLAT) && foldFeature.orientation == FoldingFeature.Orientation.VERTICAL
    }

    private fun isFlatLandscape(foldFeature: FoldingFeature): Boolean {
        return (foldFeature.state == FoldingFeature.State.HALF_OPENED || foldFeature.state == FoldingFeature.State.FLAT) && foldFeature.orientation == FoldingFeature.Orientation.HORIZONTAL
    }

    /**
     * Data-class equality compares every field, including tag, so a rebuilt but identical snapshot
     * neither replaces the stored one nor triggers the callback.
     */
    private fun updateWindowInfo(newWindowInfo: WindowInfo) {
        if (this.windowInfo != newWindowInfo) {
            this.windowInfo = newWindowInfo
            Log.d("WindowManagerDelegate", "onWindowInfoChanged ${newWindowInfo}")
            windowsInfoChangedCallback.onWindowInfoChanged(newWindowInfo)
        }
    }


    companion object {
        /**
         * The flag is volatile, so a write made by one coroutine's collector is visible to
         * collectors and threads elsewhere.
         */
        @Volatile
        var listening = false
    }

    internal fun handleWindowLayoutInfo(windowLayoutInfo: WindowLayoutInfo) {
        val windowInfo = createWindowInfo()
        // When the layout holds several folding features, only the first one is used.
        val foldFeature = windowLayoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()
            .firstOrNull()

        // Without a folding feature, the new snapshot keeps the fold state that createWindowInfo
        // copied from the current one.
        if (foldFeature == null) {
            // 只更新SizeClass，不更新FoldState
            updateWindowInfo(windowInfo)
            return
        }
        when {
            isFlatLandscape(foldFeature) -> {
                windowInfo.foldState = FolderState.FOLDER_FLAT
                // The orientation here follows the fold's axis rather than the activity
                // configuration. A HORIZONTAL fold records landscape.
                windowInfo.orientation = Configuration.ORIENTATION_LANDSCAPE
            }

            isFlatPortrait(foldFeature) -> {
                windowInfo.foldState = FolderState.FOLDER_FLAT
                windowInfo.orientation = Configuration.ORIENTATION_PORTRAIT
            }

            else -> {
                windowInfo.foldState = FolderState.FOLDER_NORMAL
            }
        }
        updateWindowInfo(windowInfo)
    }


}
