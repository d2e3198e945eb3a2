/*
 * A ScrollView whose measured height is capped at maxHeight, and which tells a listener when
 * scrolling is under way and when it has settled. Every scroll change reports scrollOver(false,
 * …), cancels the pending mDragThread and posts it again after mDragDelayTime. So mDragThread only
 * runs once scrolling has been quiet for 100 ms, and it reports scrollOver(true, …) if the finger
 * is up. onTouchEvent records finger state, and a lift with no scroll in progress reports settled
 * at once.
 */
package com.cloud.tupdate.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.cloud.tupdate.net.utils.LogUtil
import app.drawable.StyleableIds

class MaxHeightScrollView : ScrollView {
    private var maxHeight = 0
    private var mListener: onScrollOverListener? = null
    var isScrolling = false
    var isFingerUp = true
    var isBottom = false
    val mDragDelayTime: Long = 100
    /**
     * Never started as a thread; post and postDelayed run it as a Runnable on the view's UI
     * thread. With no listener, isScrolling is not reset.
     */
    var mDragThread = Thread {
        val listener = mListener
        listener?.let {
            if (isFingerUp) {
                listener?.let { it.scrollOver(true, isBottom) }
            }
            isScrolling = false
        }
    }


    /**
     * This constructor reads no attributes, so maxHeight stays 0 and no cap applies until
     * setMaxHeight is called.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, StyleableIds.MaxHeightScrollView).apply {
            maxHeight = getDimensionPixelSize(StyleableIds.MaxHeightScrollView_max_height, 0)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        context.obtainStyledAttributes(attrs, StyleableIds.MaxHeightScrollView).apply {
            maxHeight = getDimensionPixelSize(StyleableIds.MaxHeightScrollView_max_height, 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpecT = heightMeasureSpec
        // Replaces the parent's height spec with AT_MOST maxHeight. With maxHeight 600, content
        // 1000 px tall measures 600 and scrolls, while content 300 px tall measures 300.
        heightMeasureSpecT = if (maxHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpecT
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecT)
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(getX().toInt(), getY().toInt(), oldX, oldY)
        try {
            if (mListener != null) {
                isScrolling = true
                // Removing and then reposting the runnable restarts the 100 ms wait on each scroll
                // event, so "settled" fires only after the last one.
                removeCallbacks(mDragThread)
                mListener?.scrollOver(false, isBottom)
                postDelayed(mDragThread, mDragDelayTime)
                val scrollY = scrollY
                val contentView = getChildAt(0)
                // isBottom becomes true only when scrollY is 0 or less, at the top of the content;
                // every other position sets it to false.
                if (scrollY <= 0) {
                    isBottom = true
                } else if (scrollY == contentView.height - height) {
                    isBottom = false
                } else {
                    isBottom = false
                }
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * Callback method to be invoked when the touch screen motion event being received.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Lifting the finger while no delayed check is pending reports settled at once, because
        // mDragThread would not report it.
        if (event?.action == MotionEvent.ACTION_UP) {
            isFingerUp = true
            if (!isScrolling) {
                mListener?.let { it.scrollOver(true, isBottom) }

            }
        }else if (event?.action == MotionEvent.ACTION_MOVE){
            isFingerUp = false
        }
        return super.onTouchEvent(event)
    }

    interface onScrollOverListener {
        fun scrollOver(overScroll: Boolean, isTop: Boolean)
    }

    /**
     * Register a callback to be invoked when this scroll view scrolls and when it stops scrolling.
     * @param listener the callback.
     */
    fun setListener(listener: onScrollOverListener?) {
        mListener = listener
    }

    /**
     * Set the max visible height for this scroll view.
     * @param maxHeight the max visible height.
     */
    fun setMaxHeight(maxHeight: Int) {
        // requestLayout makes onMeasure run again so the new cap takes effect; 0 or less removes
        // the cap.
        this.maxHeight = maxHeight
        requestLayout()
    }
}
