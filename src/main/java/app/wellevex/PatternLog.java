package app.wellevex;

import android.util.Log;

/**
 * Debug logging whose tags all share one prefix, so these lines can be filtered together.
 */
public abstract class PatternLog {

    private static String TAG_PREFIX = "PL_";

    public static void logDebug(String tag, String message) {
        Log.d(tagWithPrefix(tag), message);
    }

    /**
     * Tag "LockPatternUtils", key "getScreenWidth" and value 1080 log "getScreenWidth: 1080" under
     * "PL_LockPatternUtils".
     */
    public static void logDebugInt(String tag, String key, int value) {
        Log.d(tagWithPrefix(tag), formatMessage(key, "" + value));
    }

    public static void logDebugString(String tag, String key, String value) {
        Log.d(tagWithPrefix(tag), formatMessage(key, value));
    }

    public static void logDebugBoolean(String tag, String key, boolean value) {
        Log.d(tagWithPrefix(tag), formatMessage(key, "" + value));
    }

    private static String formatMessage(String key, String value) {
        return key + ": " + value;
    }

    private static String tagWithPrefix(String tag) {
        return TAG_PREFIX + tag;
    }
}
