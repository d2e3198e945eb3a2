/*
 * Static pass-throughs to PreferenceUtils: strings use getString2 and putString2, and ints are
 * read with getInt and written with putInt2.
 */
package com.transsion.notebook.utils;

/** PreferenceUtils under the short names of the cloud tips code. */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static String getString(String key, String defValue) {
        return PreferenceUtils.getString2(key, defValue);
    }

    public static void putString(String key, String value) {
        PreferenceUtils.putString2(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceUtils.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtils.putInt2(key, value);
    }
}
