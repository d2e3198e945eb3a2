package com.transsion.privacy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Shared minimal version until the full one (with its consent manager) comes in: the analytics
 * entry points that NoteAnalytics calls. Events are logged while reporting is enabled.
 */
public class MarkPointUtil {
    private static boolean reportEnabled = true;

    public static void trackEvent(String eventName, Bundle bundle, long eventTime) {
        if (reportEnabled) {
            Log.d("MarkPointUtil", "trackEvent " + eventName + " " + bundle + " " + eventTime);
        }
    }

    public static void recordEvent(Context context, String eventName, int eventType, int subEventType,
                                   boolean isUpload, boolean isReport) {
        Log.d("MarkPointUtil", "recordEvent " + eventName + " " + eventType);
    }

    public static void registerSettingsObserver(Context ctx) {
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static void setUploadEnabled(boolean enable) {
    }
}
