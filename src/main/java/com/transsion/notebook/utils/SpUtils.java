/*
 * Static pass-throughs to the inherited PreferenceUtils string and boolean accessors with the 2
 * suffix; the class is abstract, so it cannot be instantiated.
 */
package com.transsion.notebook.utils;

/** PreferenceUtils under the short names of the AI background code. */
public abstract class SpUtils extends PreferenceUtils {
    public static String getString(String key, String defValue) {
        return getString2(key, defValue);
    }

    public static void putString(String key, String value) {
        putString2(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean2(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }
}
