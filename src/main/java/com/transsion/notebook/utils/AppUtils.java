/*
 * Starts activities without letting a missing handler or a SecurityException escape:
 * startIntentSafely logs a warning and returns false for either, and returns true once
 * startActivity returns.
 */
package com.transsion.notebook.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class AppUtils {
    private AppUtils() {
    }

    /** Starts the activity, or logs when no app handles the intent. */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("AppUtils", "cannot start " + intent + ": " + e.getMessage());
            return false;
        }
    }
}
