/*
 * Stacks a TabLayout under two narrow overlay views in a FrameLayout. The getters hand out all
 * three views, so callers can fill in the tabs and give the masks their look. No background is set
 * on the masks here.
 */
package com.transsion.widgetslib.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tab row of the OS widget library with a fading mask at each end over the tabs.
 */
public class OSTabLayout extends FrameLayout {
    private final TabLayout tabLayout;
    private final View leftMaskView;
    private final View rightMaskView;

    public OSTabLayout(Context context) {
        this(context, null);
    }

    public OSTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        // Added first, so FrameLayout draws it beneath the two masks that follow. Its width
        // matches this layout and its height follows the tabs.
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        leftMaskView = new View(context);
        // The width of 24 is raw pixels, not dp. The mask spans the full height and sits at the
        // start edge, which is the right side in right-to-left layouts.
        addView(leftMaskView, new LayoutParams(24, LayoutParams.MATCH_PARENT, Gravity.START));
        rightMaskView = new View(context);
        addView(rightMaskView, new LayoutParams(24, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public View getLeftMaskView() {
        return leftMaskView;
    }

    public View getRightMaskView() {
        return rightMaskView;
    }
}
