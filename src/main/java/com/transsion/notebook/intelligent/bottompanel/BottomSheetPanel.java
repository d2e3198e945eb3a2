package com.transsion.notebook.intelligent.bottompanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bottom sheet panel of the note background page, as its binding (BottomPanelBinding) holds
 * it: a plain container until the panel's controller is in the build.
 */
public class BottomSheetPanel extends FrameLayout {
    public BottomSheetPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
