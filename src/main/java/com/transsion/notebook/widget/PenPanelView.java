package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pen panel of the editor's canvas, as its binding (PenPanelBinding) holds it: a container of
 * the pen row (layout paint_layout) that PaintControl binds for PenPanelControl.
 */
public class PenPanelView extends FrameLayout {
    public PenPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
