package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

/** Frame that shows a scroll bar for its scrolling child. */
public class OSScrollbarLayout extends android.widget.FrameLayout {
    public OSScrollbarLayout(Context context) {
        this(context, null);
    }

    public OSScrollbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSScrollbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The list whose scrolling the bar follows; the list draws its own vertical bar. */
    public void setOverScrollView(View scrollView) {
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollbarFadingEnabled(true);
    }
}
