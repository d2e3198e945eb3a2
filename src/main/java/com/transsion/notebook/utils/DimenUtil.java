/*
 * Converts dp to pixels through the context's display metrics, reads the display width in pixels,
 * and hides the soft keyboard for a view.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.transsion.notebook.xpopup.util.KeyboardUtils;

public final class DimenUtil {
    private DimenUtil() {
    }

    public static float dpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPixelInt(Context context, float dp) {
        // Rounds to the nearest pixel: 10.5 dp at density 1.5 is 15.75, which becomes 16.
        return Math.round(dpToPixel(context, dp));
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayWidth(context);
    }

    public static void hideKeyboard(Context context, View view) {
        KeyboardUtils.hideSoftInput(view);
    }
}
