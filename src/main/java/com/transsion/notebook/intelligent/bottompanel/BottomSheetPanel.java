package com.transsion.notebook.intelligent.bottompanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources2.ViewIds;

/**
 * The bottom sheet panel of the note background page, as its binding (BottomPanelBinding) holds
 * it: a container with a drag handle (drag_rect) over its content (panel_content), which its
 * controller fills and collapses.
 */
public class BottomSheetPanel extends FrameLayout {
    public interface BottomSheetPanelListener {
        void onPanelDismissed();
    }

    private BottomSheetPanelListener listener;

    public BottomSheetPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addContent(View content) {
        ((ViewGroup) findViewById(ViewIds.panel_content)).addView(content);
    }

    public void setDragHandleVisibility(boolean visible) {
        findViewById(ViewIds.drag_rect).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnChangeListener(BottomSheetPanelListener listener) {
        this.listener = listener;
    }

    /** The panel is closed: its listener hides it. */
    public void collapse() {
        if (listener != null) {
            listener.onPanelDismissed();
        }
    }
}
