package com.transsion.widgetslib.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** Row of page dots; the active page's dot is dark, the others light. */
public class PageIndicatorWrapper extends LinearLayout {
    private static final int ACTIVE = Color.rgb(0x33, 0x33, 0x33);
    private static final int INACTIVE = Color.rgb(0xC8, 0xC8, 0xC8);

    public PageIndicatorWrapper(Context context) {
        this(context, null);
    }

    public PageIndicatorWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One dot per page, the first active; animate fades the row in. */
    public void initMarkers(int count, boolean animate) {
        removeAllViews();
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setActiveMarker(0);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public void setActiveMarker(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == index ? ACTIVE : INACTIVE);
        }
    }

    /** Removes the dots; with animate the row stays hidden until the next initMarkers fades it in. */
    public void clearMarkers(boolean animate) {
        removeAllViews();
        if (animate) {
            setAlpha(0f);
        }
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
