package com.transsion.widgetslistitemlayout;

import android.content.Context;
import android.util.AttributeSet;

/** Settings list item of the OS widget library: title, summary and an end widget. */
public class OSListItemView extends android.widget.LinearLayout {
    public OSListItemView(Context context) {
        this(context, null);
    }

    public OSListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
