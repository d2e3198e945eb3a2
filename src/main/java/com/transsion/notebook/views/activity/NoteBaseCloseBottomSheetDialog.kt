/*
 * Base bottom sheet dialog that, on tablets, adapts the density of the returned resources on every
 * getResources call and paints the navigation bar in the new-folder sheet's background colour once
 * created.
 */
package com.transsion.notebook.views.activity

import android.content.res.Resources
import android.os.Bundle
import com.transsion.notebook.utils.NoteUtils
import com.transsion.widgetsbottomsheet.bottomsheet.OSBaseCloseBottomSheetDialog
import com.transsion.widgetslib.util.DensityUtil
import app.resources2.ColorRes

open class NoteBaseCloseBottomSheetDialog : OSBaseCloseBottomSheetDialog() {

    override fun getResources(): Resources {
        val res = super.getResources()
        if (NoteUtils.IS_TABLET) {
            DensityUtil.adaptDensity(res, this)
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setNavigationBarColor(getColor(ColorRes.color_bg_new_build_folder_sheet_dialog))
    }
}
