package com.transsion.notebook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.transsion.notebook.application.NotePadApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared minimal version for the data layer until the shared part brings the full one in: the
 * SharedPreferences backend alone, with the members the data layer calls.
 */
public abstract class PreferenceUtils {
    private static volatile SharedPreferences preferences;

    public static void init(Context context) {
        preferences = getPreferences(context);
    }

    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    private static SharedPreferences prefs() {
        return getPreferences(NotePadApplication.getApplication());
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /**
     * A value stored as an int is widened, so 5 stored by putInt2 reads back as 5L.
     */
    public static long getLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException unused) {
            return prefs().getInt(key, (int) defValue);
        }
    }

    public static String getString2(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static Set getStringSet2(String key) {
        return new HashSet<>(prefs().getStringSet(key, new HashSet<>()));
    }

    public static void putBoolean2(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putStringSet2(String key, Set set) {
        prefs().edit().putStringSet(key, set).apply();
    }
}
