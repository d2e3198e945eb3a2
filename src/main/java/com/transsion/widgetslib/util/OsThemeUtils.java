package com.transsion.widgetslib.util;

import android.content.Context;

/** Theme of the device's OS flavour for a context, such as a fragment's themed context. */
public final class OsThemeUtils {
    private OsThemeUtils() {
    }

    public static void applyTheme(Context context, int hiosTheme, int xosTheme, int itelTheme, boolean force) {
        context.setTheme(DensityUtils2.selectTheme(hiosTheme, xosTheme, itelTheme));
    }
}
