/*
 * Wraps an optional MediaSpan as a ClickableSpan. The platform onClick does nothing. The overloads
 * that take a click rectangle and point forward to the MediaSpan only when it is non-null.
 */
package com.onegravity.rteditor.spans

import android.graphics.Point
import android.graphics.Rect
import android.text.style.ClickableSpan
import android.view.View

class MediaClickableSpan(val mediaSpan: MediaSpan?) : ClickableSpan() {

    override fun onClick(widget: View) {
        // do nothing, see onClick below
    }

    fun onClick(widget: View, clickRect: Rect, clickPoint: Point) {
        mediaSpan?.onClick(widget, clickRect, clickPoint)
    }

    fun onLongClick(widget: View, clickRect: Rect, clickPoint: Point, moveStatus: Boolean = false) {
        mediaSpan?.onLongClick(widget, clickRect, clickPoint, moveStatus)
    }
}
