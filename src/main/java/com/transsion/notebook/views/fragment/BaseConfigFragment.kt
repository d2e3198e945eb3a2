/*
 * Base fragment for screens that follow window and fold state. It registers with FolderManager in
 * onCreate and unregisters in onDestroy, and in onCreateView it builds a WindowManagerDelegate
 * before asking the subclass for its root view through createContentView. On tablets each
 * lifecycle step and each configuration change reapplies the custom density. On a configuration
 * change it first records the current window info and feature flag, then passes the new
 * configuration to the delegate. The folder and window callbacks are empty, so subclasses override
 * only the ones they need.
 */
package com.transsion.notebook.views.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.transsion.notebook.folder.FolderManager
import com.transsion.notebook.folder.FolderState
import com.transsion.notebook.folder.FolderStateListener
import com.transsion.notebook.folder.FolderWindowListener
import com.transsion.notebook.folder.WindowInfo
import com.transsion.notebook.folder.WindowManagerDelegate
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.isNoteFeatureEnabled
import com.transsion.widgetslib.util.DensityUtil

abstract class BaseConfigFragment : Fragment(), FolderWindowListener, FolderStateListener {

    private val simpleName: String = this.javaClass.simpleName

    /**
     * Assigned only in onCreateView, so getWindowInfo or onConfigurationChanged running before the
     * view exists throws UninitializedPropertyAccessException.
     */
    protected lateinit var windowManagerDelegate: WindowManagerDelegate
    var lastWindowInfo:WindowInfo?=null
        private set
    var lastNoteFeatureEnabled:Boolean?=null
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeListener in onDestroy, so the fragment stays registered for its whole
        // life, including while its view is destroyed and recreated.
        FolderManager.getInstance().addListener(this, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The density is set before createContentView, so the layout inflated below is built after
        // the density change.
        if(NoteUtils.IS_TABLET) {
            context?.let { DensityUtil.setCustomDensity(requireContext()) }
        }
        // A new delegate is created each time the view is created, so a recreated view replaces
        // the earlier delegate.
        windowManagerDelegate = WindowManagerDelegate(requireActivity(), this, false)
        return createContentView(inflater, container, savedInstanceState)
    }

    /**
     * Subclasses build and return their root view here; windowManagerDelegate is already assigned
     * when this runs.
     */
    protected abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    fun getSimpleName(): String {
        return simpleName
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, which closes the listener registration opened in
        // onCreate.
        FolderManager.getInstance().removeListener(this);
        super.onDestroy()
        if(NoteUtils.IS_TABLET) {
            context?.let { DensityUtil.setCustomDensity(requireContext()) }
        }
    }

    /**
     * Empty default; subclasses override it to rebuild their layout.
     */
    open fun refreshLayout() {
    }

    override fun onStart() {
        super.onStart()
        if(NoteUtils.IS_TABLET) {
            context?.let { DensityUtil.setCustomDensity(requireContext()) }
        }
    }

    override fun onResume() {
        super.onResume()
        if(NoteUtils.IS_TABLET) {
            context?.let { DensityUtil.setCustomDensity(requireContext()) }
        }
    }

    override fun onPause() {
        super.onPause()
        if(NoteUtils.IS_TABLET) {
            context?.let { DensityUtil.setCustomDensity(requireContext()) }
        }
    }

    override fun onStop() {
        super.onStop()
        if(NoteUtils.IS_TABLET) {
            context?.let { DensityUtil.setCustomDensity(requireContext()) }
        }
    }


    override fun onWindowInfoChanged(windowInfo: WindowInfo) {
    }

    override fun onFolderStateChange(fromState: FolderState, toState: FolderState, animate: Boolean) {
    }

    /**
     * Reads the delegate's current value on each call, unlike lastWindowInfo, which only changes
     * on configuration changes.
     */
    fun getWindowInfo(): WindowInfo? {
        return windowManagerDelegate.getCurrentWindowInfo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // lastWindowInfo and lastNoteFeatureEnabled stay null until the first configuration change. They hold
        // values read before the delegate has seen newConfig.
        lastWindowInfo = windowManagerDelegate.getCurrentWindowInfo()
        lastNoteFeatureEnabled = context.isNoteFeatureEnabled(true)
        if(NoteUtils.IS_TABLET) {
            context?.let { DensityUtil.setCustomDensity(requireContext()) }
        }
        // Both snapshots above are taken before the delegate receives newConfig, which is why they
        // hold the previous state.
        super.onConfigurationChanged(newConfig)
        windowManagerDelegate.onConfigurationChanged(newConfig)
    }
}
