/*
 * Full-screen dialog that plays a looping Lottie gesture guide and closes through a close button.
 * Creating its view records in preferences and in the runtime cache that the canvas guide has been
 * shown, applies the regular font to the guide text and reports the view to analytics. The close
 * button's width comes from setButtonSize. It is written to the button immediately only when
 * isChange is true, and it is written again after showNow.
 */
package com.transsion.notebook.views.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resources2.FontIds
import app.resources2.LayoutIds
import app.resources2.StyleIds
import app.resources2.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.PreferenceUtils
import feature.flags.RuntimeFlags

class EditGestureGuideDlg : BaseDialogFragment() {
    private val logTag = "EditGestureGuideDlg"
    private val assetFolder = "folder/note/editguide/"
    private val animationFile = "folder/note/editguide/edit_gesture_guide.json"
    private var closeButton: Button? = null
    /**
     * Written into the close button's LayoutParams.width, so it stays 0 until setButtonSize is
     * called, and a 0 here yields a zero-width button once applied.
     */
    private var buttonSize = 0

    private fun onCloseClick(dlg: EditGestureGuideDlg, v: View) {
        dlg.callDismiss()
    }

    /**
     * Does nothing until onCreateView has set closeButton. It writes the width into the
     * button's current LayoutParams and sets them back on the button.
     */
    private fun applyButtonSize() {
        Log.d(logTag, "setChangeSize")
        closeButton?.let {
            val layoutParams = it.getLayoutParams()
            layoutParams.width = buttonSize
            it.setLayoutParams(layoutParams)
        }
    }

    /**
     * super runs first, then the stored width is written to the close button if onCreateView has
     * already set it.
     */
    override fun showNow(fragmentManager: FragmentManager) {
        super.showNow(fragmentManager)
        applyButtonSize()
    }

    /**
     * With isChange false the size is only stored; it is written to the button on the next showNow
     * or the next call with isChange true.
     */
    fun setButtonSize(size: Int, isChange: Boolean) {
        Log.d(logTag, "setButtonSize, size = $size")
        this.buttonSize = size
        if (isChange) {
            applyButtonSize()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a dialog with no title, using the TransFullFragmentDlg theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.TransFullFragmentDlg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.dlg_edit_gesture_guide_layout, container, false)!!

        // close button
        closeButton = view.findViewById(ViewIds.btn_close)
        closeButton?.setOnClickListener { v -> onCloseClick(this, v) }

        // guide animation
        val lottieView = view.findViewById<LottieAnimationView>(ViewIds.lottie_view)
        // Lottie loads any images that the animation JSON references from this asset folder, which
        // also contains the JSON file itself.
        lottieView.setImageAssetsFolder(assetFolder)
        lottieView.setAnimation(animationFile)
        // A repeat count of -1 is Lottie's infinite value, so the guide loops until the dialog
        // closes.
        lottieView.setRepeatCount(-1)
        lottieView.playAnimation()

        // not show again
        PreferenceUtils.putBoolean2("canvas_guide_key", false)
        RuntimeFlags.setCanvasGuideCache(false)

        // The font is resolved through the application context rather than the dialog's context.
        val typeface = ResourcesCompat.getFont(
            NotePadApplication.getApplication(),
            FontIds.opensans_regular
        )
        val tvGuide = view.findViewById<TextView>(ViewIds.tv_guide)
        tvGuide.setTypeface(typeface)

        LazyInitializer.instance.analytics.onCanvasGuideShown()

        return view
    }
}
