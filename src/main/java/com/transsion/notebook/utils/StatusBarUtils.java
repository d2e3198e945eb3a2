/*
 * Looks up the framework's status_bar_height dimension by name and returns it in pixels, or 0 when
 * the resource is absent.
 */
package com.transsion.notebook.utils;

import android.content.Context;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
