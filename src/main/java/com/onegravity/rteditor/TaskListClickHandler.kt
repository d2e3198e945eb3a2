/*
 * Decides whether a tap on a task-list line hits its checkbox and toggles it. It looks up a
 * TaskListSpan covering the tapped offset and also requires a span starting within one character
 * of that offset. It then checks that x falls in the checkbox band beside translateX and y within
 * the tapped line. If the one-character range finds nothing usable, it retries with the empty
 * range off..off, which can match spans ending at off. It returns true only when a span was
 * toggled.
 */
package com.onegravity.rteditor

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import com.onegravity.rteditor.spans.TaskListSpan
import com.onegravity.rteditor.utils.Helper

object TaskListClickHandler : RTManager.OnTaskListClickListener {
    override fun onTaskClick(context: Context, text: Spannable, off: Int, x: Int, y: Int, lineRect: Rect):Boolean {
        var toggled = false
        // The span toggled is this first match; the start-position search below only gates it.
        val taskListSpan = text.getSpans(off, off + 1, TaskListSpan::class.java).firstOrNull()
        val link = text.getSpans(off, off + 1, TaskListSpan::class.java).find {
            val spanStart = text.getSpanStart(it)
            spanStart == off || spanStart == off - 1   || spanStart== off +1 }
        if (taskListSpan != null && link != null && taskListSpan.canToggle()) {
            val rtl = Helper.isRTL(context)
            if (rtl) {
                // In RTL only a lower x bound is checked.
                if (x < taskListSpan.translateX - Helper.getLeadingMargin()) {
                    return false
                }
                if (y < lineRect.top || y > lineRect.bottom) {
                    return false
                }
            } else {
                // In LTR, x must lie within translateX..translateX + leading margin.
                if (x > taskListSpan.translateX + Helper.getLeadingMargin()) {
                    return false
                }
                if (x < taskListSpan.translateX) {
                    return false
                }
                if (y < lineRect.top || y > lineRect.bottom) {
                    return false
                }
            }
            taskListSpan.toggleCheck(text)
            toggled = true
        }else{

            // Empty-range lookup as a fallback for taps at a span boundary.
            val checkSpan = text.getSpans(off,off, TaskListSpan::class.java).firstOrNull()
            val checkLink = text.getSpans(off,off, TaskListSpan::class.java).find {
                val spanStart = text.getSpanStart(it)
                spanStart == off || spanStart == off - 1   || spanStart== off +1 }
            if (checkSpan != null && checkLink != null && checkSpan.canToggle()) {
                val rtl = Helper.isRTL(context)
                if (rtl) {
                    if (x < checkSpan.translateX - Helper.getLeadingMargin()) {
                        return false
                    }
                    if (y < lineRect.top || y > lineRect.bottom) {
                        return false
                    }
                } else {
                    if (x > checkSpan.translateX + Helper.getLeadingMargin()) {
                        return false
                    }
                    if (x < checkSpan.translateX) {
                        return false
                    }
                    if (y < lineRect.top || y > lineRect.bottom) {
                        return false
                    }
                }
                checkSpan.toggleCheck(text)
                toggled = true
            }
        }

        return toggled
    }
}
