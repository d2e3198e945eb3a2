package com.transsion.notebook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.transsion.widgetslib.util.DensityUtils2;

/** Foldable-device checks. */
public final class FoldUtils {
    private FoldUtils() {
    }

    /** The framework lists folded device states only on foldables. */
    public static boolean isFoldDevice() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_foldedDeviceStates", "array", "android");
        return id != 0 && system.getIntArray(id).length > 0;
    }

    /** The unfolded inner screen; includeMultiWindow false rules out a multi-window activity. */
    public static boolean isInnerScreen(Context context, boolean includeMultiWindow) {
        return DensityUtils2.isInnerScreen(context) && (includeMultiWindow || !isMultiWindow(context));
    }

    public static boolean isMultiWindow(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }
}
