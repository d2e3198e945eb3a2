package com.transsion.widgetslib.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * A row of page markers: one dot per page, the active page's dot solid and the others faint.
 * While the pager is dragged, the active dot fades towards the next one by the drag offset.
 */
public class PageIndicatorWrapper extends android.widget.LinearLayout {

    private static final float INACTIVE_ALPHA = 0.3f;

    private int activeMarker;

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

    /** One marker per page; with more than one page, or when asked to, the row shows. */
    public void initMarkers(int count, boolean showSinglePage) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(6 * density);
        int gap = Math.round(4 * density);
        for (int i = 0; i < count; i++) {
            View marker = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.DKGRAY);
            marker.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(gap, 0, gap, 0);
            addView(marker, params);
        }
        setVisibility(count > 1 || showSinglePage ? VISIBLE : GONE);
        activeMarker = 0;
        updateMarkerOffset(0f);
    }

    public void setActiveMarker(int position) {
        if (position >= 0 && position < getChildCount()) {
            activeMarker = position;
            updateMarkerOffset(0f);
        }
    }

    /** offset runs from -1 to 1 towards the previous or the next page. */
    public void updateMarkerOffset(float offset) {
        int next = offset < 0 ? activeMarker - 1 : activeMarker + 1;
        float moved = Math.min(1f, Math.abs(offset));
        for (int i = 0; i < getChildCount(); i++) {
            float alpha = INACTIVE_ALPHA;
            if (i == activeMarker) {
                alpha = 1f - (1f - INACTIVE_ALPHA) * moved;
            } else if (i == next) {
                alpha = INACTIVE_ALPHA + (1f - INACTIVE_ALPHA) * moved;
            }
            getChildAt(i).setAlpha(alpha);
        }
    }

    /** Removes the markers; hide also hides the row until the next initMarkers. */
    public void clearMarkers(boolean hide) {
        removeAllViews();
        activeMarker = 0;
        if (hide) {
            setVisibility(GONE);
        }
    }
}
