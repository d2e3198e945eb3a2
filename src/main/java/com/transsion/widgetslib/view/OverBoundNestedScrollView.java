package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

/** Nested scroll view that may scroll past its bounds. */
public class OverBoundNestedScrollView extends androidx.core.widget.NestedScrollView {
    public OverBoundNestedScrollView(Context context) {
        this(context, null);
    }

    public OverBoundNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverBoundNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts at the top, with the over-scroll glow on so the edge shows past the content. */
    public void initScroll() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        scrollTo(0, 0);
    }
}
