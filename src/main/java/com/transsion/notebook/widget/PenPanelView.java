package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pen panel of the canvas page, as its binding (PenPanelBinding) holds it: a plain container
 * until the canvas screen that fills it is in the build.
 */
public class PenPanelView extends FrameLayout {
    public PenPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
