/*
 * Static wrapper over one private SharedPreferences file named by PREFS_NAME. getPreference opens
 * the file from the first context it is given and caches it in a volatile static field. Every
 * getter and setter goes through it, so the same instance serves the whole process afterwards.
 * Writes use apply(), which updates memory at once and saves to disk in the background.
 */
package com.onegravity.rteditor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceUtils {

    private static final String PREFS_NAME = "com.onegravity.rteditor.prefs";
    private static volatile SharedPreferences mSharedPreferences;

    private PreferenceUtils(final Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(final Context context, final String key, final boolean defValue) {
        return getPreference(context).getBoolean(key, defValue);
    }

    public static int getInt(final Context context, final String key, final int defValue) {
        return getPreference(context).getInt(key, defValue);
    }

    public static long getLong(final Context context, final String key, final long defValue) {
        return getPreference(context).getLong(key, defValue);
    }

    public static SharedPreferences getPreference(final Context context) {
        // Lazy open: once the field is set, later calls ignore their context argument.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static String getString(final Context context, final String key, final String defValue) {
        return getPreference(context).getString(key, defValue);
    }

    public static Set<String> getStringSet(final Context context, final String key) {
        // A missing key yields a fresh empty HashSet.
        return getPreference(context).getStringSet(key, new HashSet<>());
    }

    public static void putBoolean(final Context context, final String key, final boolean value) {
        getPreference(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(final Context context, final String key, final int value) {
        getPreference(context).edit().putInt(key, value).apply();
    }

    public static void putLong(final Context context, final String key, final long value) {
        getPreference(context).edit().putLong(key, value).apply();
    }

    public static void putString(final Context context, final String key, final String value) {
        getPreference(context).edit().putString(key, value).apply();
    }

    public static void putStringSet(final Context context, final String key, final Set<String> values) {
        // Passing null removes the key.
        getPreference(context).edit().putStringSet(key, values).apply();
    }

}
