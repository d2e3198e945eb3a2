package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;

/** RecyclerView of the OS widget library. */
public class OSRefreshRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public OSRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public OSRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
