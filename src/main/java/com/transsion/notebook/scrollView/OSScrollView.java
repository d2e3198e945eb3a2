package com.transsion.notebook.scrollView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The editor's scroll view base: how far to scroll to bring a focused child on screen is asked of
 * computeChildScrollDelta, which subclasses override and which gives the platform's answer here.
 */
public class OSScrollView extends ScrollView {

    public OSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return computeChildScrollDelta(rect);
    }

    protected int computeChildScrollDelta(Rect rect) {
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }
}
