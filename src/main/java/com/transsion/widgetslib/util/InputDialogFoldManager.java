package com.transsion.widgetslib.util;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;

/**
 * Keeps an input dialog centred on the unfolded screen of a foldable, where the keyboard would
 * otherwise resize it; on other devices it stays out of the way (isEnabled() is false).
 */
public class InputDialogFoldManager {
    private Window window;

    public void attachWindow(Window window) {
        this.window = window;
    }

    public boolean isEnabled() {
        return window != null && DensityUtils2.isXFoldableDevice(window.getContext());
    }

    public void onShow() {
        if (isEnabled()) {
            window.setGravity(Gravity.CENTER);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        onShow();
    }

    /** The dialog went behind another window; it is placed again on the next show. */
    public void onHide() {
        if (isEnabled()) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void onDismiss() {
        window = null;
    }
}
