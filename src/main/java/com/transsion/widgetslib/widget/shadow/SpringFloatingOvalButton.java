package com.transsion.widgetslib.widget.shadow;

import android.content.Context;
import android.util.AttributeSet;

/** Round floating action button. */
public class SpringFloatingOvalButton extends android.widget.ImageButton {
    public SpringFloatingOvalButton(Context context) {
        this(context, null);
    }

    public SpringFloatingOvalButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringFloatingOvalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
