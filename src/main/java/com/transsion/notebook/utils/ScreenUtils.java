/*
 * Converts dp to pixels, reads display size, rotation and status bar height for a Context, and
 * hides the soft keyboard for a view. Sizes read through resource metrics follow the app's current
 * window. The "Real" variants read the full display through WindowManager.getRealMetrics.
 */
package com.transsion.notebook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class ScreenUtils {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPixel(Context context, float dp) {
        // A null context returns -1 as a marker instead of a pixel value.
        if (context == null) {
            return -1.0f;
        }
        return dp * getDensity(context);
    }

    public static int dpToPixelInt(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel for non-negative values.
        // For example, 10dp at density 2.625 is 26.25 and becomes 26, while at density 2.75 it is
        // 27.5 and becomes 28. With a null context, -1 + 0.5 truncates to 0.
        return (int) (dpToPixel(context, dp) + 0.5f);
    }

    public static int dpToPixelNoContext(float dp) {
        // Uses the system resources, so no Context is needed. It truncates instead of rounding, so
        // 27.5 becomes 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getRotation2(Context context) {
        // Contexts that are not an Activity report rotation 0.
        if (!(context instanceof Activity)) {
            return 0;
        }
        return ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getScreenHeight(Context context) {
        // A null context gives -1. The width method below has no such check.
        if (context != null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        return -1;
    }

    public static int getRealScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return WindowUtils.getStatusBarHeight(context);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            IBinder windowToken = view.getWindowToken();
            // A view with no window token is not attached to a window, so there is nothing to
            // hide.
            if (windowToken != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }
}
