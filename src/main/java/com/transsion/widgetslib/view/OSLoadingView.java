/*
 * A ProgressBar subclass whose constructors chain like LoadingView's, with one added method,
 * release.
 */
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

/** Indeterminate loading spinner. */
public class OSLoadingView extends android.widget.ProgressBar {
    public OSLoadingView(Context context) {
        this(context, null);
    }

    public OSLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Stops the spinner; it is hidden by its owner. */
    public void release() {
        // Leaving indeterminate mode stops the spinning animation, and GONE frees the space the
        // view held.
        setIndeterminate(false);
        setVisibility(GONE);
    }
}
