/*
 * Guide popup that loops a Lottie scrolling animation over the canvas until its close button is
 * pressed. initPopupContent finds the views. When the device is not folded flat, it raises the
 * animation with an 86dp bottom margin. It then loads the dark or light animation file according
 * to night mode. The close button dismisses the popup and sets the canvas guide cache flag to
 * false. On a configuration change, the content is recreated and the animation file is chosen
 * again, so a night-mode switch while the popup is showing picks up the matching file.
 */
package com.transsion.notebook.xpopup.core

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.transsion.notebook.R
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.utils.isFolderFlat
import feature.flags.RuntimeFlags

class CanvasAnyScrollGuideDialog(ctx: Context) : BasePopupView(ctx) {

    companion object

    /**
     * Assigned in initPopupContent. onConfigurationChanged reads it, so that path must only run
     * after the content has been initialized.
     */
    private lateinit var lavAnyScroll: LottieAnimationView

    /**
     * Back dismisses the guide, touches outside do not, and no shadow background is drawn.
     */
    private val popupOptions: PopupInfo = PopupInfo().apply {
        isDismissOnBackPressed = true
        isDismissOnTouchOutside = false
        hasStatusBar = true
        hasNavigationBar = false
        hasShadowBg = false
        isRequestFocus = false
        isClickThrough = false
    }

    init {
        popupInfo = popupOptions
    }

    override fun getInnerLayoutId(): Int = R.layout.dialog_canvas_anyscroll_guide

    override fun initPopupContent() {
        super.initPopupContent()
        lavAnyScroll = findViewById<LottieAnimationView>(R.id.lav_any_scroll)
        val btnClose = findViewById<View>(R.id.btn_close)

        if(!isFolderFlat()) {
            lavAnyScroll.let { lottieAnimationView ->
                val layoutParam = lottieAnimationView.layoutParams as ConstraintLayout.LayoutParams
                // 设置底部 margin
                layoutParam.bottomMargin = ScreenUtils.dpToPixelInt(context, 86f)
                lottieAnimationView.layoutParams = layoutParam
            }
        }


        lavAnyScroll.run {
            setImageAssetsFolder("folder/note/anyscroll/")
            setAnimation(if (ViewUtils.isNightMode(context)) "folder/note/anyscroll/any_scroll_dark.json" else "folder/note/anyscroll/any_scroll.json")
            repeatCount = LottieDrawable.INFINITE
            u()
        }

        btnClose.setOnClickListener {
            lavAnyScroll.t()
            dismiss()
            RuntimeFlags.setCanvasGuideCache(false)
        }


    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onCreate(false)
        lavAnyScroll.t()
        lavAnyScroll.setAnimation(if (ViewUtils.isNightMode(context)) "folder/note/anyscroll/any_scroll_dark.json" else "folder/note/anyscroll/any_scroll.json")
        lavAnyScroll.u()

    }
}
