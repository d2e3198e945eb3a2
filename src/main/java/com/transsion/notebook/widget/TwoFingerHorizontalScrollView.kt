/*
 * Horizontal scroll view that takes a touch stream away from its children only while two or more
 * pointers are down, so one-finger gestures reach the content; every touch callback logs the
 * pointer count.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class TwoFingerHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.d("TwoFingerHorizontalScrollView", "dispatchTouchEvent: ${ev?.pointerCount}")
        return super.dispatchTouchEvent(ev)
    }

    /**
     * `super` is asked only for events with at least two pointers; for all others false is
     * returned without calling it, and the children keep the stream.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Log.d("TwoFingerHorizontalScrollView", "onInterceptTouchEvent: ${ev?.pointerCount}")
        // 只在双指操作时拦截事件
        return ev != null && ev.pointerCount >= 2 && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        Log.d("TwoFingerHorizontalScrollView", "onTouchEvent: ${ev.pointerCount}")
        return super.onTouchEvent(ev)
    }
}
