package com.transsion.widgetslib.view.swipmenu;

import android.content.Context;

/** One button of a swipe menu: a background colour and an icon, both resource ids. */
public class SwipeMenuItem {
    private final Context context;
    private final int position;
    private int backgroundColorRes;
    private int iconRes;

    public SwipeMenuItem(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    public Context getContext() {
        return context;
    }

    /** The adapter position of the row the menu belongs to. */
    public int getPosition() {
        return position;
    }

    public void setBackground(int colorRes) {
        this.backgroundColorRes = colorRes;
    }

    public void setBackgroundColor(int colorRes) {
        setBackground(colorRes);
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackground(colorRes);
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconRes(int iconRes) {
        setIcon(iconRes);
    }

    public int getIconRes() {
        return iconRes;
    }
}
