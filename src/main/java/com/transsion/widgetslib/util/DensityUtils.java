package com.transsion.widgetslib.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/** Older name of DensityUtils2's size helpers, with the members its callers use. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils2.dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtils2.dp2px(context, dp);
    }

    public static int resolveColor(Context context, int attr, int defaultColorRes) {
        return DensityUtils2.getAttrColor(context, attr, defaultColorRes);
    }

    /** Pixel size of the theme attribute, or of the dimension resource when the theme lacks it. */
    public static int resolvePadding(int attr, int defaultDimenRes, Context context) {
        return DensityUtils2.getAttrDimension(attr,
                context.getResources().getDimensionPixelSize(defaultDimenRes), context);
    }

    public static boolean isStatusBarHidden(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
