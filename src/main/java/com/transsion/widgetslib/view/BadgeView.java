package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

/** Red dot or count badge. */
public class BadgeView extends android.view.View {
    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
