/*
 * Guide popup that loops a single left-right scrolling Lottie animation, with the navigation bar
 * tinted in a guide color. Pressing close dismisses it and stores has_show_lr_scroll as true in
 * preferences. Unlike the any-scroll guide, it uses the same animation file in day and night mode.
 */
package com.transsion.notebook.xpopup.core

import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.transsion.notebook.R
import com.transsion.notebook.utils.PreferenceUtils

class CanvasLRScrollGuideDialog(ctx: Context) : BasePopupView(ctx) {

    companion object

    /**
     * Back dismisses the guide and outside touches do not. Unlike the any-scroll guide, the
     * navigation bar is kept and given a color.
     */
    private val popupOptions: PopupInfo = PopupInfo().apply {
        isDismissOnBackPressed = true
        isDismissOnTouchOutside = false
        hasStatusBar = true
        hasNavigationBar = true
        hasShadowBg = false
        isRequestFocus = false
        navigationBarColor = getContext().getColor(R.color.color_bg_guide_nav)
        isClickThrough = false
    }

    init {
        popupInfo = popupOptions
    }

    override fun getInnerLayoutId(): Int = R.layout.dialog_canvas_lrscroll_guide

    override fun initPopupContent() {
        super.initPopupContent()
        val lavLRScrollAnim = findViewById<LottieAnimationView>(R.id.lav_lr_scroll)
        val btnClose = findViewById<View>(R.id.btn_close)

        lavLRScrollAnim.run {
            setImageAssetsFolder("folder/note/canvaslrscroll/")
            setAnimation("folder/note/canvaslrscroll/lr_scroll.json")
            repeatCount = LottieDrawable.INFINITE
            u()
        }

        btnClose.setOnClickListener {
            lavLRScrollAnim.t()
            dismiss()
            PreferenceUtils.putBoolean2("has_show_lr_scroll", true)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onCreate(false)
    }

}
