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
}
