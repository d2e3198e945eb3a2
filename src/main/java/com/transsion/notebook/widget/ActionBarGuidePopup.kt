/*
 * Shows a guide bubble popup below an anchor view, with its text taken from the string resource
 * `x` and its arrow placed over the anchor. `showAtAnchor` measures first, then computes `offsetX`
 * from the triangle, anchor and popup widths and margin, then drops the popup down shifted left by
 * `offsetX`. In RTL the arrow offset is measured from the popup's start instead of its end.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.resources2.ViewIds

/**
 * 文件简述: 引导popWindow
 **/
class ActionBarGuidePopup(context: Context, private val x: Int) : BubblePopupWindow(
    context, LayoutIds.actionbar_guide_popup_window
) {

    // No initializer: initViews sets it from the base constructor, before this class's fields.
    private lateinit var textView: TextView

    init {
        textView.text = context.getString(x)
    }

    private fun updateArrowPosition(view: View) {
        offsetX = if (isRtl) {
            // Example: LTR, `mPopupWidth` 300, triangle 20, anchor 40, margin 8 gives `offsetX` =
            // 300 - 10 - 20 - 8 = 262.
            triangleView.measuredWidth / 2 + view.measuredWidth / 2 + context.resources.getDimensionPixelOffset(
                DimenIds.guide_triangle_margin_end
            )
        } else {
            mPopupWidth - triangleView.measuredWidth / 2 - view.measuredWidth / 2 - context.resources.getDimensionPixelOffset(
                DimenIds.guide_triangle_margin_end
            )
        }
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        textView = view!!.findViewById(ViewIds.text_layout)
    }

    override fun shouldKeepShowing(): Boolean {
        return true
    }

    fun showAtAnchor(anchor: View) {
        super.measureAnchor(anchor, null)
        // Measuring comes first because `updateArrowPosition` reads `measuredWidth` values, which
        // are zero before a view is measured.
        updateArrowPosition(anchor)
        showAsDropDown(anchor, -offsetX, 0)
    }
}
