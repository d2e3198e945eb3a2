/*
 * Reports soft-keyboard visibility for a view to a caller's callback, but only while the last
 * known orientation is portrait. An insets animation callback updates mIsSoftInputStatusInChanging
 * during IME animations, and an apply-insets listener passes visibility on every insets dispatch.
 * The view's height, read in a posted runnable, sets an offset. The owner must forward
 * configuration changes through onConfigurationChanged to keep orientation and offset current.
 */
package com.transsion.widgetslib.util

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import logging.AnimationLog

class ImeVisibilityTracker(val view: View?) {

    var mIsSoftInputStatusInChanging: Boolean = false
    /**
     * Half the screen height when the view is at most half the screen tall, otherwise 0.
     */
    var mOffset: Int = 0
    var mWindowHeight: Int = 0

    // 当前屏幕方向，仅竖屏时回调 block
    private var orientation: Int = ORIENTATION_PORTRAIT

    init {
        view?.apply {
            post { mWindowHeight = measuredHeight; updateOffset() }
            orientation = context.resources.configuration.orientation
        }
        // Runs before the posted read, while mWindowHeight is still 0, so a non-null view starts
        // with an offset of half the screen; e.g. a 2400 screen gives 1200, then 0 if the view
        // later measures 2000.
        updateOffset()
    }

    private fun updateOffset() {
        mOffset = if (view != null && mWindowHeight <= ScreenUtil.getScreenHeight(view.context)/2) {
            ScreenUtil.getScreenHeight(view.context)/2
        } else {
            0
        }
    }

    fun onConfigurationChanged(newConfigure: Configuration) {
        orientation = newConfigure.orientation
        updateOffset()
        AnimationLog.log(
            "onConfigurationChanged:  ${
                view?.context?.resources?.configuration?.orientation == ORIENTATION_PORTRAIT
            }"
        )
    }

    fun setImeVisibilityListener(block: (Boolean) -> Unit) {
        view?.let {
            ViewCompat.setWindowInsetsAnimationCallback(
                it,
                object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

                    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                        // Exact mask equality skips animations that mix the IME with other inset
                        // types.
                        runningAnimations.forEach { animation ->
                            if (animation.typeMask == WindowInsetsCompat.Type.ime()) {
                                val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                                val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
                                mIsSoftInputStatusInChanging = !(animation.a() == 1F)
                                AnimationLog.log("setOnApplyWindowInsetsListener ime progress = ${animation.a()} visible = ${visible} imeInset.bottom = ${imeInset.bottom} mOffset = ${mOffset}  windowHeight = $mWindowHeight")
                            }
                        }
                        return insets
                    }
                }
            )
            it.setOnApplyWindowInsetsListener { _, insets ->
                val imeInset = insets.getInsets(WindowInsets.Type.ime())
                val visible = insets.isVisible(WindowInsets.Type.ime())
                // In landscape, visibility is not reported, and in portrait the block may get the
                // same value on repeated dispatches.
                if (orientation == ORIENTATION_PORTRAIT) {
                    block.invoke(visible)
                }
                AnimationLog.log("setOnApplyWindowInsetsListener: ime visible = $visible ime = $imeInset ${it.context.resources.configuration.orientation == ORIENTATION_PORTRAIT} windowHeight = $mWindowHeight")
                insets
            }
        }
    }
}
