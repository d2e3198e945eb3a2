/*
 * A ProgressBar subclass that adds nothing. The two shorter constructors chain to the
 * three-argument one with null attributes and style 0.
 */
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

/** Indeterminate loading spinner. */
public class LoadingView extends android.widget.ProgressBar {
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
