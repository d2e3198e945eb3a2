package com.transsion.widgetslib.view.swipmenu;

import android.content.Context;
import android.util.AttributeSet;

/** List item that swipes aside to show its menu buttons. */
public class OSSwipeMenuLayout extends android.widget.FrameLayout {
    public OSSwipeMenuLayout(Context context) {
        this(context, null);
    }

    public OSSwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSSwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
