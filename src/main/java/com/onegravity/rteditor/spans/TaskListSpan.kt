/*
 * Draws a checkbox drawable in the leading margin of a task-list paragraph and toggles its checked
 * state. The drawable comes from one of two weakly held providers in the companion, which every
 * span shares, and mNotUseDefLineHeight picks between them. Toggling replaces this span with a
 * clone that has the opposite checked flag at the same range. The onRefresh listener is told
 * before and after the swap.
 */
package com.onegravity.rteditor.spans

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.Pair
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.utils.Helper
import java.lang.ref.WeakReference

class TaskListSpan : BaseListItemSpan, LeadingMarginSpan, RTSpan<Pair<Boolean?, Any?>?>,
    RTParagraphSpan<Pair<Boolean?, Any?>?> {
    /**
     * When true, the span reserves no margin and draws no checkbox.
     */
    private val mIgnoreSpan: Boolean
    private var mChecked = false
    private var mGapWidth: Int
    private var toggled = false
    var translateX = 0
        private set

    private constructor(gapWidth: Int, ignoreSpan: Boolean) {
        mGapWidth = gapWidth
        mIgnoreSpan = ignoreSpan
    }

    constructor(gapWidth: Int, ignoreSpan: Boolean, checked: Boolean = false) : this(
        gapWidth,
        ignoreSpan
    ) {
        mChecked = checked
    }

    /**
     * Example: isEmpty=true, isLast=true, isFirst=false gives an ignored span, but a lone empty
     * item that is both first and last is still drawn.
     */
    constructor(
        gapWidth: Int,
        isEmpty: Boolean,
        isFirst: Boolean,
        isLast: Boolean,
        checked: Boolean = false
    ) : this(gapWidth, isEmpty && isLast && !isFirst) {
        mChecked = checked
    }

    /**
     * Copies the gap width and the ignore flag but not the checked state, which starts false;
     * toggleCheck sets it on the clone afterwards.
     */
    override fun createClone(): TaskListSpan {
        return TaskListSpan(mGapWidth, mIgnoreSpan)
    }

    override fun getValue(): Pair<Boolean?, Any?> {
        return Pair(true, null)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return if (mIgnoreSpan) 0 else mGapWidth
    }

    override fun setLeadingMargin(leadingMargin: Int) {
        mGapWidth = leadingMargin
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout,
    ) {
        val spanned = text as Spanned
        if (!first) {
            return
        }

        // Only draw for lines that lie inside this span
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        if (spanStart > start || start > spanEnd || spanStart > end || end > spanEnd) {
            return
        }
        val fontMetricsInt = p.fontMetricsInt
        // Draw the checkbox only at the start of the span
        if (mIgnoreSpan) {
            return
        }

        // After the range check, this limits drawing to the line where the span itself begins.
        if (spanned.getSpanStart(this) != start) {
            return
        }

        var drawable: Drawable? = null
        if (mNotUseDefLineHeight) {
            val wfTaskListDrawable = mWfTaskListCheckboxDrawableWidget
            if (wfTaskListDrawable != null) {
                val iFetchTaskListDrawable = wfTaskListDrawable.get()
                if (iFetchTaskListDrawable != null) {
                    drawable = iFetchTaskListDrawable.fetchTaskListDrawable()
                }
            }
        } else {
            val wfTaskListDrawable = mWfTaskListCheckboxDrawable
            if (wfTaskListDrawable != null) {
                val iFetchTaskListDrawable = wfTaskListDrawable.get()
                if (iFetchTaskListDrawable != null) {
                    drawable = iFetchTaskListDrawable.fetchTaskListDrawable()
                }
            }
        }
        // With no provider or a cleared reference, the drawable is null, both sizes fall to 0 and
        // nothing is drawn.
        val width = drawable?.intrinsicWidth ?: 0;
        val height = drawable?.intrinsicHeight ?: 0;
        // Tweak for first row
        val adjustment = if (layout.getLineForVertical((bottom + top) / 2) == 0) {
            1.66f
        } else {
            3.33f
        }

        // For example, top=100 and a font height of 20 give 110 plus the dp offset in pixels; the
        // drawable is centred on this, with its height halved by integer division.
        val middlePoint =
            top + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + Helper.convertDpToPxWithCache(
                adjustment
            )
        // Right-to-left layouts place the box to the left of x and others to the right, each
        // pushed a further mXOffset away from x.
        if (Helper.isRTL(RTApi.getApplicationContext())) {
            drawable?.setBounds(
                x - width - mXOffset,
                middlePoint - (height / 2),
                x - mXOffset,
                middlePoint + (height / 2)
            )
        } else {
            drawable?.setBounds(
                x + mXOffset,
                middlePoint - (height / 2),
                width + x + mXOffset,
                middlePoint + (height / 2)
            )
        }
        translateX = x
        // Checked uses state_checked and clears any tint. Unchecked uses an empty state and sets a
        // SRC_IN filter only when mColorMode is 1; in any other mode, a filter from an earlier
        // draw stays.
        if (mChecked) {
            drawable?.state = intArrayOf(android.R.attr.state_checked)
            drawable?.colorFilter = null
        } else {
            drawable?.state = intArrayOf()
            if (RTEditText.mColorMode == 1) {
                drawable?.colorFilter = PorterDuffColorFilter(-0x1a110b, PorterDuff.Mode.SRC_IN)
            }
        }
        drawable?.draw(c)
    }

    /**
     * Flips a per-span flag and returns the new value, so successive calls return true, false,
     * true, and so on.
     */
    fun canToggle(): Boolean {
        toggled = toggled.not()
        return toggled
    }

    fun getChecked(): Boolean {
        return mChecked
    }

    val checkedStatus: Boolean
        get() = mChecked

    fun getGapWidth(): Int {
        return mGapWidth
    }

    fun getIgnoreSpan(): Boolean {
        return mIgnoreSpan
    }

    fun toggleCheck(text: Spannable) {
        onRefresh?.get()?.beforeRefreshTaskListSpan(this, mChecked)

        // Range and flags must be read before removeSpan, because after removal this span has no
        // position in the text; the old instance keeps its original checked value.
        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        val flag = text.getSpanFlags(this)

        text.removeSpan(this)
        val newSpan = createClone()
        newSpan.mChecked = !mChecked
        text.setSpan(newSpan, start, end, flag)

        onRefresh?.get()?.onRefreshTaskListSpan(newSpan)
    }

    companion object {
        const val TAG: String = "TaskListSpan"
        /**
         * These are shared by every span and held weakly, so this class does not keep the
         * providers or the listener alive.
         */
        var mWfTaskListCheckboxDrawableWidget: WeakReference<IFetchTaskListDrawable>? = null
        var mWfTaskListCheckboxDrawable: WeakReference<IFetchTaskListDrawable>? = null
        var onRefresh: WeakReference<RTManager.OnRefreshCheckBoxSpanListener>? = null
    }
}
