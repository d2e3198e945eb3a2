package com.transsion.widgetslistitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Settings list item of the OS widget library: title, summary and an end widget. */
public class OSListItemView extends android.widget.LinearLayout {
    private final TextView viewTitle;

    public OSListItemView(Context context) {
        this(context, null);
    }

    public OSListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewTitle = new TextView(context);
        addView(viewTitle);
    }

    public TextView getViewTitle() {
        return viewTitle;
    }
}
