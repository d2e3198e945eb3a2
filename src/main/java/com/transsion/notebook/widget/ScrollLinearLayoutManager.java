/*
 * Because both scroll checks return false, a RecyclerView using this manager ignores drag and
 * fling scrolling while still laying children out in a line.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that scrolls in neither direction itself.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The four-argument constructor lets the manager be named in layout XML attributes.
     */
    public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

}
