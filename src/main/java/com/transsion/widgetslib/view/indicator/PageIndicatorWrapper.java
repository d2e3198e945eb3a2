package com.transsion.widgetslib.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/** Row of page dots. */
public class PageIndicatorWrapper extends android.widget.LinearLayout {
    public PageIndicatorWrapper(Context context) {
        this(context, null);
    }

    public PageIndicatorWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
