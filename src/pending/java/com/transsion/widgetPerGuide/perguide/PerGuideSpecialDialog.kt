/*
 * Builds a permission guide dialog from a special layout and, after the base icon handling, shows
 * an extra icon only when the window is a pad.
 */
package com.transsion.widgetPerGuide.perguide

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.transsion.widgetslib.util.DensityUtils2
import res.R

class PerGuideSpecialDialog : PerGuideBaseDialog(), View.OnClickListener {
    override val layoutResId: Int
        get() = R.layout.os_dialog_perguide_special_layout

    private val mImgSpecialIcon: ImageView by lazy { findViewById<ImageView>(R.id.img_special_icon) }

    private val llTextButton by lazy { findViewById<LinearLayout>(R.id.ll_text_button) }
    private val tvTextButton by lazy { findViewById<TextView>(R.id.tv_text_button) }
    private val imgTextButtonDrawable by lazy {
        findViewById<ImageView>(
            R.id.img_text_button_drawable
        )
    }

    override fun applyIconVisibility() {
        // The base handling runs first, so the pad check below has the last word on the special
        // icon.
        super.applyIconVisibility()
        mImgSpecialIcon.visibility = View.VISIBLE

        // A pad window keeps the special icon visible; other windows hide it.
        if (DensityUtils2.isPad(window)) {
            mImgSpecialIcon.visibility = View.VISIBLE
        } else {
            mImgSpecialIcon.visibility = View.GONE
        }

    }
}
