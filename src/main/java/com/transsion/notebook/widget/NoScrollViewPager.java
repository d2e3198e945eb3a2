/*
 * ViewPager whose swipe paging stays off until setScroll(true) is called, since both constructors
 * start it disabled. While disabled it never intercepts touches and takes every event it receives
 * without paging. setCurrentItem always jumps to the page without the smooth-scroll animation.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollEnabled;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = false;
    }

    public NoScrollViewPager(Context context) {
        super(context);
        scrollEnabled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (scrollEnabled) {
            flag = super.onInterceptTouchEvent(ev);
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returning true marks the event as handled even though no paging happens.
        return true;
    }

    @Override
    public void setCurrentItem(int item) {
        // Passing false keeps programmatic page changes from animating, even when scrolling is
        // enabled.
        super.setCurrentItem(item, false);
    }

    public void setScroll(boolean isEnabled) {
        this.scrollEnabled = isEnabled;
    }
}
