package com.transsion.widgetslib.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Bottom operation bar of the OS widget library: a row of icon-and-label items. */
public class FootOperationBar extends android.widget.LinearLayout {
    public FootOperationBar(Context context) {
        this(context, null);
    }

    public FootOperationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootOperationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
