/*
 * Wraps one tag view in a FrameLayout and adds a checked state. setChecked and toggle change the
 * state and refresh the drawable state, and onCreateDrawableState adds state_checked so selector
 * drawables react to it.
 */
package com.transsion.notebook.widget.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        // The first child is the tag's content. This is null if no child has been added.
        return getChildAt(0);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked, which is merged in only while the view is
        // checked.
        int[] createDrawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(createDrawableState, CHECKED_STATE);
        }
        return createDrawableState;
    }

    public void setChecked(boolean checked) {
        // The drawable state is refreshed only when the value actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!this.checked);
    }
}
