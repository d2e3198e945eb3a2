/*
 * Reads two device facts. The navigation bar height comes from the platform dimension resource,
 * and is 0 when that resource is not found. A device counts as a tablet when its smallest screen
 * width is at least 600 dp.
 */
package com.transsion.notebook.xpopup.util;

import android.content.Context;
import android.content.res.Resources;

/** Device facts of the popup library. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
