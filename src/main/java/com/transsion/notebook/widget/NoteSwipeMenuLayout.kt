package com.transsion.notebook.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout

class NoteSwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OSSwipeMenuLayout(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The event reaches the base handler only while isSwipeEnable() returns true; otherwise it is dropped.
        if (isSwipeEnable()) {
            return super.onTouchEvent(event)
        }
        return false
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Only pointer 0's tool type decides whether base hover dispatch runs.
        return if (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
            // Hover events from a mouse are not handled
            false
        } else {
            super.dispatchHoverEvent(event)
        }
    }
}
