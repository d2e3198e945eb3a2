package com.transsion.notebook.utils;

import android.app.Activity;

import com.transsion.widgetslib.util.DensityUtils2;

/** System bar icons to match a dark or a light screen. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Light bar icons over a dark screen. */
    public static void applyNightStyle(Activity activity) {
        DensityUtils2.setSystemBarLight(activity, false);
    }

    /** Dark bar icons over a light screen. */
    public static void applyDayStyle(Activity activity) {
        DensityUtils2.setSystemBarLight(activity, true);
    }
}
