package com.transsion.widgetslib.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Search bar of the OS widget library: an edit field with a clear and a cancel action. */
public class SearchBar extends android.widget.LinearLayout {
    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
