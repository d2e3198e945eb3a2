/*
 * Horizontal scroller that sets the bound SheetView's isFling flag on a fling, clears it on each
 * scroll change, and lets the sheet's clickable flag steer touches.
 */
package com.transsion.notebook.widget.sheetview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private var sheetView: SheetView? = null

    override fun fling(velocityX: Int) {
        sheetView?.isFling = true
        super.fling(velocityX)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When a bound sheet is not clickable, every touch is intercepted; otherwise the default
        // rule decides.
        return sheetView?.clickable?.not() == true || super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        sheetView?.isFling = false
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // A touch counts as consumed only when a clickable sheet is bound.
        return super.onTouchEvent(ev) && sheetView?.clickable == true
    }

    fun setSheetView(sheetView: SheetView) {
        this.sheetView = sheetView
    }

}
