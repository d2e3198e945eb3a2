/*
 * BaseMediaLayout subclass with no behavior of its own. The refresh, delete-mode and state hooks
 * do nothing, getFileAbsolutePath returns null, and getFromType and getFromCanvas return the
 * constants 1 and false.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PicCanvasLayout extends BaseMediaLayout {
    public PicCanvasLayout(Context context) {
        super(context);
    }

    public PicCanvasLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public PicCanvasLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    void refresh() {

    }

    @Override
    void onDeleteModeChanged(boolean delMode) {

    }

    @Override
    void updateState(boolean checked, boolean isTouch) {

    }

    @Override
    String getFileAbsolutePath() {
        // Callers get null here, so this layout supplies no file path.
        return null;
    }

    public int getFromType() {
        return 1;
    }

    public boolean getFromCanvas() {
        return false;
    }
}
