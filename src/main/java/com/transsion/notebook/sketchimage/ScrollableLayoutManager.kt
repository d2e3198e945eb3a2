/*
 * Lays items out horizontally, and vertical scrolling stays off until setCanScrollVertically(true)
 * is called.
 */
package com.transsion.notebook.sketchimage

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollableLayoutManager(private val context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {
    private var canScroll = false
    private val defaultExtraSpace = 800
    private var extraLayoutSpace = -1

    fun getCanScrollVertically(): Boolean {
        return canScroll
    }

    fun setExtraLayoutSpace(extraSpace: Int) {
        extraLayoutSpace = extraSpace
    }

    override fun canScrollVertically(): Boolean {
        return canScroll
    }

    fun setCanScrollVertically(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * A positive extraLayoutSpace is the number of extra pixels laid out beyond the visible area.
     * Zero, or the initial -1, falls back to 800, so setExtraLayoutSpace(0) restores the default.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return if (extraLayoutSpace > 0) {
            extraLayoutSpace
        } else {
            defaultExtraSpace
        }
    }
}
